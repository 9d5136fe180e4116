/*
 * Holds two int values, both blank finals set once in the static block.
 */
package app.resource;

public final class MenuIds {
    public static final int offline_menu;
    public static final int download_edit_menu;

    static {
        download_edit_menu = 2131623937;
        offline_menu = 2131623940;
    }
}
