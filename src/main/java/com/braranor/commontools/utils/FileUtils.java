package com.braranor.commontools.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;

/**
 * File helpers: serialized objects in the app's files folder, text by path, copying.
 */
public class FileUtils {

    /**
     * Reads a serialized object from the app's files folder; null when missing or unreadable.
     */
    public static Object readObject(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            return in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            StreamUtil.closeQuietly(in);
        }
    }

    /**
     * The UTF-8 text of the file at path, "" when missing or unreadable.
     */
    public static String readFileData(Context context, String path) {
        return OkFileUtils.readFile(path);
    }

    public static boolean copyFile(File source, File target) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            StreamUtil.closeQuietly(in);
            StreamUtil.closeQuietly(out);
        }
    }

    public static boolean fileIsExists(String path) {
        return path != null && !path.isEmpty() && new File(path).exists();
    }
}
