package app.ui.callback;

/**
 * Receives toolbar actions; onToggle carries the new visibility state.
 */
public interface ToolbarCallback {

    public void onToggle(boolean visibility);

    public void onRefresh();

    public void onOpen();

    public void onClose();

    public void onDelete();
}
