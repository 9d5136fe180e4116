/*
 * Stand-in for the news SDK+'s image-URL helper (outside code). The vendor's image service, which
 * served pictures cut to a size, is outside; here the URL is kept as it is and the picture is
 * scaled where it is shown.
 */
package util;

public class ImageUrlUtils {
    public static String buildResizedUrl(String url, int height, int width) {
        return url;
    }
}
