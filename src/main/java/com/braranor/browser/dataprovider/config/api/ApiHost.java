package com.braranor.browser.dataprovider.config.api;

/**
 * The one setting that points every server address of the program elsewhere: the system property
 * "ume.server" (e.g. http://127.0.0.1:8123). When it is set, a URL keeps its path and takes
 * the scheme, host and port of the setting; when it is not, the code's own address stays.
 */
public class ApiHost {
    public static final String PROPERTY = "ume.server";

    public static String of(String defaultUrl) {
        String server = System.getProperty(PROPERTY);
        if (server == null || server.isEmpty()) {
            return defaultUrl;
        }
        int hostStart = defaultUrl.indexOf("://") + 3;
        int pathStart = defaultUrl.indexOf('/', hostStart);
        String path = pathStart < 0 ? "/" : defaultUrl.substring(pathStart);
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + path;
    }
}
