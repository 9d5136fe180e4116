package app.popup.menu;

/**
 * One menu entry: a label and the icon resource that also identifies it.
 */
public class MenuItem {
    public int iconRes;
    public String title;

    public MenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
