package app.ui.callback;

/**
 * Receives the tab switcher's toolbar actions; onListModeChanged carries the new list-mode state.
 */
public interface ToolbarCallback {

    public void onBack();

    public void onIncognitoClick();

    public void onListModeChanged(boolean listMode);

    public void onDelete();

    public void onNewTab();
}
