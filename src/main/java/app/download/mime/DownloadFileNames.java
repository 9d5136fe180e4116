/*
 * Derives a file name for a download from a Content-Disposition header, the URL and a MIME type.
 * guessFileName tries the header first through parseDispositionFilename, which tries three regexes
 * in turn and passes the captured name through decodeEncodedWord. If the header gives no name, it
 * uses the last path segment of the percent-decoded URL, and otherwise "downloadfile". It then
 * picks an extension from MimeTypeMap or the mimeTypeToExtension table and strips any directory
 * part once more. The patterns are static and immutable, so no state is shared between calls.
 */
package app.download.mime;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.nio.charset.Charset;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadFileNames {

    public DownloadFileNames() { }

    /**
     * Strict form, where filename must be the last parameter; \1 requires the closing quote to
     * match the optional opening one, and group 2 excludes quotes and semicolons, so `attachment;
     * filename="a.pdf"` yields a.pdf.
     */
    public static final Pattern attachmentFilename = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\";]*)\\1\\s*$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Allows trailing parameters in group 3; the lazy group 2 stops where ";..." can take the
     * rest, so `attachment; filename=a.pdf; size=3` yields a.pdf.
     */
    public static final Pattern attachmentFilenameRest = Pattern.compile(
            "attachment;\\s*filename\\s*=\\s*(\"?)([^\"]*?)\\1\\s*(;.*)?$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Same shape as attachmentFilenameRest, but for the inline disposition type.
     */
    public static final Pattern inlineFilename = Pattern.compile(
            "inline;\\s*filename\\s*=\\s*(\"?)([^\"]*?)\\1\\s*(;.*)?$",
            Pattern.CASE_INSENSITIVE);

    /**
     * Groups are charset, encoding and text; the match is anchored only at the end, so find() can
     * match a word preceded by other text, and that prefix is dropped from the decoded result.
     */
    public static final Pattern encodedWordPattern = Pattern.compile(
            "=\\?([^\\?]+)\\?([^\\?]+)\\?([^\\?]+)\\?=$", Pattern.CASE_INSENSITIVE);

    /**
     * Lowercases only for the top-level prefix test, while subtypes compare case-insensitively;
     * unknown text, image, audio and video subtypes get a default, e.g. "IMAGE/WEBP" gives ".jpg".
     * A null contentType throws NullPointerException.
     */
    public static String mimeTypeToExtension(String contentType) {
        String contentTypeLC = contentType.toLowerCase(Locale.ROOT);
        if (contentTypeLC.startsWith("text/")) {
            if (contentType.equalsIgnoreCase("text/html")) {
                return ".html";
            } else {
                return ".txt";
            }
        } else if (contentTypeLC.startsWith("image/")) {
            if (contentType.equalsIgnoreCase("image/bmp")) {
                return ".bmp";
            } else if (contentType.equalsIgnoreCase("image/jpeg")) {
                return ".jpg";
            } else if (contentType.equalsIgnoreCase("image/png")) {
                return ".png";
            } else if (contentType.equalsIgnoreCase("image/tiff")) {
                return ".tif";
            } else if (contentType.equalsIgnoreCase("image/gif")) {
                return ".gif";
            } else {
                return ".jpg";
            }
        } else if (contentTypeLC.startsWith("audio/")) {
            if (contentType.equalsIgnoreCase("audio/mpeg")) {
                return ".mp3";
            } else if (contentType.equalsIgnoreCase("audio/ogg")) {
                return ".ogg";
            } else {
                return ".mp3";
            }
        } else if (contentTypeLC.startsWith("video/")) {
            if (contentType.equalsIgnoreCase("video/3gpp")) {
                return ".3gp";
            } else if (contentType.equalsIgnoreCase("video/mp4")) {
                return ".mp4";
            } else if (contentType.equalsIgnoreCase("video/mpeg")) {
                return ".mpg";
            } else if (contentType.equalsIgnoreCase("video/vnd.rn-realvideo")) {
                return ".rv";
            } else if (contentType.equalsIgnoreCase("video/x-msvideo")) {
                return ".avi";
            } else {
                return ".mp4";
            }
        } else if (contentTypeLC.startsWith("application/")) {
            if (contentType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.wordprocessingml.document")) {
                return ".docx";
            } else if (contentType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.presentationml.presentation")) {
                return ".pptx";
            } else if (contentType.equalsIgnoreCase("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")) {
                return ".xlsx";
            } else if (contentType.equalsIgnoreCase("application/vnd.ms-excel")) {
                return ".xls";
            } else if (contentType.equalsIgnoreCase("application/msword")) {
                return ".doc";
            } else if (contentType.equalsIgnoreCase("application/vnd.ms-powerpoint")) {
                return ".ppt";
            } else if (contentType.equalsIgnoreCase("application/x-gzip")) {
                return ".gz";
            } else if (contentType.equalsIgnoreCase("application/rtf")) {
                return ".rtf";
            } else if (contentType.equalsIgnoreCase("application/x-tar")) {
                return ".tar";
            } else if (contentType.equalsIgnoreCase("application/x-compressed")) {
                return ".tgz";
            } else if (contentType.equalsIgnoreCase("application/vnd.ms-works")) {
                return ".wps";
            } else if (contentType.equalsIgnoreCase("application/zip")) {
                return ".zip";
            } else if (contentType.equalsIgnoreCase("application/json")) {
                return ".json";
            } else if (contentType.equalsIgnoreCase("application/xml")) {
                return ".xml";
            } else if (contentType.equalsIgnoreCase("application/java-archive")) {
                return ".jar";
            } else if (contentType.equalsIgnoreCase("application/pdf")) {
                return ".pdf";
            }
        } else if (contentTypeLC.startsWith("flv-application/")) {
            if (contentType.equalsIgnoreCase("flv-application/octet-stream")) {
                return ".flv";
            }
        } else if (contentTypeLC.startsWith("message/")) {
            if (contentType.equalsIgnoreCase("message/rfc822")) {
                return ".mht";
            }
        }

        // Reached for unlisted application/, flv-application/ and message/ subtypes and for any
        // other top-level type.
        return "";
    }

    public static final String guessFileName(
            String url, String contentDisposition, String mimeType) {
        String str = null;
        if (contentDisposition != null) {
            str = parseDispositionFilename(contentDisposition);
            if (str != null) {
                // Keeps only the text after the last '/', so a header name cannot carry a
                // directory; with no slash, lastIndexOf gives -1+1=0 and the name is kept whole.
                int index = str.lastIndexOf('/') + 1;
                if (index > 0) {
                    str = str.substring(index);
                }
            }
        }
        if (str == null) {
            // Percent-decodes before splitting; the query is cut only when '?' is past index 0.
            String decodedUrl = Uri.decode(url);
            if (decodedUrl != null) {
                int queryIndex = decodedUrl.indexOf('?');
                if (queryIndex > 0) {
                    decodedUrl = decodedUrl.substring(0, queryIndex);
                }
                if (!decodedUrl.endsWith("/")) {
                    int index = decodedUrl.lastIndexOf('/') + 1;
                    if (index > 0) {
                        str = decodedUrl.substring(index);
                    }
                }
            }
        }
        if (str == null) {
            str = "downloadfile";
        }
        int dotIndex = str.lastIndexOf('.');
        String extension = null;
        if (dotIndex < 0) {
            // MimeTypeMap returns the extension without a dot, so one is prefixed.
            if (mimeType != null) {
                extension =
                        MimeTypeMap.getSingleton().getExtensionFromMimeType(
                            mimeType);
                if (extension != null) {
                    extension = "." + extension;
                }
            }
            // The table may return "", which leaves the name without an extension; with no MIME
            // type the name gets ".bin".
            if (extension == null) {
                if (mimeType != null) {
                   extension = mimeTypeToExtension(mimeType);
                } else {
                    extension = ".bin";
                }
            }
        } else {
            // The extension includes its dot, and more than 5 characters counts as not a real
            // extension: "report.final-v2" has ".final-v2" (9), which is replaced from the table
            // or by "".
            extension = str.substring(dotIndex);
            if (extension != null && extension.length() > 5) {
                extension = mimeType != null ? mimeTypeToExtension(mimeType) : "";
            }

            // The old suffix is removed only when a non-empty extension replaces it, so with an
            // empty one "report.final-v2" stays whole.
            if (!TextUtils.isEmpty(extension))
                str = str.substring(0, dotIndex);
        }
        // The second decode can turn "%2F" into '/', which is why the path is stripped again
        // below.
        str = Uri.decode(str + extension.toLowerCase());
        int nameIndex = str.lastIndexOf('/') + 1;
        if (nameIndex > 0) {
            str = str.substring(nameIndex);
        }
        // Stops the result from naming the current or parent directory.
        if (str.isEmpty() || str.equals(".") || str.equals("..")) {
            str = "downloadfile";
        }
        return str;
    }

    /**
     * The three patterns are tried from strict to lenient, and the first match wins. Errors from
     * decoding, such as an unknown charset or bad Base64, are caught and give null, as does no
     * match.
     */
    public static String parseDispositionFilename(String contentDisposition) {
        try {
            Matcher matcher = attachmentFilename.matcher(contentDisposition);
            if (matcher.find()) {
                return decodeEncodedWord(matcher.group(2));
            }
            matcher = attachmentFilenameRest.matcher(contentDisposition);
            if (matcher.find()) {
                return decodeEncodedWord(matcher.group(2));
            }
            matcher = inlineFilename.matcher(contentDisposition);
            if (matcher.find()) {
                return decodeEncodedWord(matcher.group(2));
            }
        } catch (Exception e) {
        }
        return null;
    }

    // Decodes a "=?charset?encoding?text?=" word; only Base64 ("B") is handled.
    public static String decodeEncodedWord(String encodedWord) {
        String rtnWord = encodedWord;
        Matcher matcher = encodedWordPattern.matcher(encodedWord);
        if (matcher.find()) {
            String charset = matcher.group(1);
            String encoding = matcher.group(2);
            String word = matcher.group(3);
            if (encoding != null) {
                if (encoding.equalsIgnoreCase("B")) {
                     // Charset.forName throws on an unknown charset name and Base64.decode throws
                     // on bad input; both propagate to the caller.
                     rtnWord = new String(Base64.decode(word, Base64.DEFAULT), Charset.forName(charset));
                }
            }
        }
        return rtnWord;
    }
}
