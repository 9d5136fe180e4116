/*
 * Holds fixed int constants under array-style names so other code can refer to these values by
 * name. The class has no methods, and its fields are static final.
 */
package app.res.drawable2;

public final class ArrayResourceIds {
    public static final int MediaControlView_playback_speeds = 2130903040;
    public static final int browser_language_code = 2130903041;
    public static final int browser_language_list = 2130903042;
    public static final int browser_select = 2130903043;
    public static final int media2_widget_speed_multiplied_by_100 = 2130903047;
    public static final int msn_tab_display = 2130903050;
    public static final int msn_tab_server = 2130903051;
    public static final int ua_value_array = 2130903052;
    public static final int webpage_text_sizes = 2130903053;
}
