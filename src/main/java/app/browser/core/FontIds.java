/*
 * Fixed integer identifiers under font-related names, read as static constants.
 */
package app.browser.core;

public final class FontIds {

    public static final int notoseriftc_black = 2131296261;
    public static final int notoseriftc_bold = 2131296262;

}
