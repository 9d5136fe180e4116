/*
 * Pairs a heading title with a list of bookmarks, both set at construction and read through public
 * fields or getters, so bookmarks can be shown grouped under one title.
 */
package app.bookmark.db;

import com.braranor.sumebrowser.core.db.Bookmark;

import java.util.ArrayList;

public class BookmarkGroup {
    public String title;
    public ArrayList<Bookmark> bookmarks;

    public BookmarkGroup(String title, ArrayList<Bookmark> bookmarks) {
        this.title = title;
        this.bookmarks = bookmarks;
    }

    public ArrayList<Bookmark> getBookmarks() {
        return bookmarks;
    }

    public String getTitle() {
        return title;
    }
}
