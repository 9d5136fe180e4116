package app.bookmark.folder;

/**
 * One row of the folder chooser: a folder, its depth under the root and the images of its row.
 */
public class FolderItem {
    private final long id;
    private final String title;
    private final int level;
    private final int iconRes;
    private final int arrowRes;

    public FolderItem(long id, String title, int level, int iconRes, int arrowRes) {
        this.id = id;
        this.title = title;
        this.level = level;
        this.iconRes = iconRes;
        this.arrowRes = arrowRes;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLevel() {
        return level;
    }

    /** -1 when the row has no icon. */
    public int getIconRes() {
        return iconRes;
    }

    /** 0 when the folder holds no other folder. */
    public int getArrowRes() {
        return arrowRes;
    }
}
