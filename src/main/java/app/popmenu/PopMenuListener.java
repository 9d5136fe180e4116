/*
 * Callbacks through which the popup menu reads item state and reports the ids of clicked items.
 */
package app.popmenu;

public interface PopMenuListener {

    boolean isItemActivated(int id);

    boolean isItemEnabled(int id);

    void onItemClick(int id);

    boolean isNightMode();
}
