package com.braranor.commontools.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads text from assets and raw resources.
 */
public class AssetsUtils {

    /**
     * The UTF-8 text of an asset, "" when it cannot be read.
     */
    public static String getStringFromAssetsFile(Context context, String fileName) {
        try {
            return read(context.getAssets().open(fileName));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The UTF-8 text of a raw resource, "" when it cannot be read.
     */
    public static String getStringFromRawFile(Context context, int rawId) {
        try {
            return read(context.getResources().openRawResource(rawId));
        } catch (Exception e) {
            return "";
        }
    }

    static String read(InputStream in) throws java.io.IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            StreamUtil.closeQuietly(in);
        }
    }
}
