/*
 * Maps file names to one of six download categories, and each category to a list icon. The
 * name-to-category step uses a table from lower-case extension to category, built once in the
 * static initializer. getFileInfo reads the text after the last dot, looks it up and pairs the
 * category with its icon. getIconResId falls back to a generic icon for unknown names, and the isX
 * helpers test a category number.
 */
package app.download.mime;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.resource.DrawableIds2;

/**
 * Sorts file names by extension into the download categories and their list icons.
 */
public class FileIconUtils {
    public static final int TYPE_MUSIC = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_PHOTO = 3;
    public static final int TYPE_APP = 4;
    public static final int TYPE_DOCUMENT = 5;
    public static final int TYPE_ARCHIVE = 6;

    /**
     * Keys are lower-case extensions without the dot; a key listed twice keeps the category of the
     * later put call.
     */
    private static final Map<String, Integer> TYPES = new HashMap<>();

    static {
        put(TYPE_MUSIC, "mp3", "m4a", "aac", "wav", "ogg", "flac", "amr", "wma", "mid", "opus");
        put(TYPE_VIDEO, "mp4", "3gp", "mkv", "webm", "avi", "mov", "flv", "wmv", "ts", "m3u8", "m3u", "rmvb", "mpeg", "mpg");
        put(TYPE_PHOTO, "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "svg", "ico");
        put(TYPE_APP, "apk", "xapk", "apks");
        put(TYPE_DOCUMENT, "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "csv", "epub", "html", "htm", "xml", "json");
        put(TYPE_ARCHIVE, "zip", "rar", "7z", "tar", "gz", "bz2", "xz");
    }

    private static void put(int type, String... extensions) {
        for (String ext : extensions) {
            TYPES.put(ext, type);
        }
    }

    public static class FileIconInfo {
        public int type;
        public int iconResId;

        public FileIconInfo(int type, int iconResId) {
            this.type = type;
            this.iconResId = iconResId;
        }
    }

    /** The category of the name's extension, or null for a name without a known one. */
    public static FileIconInfo getFileInfo(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Only the last extension counts: "backup.tar.gz" yields "gz", an archive, and "Photo.JPG"
        // is lowered to "jpg", a photo.
        int dot = fileName.lastIndexOf('.');
        Integer type = dot < 0 ? null : TYPES.get(fileName.substring(dot + 1).toLowerCase(Locale.ENGLISH));
        // A name without a dot, or one ending in a dot so that the extension is empty, finds no
        // entry and gives null.
        if (type == null) {
            return null;
        }
        return new FileIconInfo(type, iconOf(type));
    }

    public static int getIconResId(String fileName) {
        FileIconInfo info = getFileInfo(fileName);
        // Unknown or null names get the generic file icon instead of null.
        return info == null ? DrawableIds2.ic_file_other : info.iconResId;
    }

    private static int iconOf(int type) {
        switch (type) {
            case TYPE_MUSIC:
                return DrawableIds2.ic_file_audio;
            case TYPE_VIDEO:
                return DrawableIds2.ic_file_video;
            case TYPE_PHOTO:
                return DrawableIds2.ic_file_picture;
            case TYPE_APP:
                return DrawableIds2.ic_file_apk;
            case TYPE_DOCUMENT:
                return DrawableIds2.ic_file_document;
            case TYPE_ARCHIVE:
                return DrawableIds2.ic_file_zip;
            // Only reachable for a number outside the six categories, which getFileInfo never
            // passes.
            default:
                return DrawableIds2.ic_file_other;
        }
    }

    public static boolean isMusic(int type) {
        return type == TYPE_MUSIC;
    }

    public static boolean isVideo(int type) {
        return type == TYPE_VIDEO;
    }

    public static boolean isPhoto(int type) {
        return type == TYPE_PHOTO;
    }

    public static boolean isApp(int type) {
        return type == TYPE_APP;
    }

    public static boolean isDocument(int type) {
        return type == TYPE_DOCUMENT;
    }
}
