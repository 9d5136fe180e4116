/*
 * Receives the adapter position of a tab row that was swiped away.
 */
package app.multiwindow;

public interface OnTabIndexListener {

    void onPositionSelected(int i);
}
