package com.braranor.commontools.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Whole-file text reads and writes by path.
 */
public class OkFileUtils {

    /**
     * The UTF-8 text of a file, "" when it is missing or unreadable.
     */
    public static String readFile(String path) {
        try {
            File file = new File(path);
            return file.isFile() ? AssetsUtils.read(new FileInputStream(file)) : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes text to a file, creating its folders; false on failure.
     */
    public static boolean writeFile(String path, String content) {
        FileOutputStream out = null;
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            out.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            StreamUtil.closeQuietly(out);
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
