/*
 * Stand-in for the Google native-ad template views (sample code of the ad SDK, not a library):
 * an empty frame, since the ad stand-in never delivers a native ad.
 */
package app.ads.theme;

public class AdStyle {
    public static class AdStyleHolder {
        public AdStyle getStyle() {
            return new AdStyle();
        }
    }
}
