/*
 * Fixed integer identifiers under array-related names, kept as static constants on a final class
 * so callers read them without an instance.
 */
package app.browser.core;

public final class ArrayIds {

    public static final int MediaControlView_playback_speeds = 2130903040;
    public static final int browser_language_code = 2130903041;
    public static final int browser_language_list = 2130903042;
    public static final int browser_select = 2130903043;
    public static final int media2_widget_speed_multiplied_by_100 = 2130903047;
    public static final int ua_value_array = 2130903052;
    public static final int webpage_text_sizes = 2130903053;

}
