package com.braranor.commontools.utils;

import android.content.Context;

public class FileProviderUtils {

    /**
     * The authority of the app's FileProvider (declared in the manifest as
     * "${applicationId}.fileprovider").
     */
    public static String getFileProvider(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
