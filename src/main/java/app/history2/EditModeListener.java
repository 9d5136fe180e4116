/*
 * Callback a host activity implements so BookmarkFragment can end edit mode.
 */
package app.history2;

public interface EditModeListener {
    // 工具栏是否为编辑模式：默认是非编辑模式
    void setEditMode(boolean isEditMode);
}
