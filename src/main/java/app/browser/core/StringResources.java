/*
 * Holds eight named int compile-time constants that are copied into callers when compiled, so
 * those callers must be recompiled after any value here changes.
 */
package app.browser.core;

public final class StringResources {
	public static final int adcsscookierules = 2131820544;
	public static final int error = 2131820547;
	public static final int error_offline = 2131820548;
	public static final int get_theme_color = 2131820549;
	public static final int texthtml = 2131820555;
	public static final int textselection = 2131820556;
	public static final int texttranslate = 2131820557;
	public static final int ume_night_mode = 2131820558;
}
