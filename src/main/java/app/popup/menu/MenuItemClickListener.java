package app.popup.menu;

/**
 * Receives the icon resource of the tapped menu row as its identifier.
 */
public interface MenuItemClickListener {
    void onItemClick2(int res);
}
