/*
 * Holds three named int compile-time constants with distinct, non-consecutive values that callers
 * read by name.
 */
package app.browser.core;

public final class MenuResources {
	public static final int download_edit_menu = 2131623937;
	public static final int offline_menu = 2131623940;
	public static final int ume_context_menu = 2131623941;
}
