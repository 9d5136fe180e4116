/*
 * Finds a writable storage folder for the app and the screenshots folder beneath it. The static
 * block looks up two hidden Environment methods by reflection; when both exist, state and
 * directory come from standard external storage or, if that reports removed, from the phone
 * storage those methods expose, and otherwise from a scan of /proc/mounts. getBasePath and
 * getUmeBasePath cache the first usable root in sBasePath and sMyBasePath, so later mount changes
 * are not seen once those are set.
 */
package com.braranor.commontools.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class StorageUtils {
    private static final String TAG = "StorageUtils";
    private static String sBasePath;
    private static String sMyBasePath;
    private static final String UME_DIR = "DCIM/umeweb";

    /**
     * True only if both lookups succeed; any exception, such as the platform lacking these
     * methods, leaves it false and the reflective methods are never invoked.
     */
    private static final boolean phoneStorageFuncEnable;
    private static Method getPhoneStorageDirectoryFunc;
    private static Method getPhoneStorageStateFunc;

    static {
        boolean enabled = false;
        try {
            getPhoneStorageDirectoryFunc = Environment.class.getDeclaredMethod("getPhoneStorageDirectory");
            getPhoneStorageDirectoryFunc.setAccessible(true);
            getPhoneStorageStateFunc = Environment.class.getDeclaredMethod("getPhoneStorageState");
            getPhoneStorageStateFunc.setAccessible(true);
            enabled = true;
        } catch (Exception e) {
        }
        phoneStorageFuncEnable = enabled;
    }

    /**
     * Joins basePath and leafPath with a separator and tries twice to create the folder; returns
     * null for a null base or when both attempts fail.
     */
    private static String checkPermission(String basePath, String leafPath) {
        String path = null;
        if (basePath != null) {
            path = basePath + File.separator + leafPath;
            if (!createIfNotExist(path))
                if (!createIfNotExist(path))
                    path = null;
        }
        return path;
    }

    public static long computeSize(String path) {
        StatFs stat = new StatFs(path);
        // Casting to long before multiplying keeps the byte count from overflowing int, e.g.
        // 1,000,000 blocks of 4096 bytes is 4,096,000,000.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }

    private static synchronized boolean createIfNotExist(String path) {
        File file = new File(path);
        if (!file.exists()) return file.mkdirs();
        return true;
    }

    private static boolean externalStorageMounted_Org() {
        return Environment.MEDIA_MOUNTED.equals(getExternalStorageState_Org());
    }

    public static File[] getAllExtFile() {
        String[] pathList = getAllExtPath();
        if (null == pathList) {
            return null;
        }

        final int size = pathList.length;
        File[] allExtStartage = new File[size];
        for (int i = 0; i < size; i++) {
            allExtStartage[i] = new File(pathList[i]);
        }
        return allExtStartage;
    }

    private static String[] getAllExtPath() {
        BufferedReader bufferedReader = null;
        String[] pathList = null;
        try {
            ArrayList<String> resultList = new ArrayList<String>();
            // Each /proc/mounts line lists device, mount point, filesystem type and options, so
            // the second token is the mount point.
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));

            String line;
            final String ext_startage = Environment.getExternalStorageDirectory().getPath();
            while ((line = bufferedReader.readLine()) != null) {
                if (line.length() == 0 || line.startsWith("#")) {
                    continue;
                }
                // The standard external storage path is kept whenever it appears; other mounts are
                // kept only when they come from /dev/block/vold and are not secure, asec, obb,
                // device-mapper or tmpfs mounts.
                if (line.contains("vfat") || line.contains("/mnt")) {
                    StringTokenizer tokens = new StringTokenizer(line, " ");
                    // A matching line with fewer than two tokens makes nextToken throw, and the
                    // catch then leaves the whole result null.
                    tokens.nextToken();
                    String path = tokens.nextToken();
                    if (path.equals(ext_startage)) {
                        resultList.add(path);
                    } else if (!line.contains("/dev/block/vold")) {
                        continue;
                    } else if (!line.contains("/mnt/secure")
                            && !line.contains("/mnt/asec")
                            && !line.contains("/mnt/obb")
                            && !line.contains("/dev/mapper")
                            && !line.contains("tmpfs")) {
                        resultList.add(path);
                    }
                }
            }
            // An empty list yields an empty array, which getAvilableExtStorage and
            // getExternalStorageState_wrap handle the same as null.
            pathList = new String[resultList.size()];
            for (int i = 0; i < resultList.size(); i++) {
                pathList[i] = resultList.get(i);
            }
        } catch (Exception e) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return pathList;
    }

    /**
     * Falls back in order: the standard directory if mounted, the first writable mount with more
     * than 1 MiB (1,048,576 bytes) free, the first writable mount, the first mount, and finally
     * the standard directory again.
     */
    private static File getAvilableExtStorage() {
        File sdPath = Environment.getExternalStorageDirectory();
        if (externalStorageMounted_Org()) {
            return sdPath;
        }

        File[] fileList = getAllExtFile();
        if (fileList == null) {
            return sdPath;
        }
        // 直接选空间够1M的路径
        for (int i = 0; i < fileList.length; i++) {
            File extStartage = fileList[i];
            if (extStartage.canWrite() && (computeSize(extStartage.getPath()) > 1024 * 1024)) {
                return extStartage;
            }
        }
        // 再选可用的路径
        for (int i = 0; i < fileList.length; i++) {
            File extStartage = fileList[i];
            if (extStartage.canWrite()) {
                return extStartage;
            }
        }
        // 选不到则随便完了
        return (fileList.length > 0) ? fileList[0] : sdPath;
    }

    /**
     * Caches only when storage is mounted and the directory is writable; until then every call
     * checks again and returns null.
     */
    private static synchronized String getBasePath() {
        if (sBasePath == null && storageMounted()) {
            File fileDir = getStorageDirectory();
            if (fileDir.canWrite()) {
                sBasePath = fileDir.getAbsolutePath();
            }
        }
        if (sBasePath != null) {
            return sBasePath;
        }
        return null;
    }

    private static String getExternalStorageState_Org() {
        return Environment.getExternalStorageState();
    }

    private static String getExternalStorageState_wrap() {
        // 若获取到标准的外部存储器，则以它的为准
        // 否则，只要有挂载点，就认为可用。
        String state = getExternalStorageState_Org();
        // When the standard storage is not mounted, any mount found in /proc/mounts makes the
        // state read as mounted.
        if (!externalStorageMounted_Org()) {
            File[] files = getAllExtFile();
            if (files != null && files.length > 0) {
                state = Environment.MEDIA_MOUNTED;
            }
        }
        return state;
    }

    private static File getPhoneStorageDirectory() {
        if (!phoneStorageFuncEnable) {
            return null;
        }
        try {
            // The target is null because the method is static; a failed call prints the trace and
            // yields null.
            return (File) getPhoneStorageDirectoryFunc.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String getPhoneStorageState() {
        if (phoneStorageFuncEnable) {
            try {
                return (String) getPhoneStorageStateFunc.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Without the reflective method, phone storage is reported as removed.
        return Environment.MEDIA_REMOVED;
    }

    public static File getStorageDirectory() {
        if (phoneStorageFuncEnable) {
            // Phone storage is used only when the standard storage reports removed, and it is null
            // if the reflective call fails.
            if (Environment.MEDIA_REMOVED.equals(getExternalStorageState_Org())) {
                return getPhoneStorageDirectory();
            } else {
                return Environment.getExternalStorageDirectory();
            }
        } else {
            return getAvilableExtStorage();
        }
    }

    public static String getStorageState() {
        if (phoneStorageFuncEnable) {
            if (Environment.MEDIA_REMOVED.equals(getExternalStorageState_Org())) {
                return getPhoneStorageState();
            } else {
                return Environment.getExternalStorageState();
            }
        } else {
            return getExternalStorageState_wrap();
        }
    }

    private static String getUmeBasePath() {
        // Set only after checkPermission succeeds, so a failed attempt is retried on the next
        // call.
        if (sMyBasePath != null) {
            return sMyBasePath;
        }
        String path = null;
        String basePath = getBasePath();
        if (basePath != null) {
            path = checkPermission(basePath, UME_DIR);
            if (path != null)
                sMyBasePath = path;
        }
        return path;
    }

    public static String getUmeScreenshotsPath() {
        // Adds screenshots under the DCIM subfolder; the mkdirs result is not checked.
        String path = getUmeBasePath() + File.separator + "screenshots";
        createIfNotExist(path);
        return path;
    }

    public static boolean storageMounted() {
        // Goes through getStorageState, so on the scan path any found mount counts as mounted even
        // if the standard storage is not.
        return Environment.MEDIA_MOUNTED.equals(getStorageState());
    }
}
