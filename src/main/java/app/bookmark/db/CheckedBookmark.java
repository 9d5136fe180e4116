/*
 * Pairs one bookmark with a mutable checked flag, so a list can track which entries are selected
 * while the bookmark itself stays unchanged.
 */
package app.bookmark.db;

import com.braranor.sumebrowser.core.db.Bookmark;

public class CheckedBookmark {
    public Bookmark bookmark;
    public boolean checked;

    public CheckedBookmark(Bookmark bookmark, boolean checked) {
        this.bookmark = bookmark;
        this.checked = checked;
    }

    public Bookmark getBookmark() {
        return bookmark;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
