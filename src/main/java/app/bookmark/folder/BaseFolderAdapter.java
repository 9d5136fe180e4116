/*
 * Builds the whole row list once, in the constructor, by a depth-first walk from every root
 * folder, and never changes it afterwards. The ListView's item clicks go to the callback set with
 * setOnItemClickListener. getView lets the subclass build or reuse the row and then sets its
 * indent and selected state, so subclasses need not handle either.
 */
package app.bookmark.folder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import app.resource.color.DrawableResources;

import com.braranor.sumebrowser.core.db.Bookmark;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists folders as a tree: each folder follows its parent (FolderId), indented by its depth. A
 * folder whose parent is not in the list starts a tree of its own. Subclasses draw the rows; the
 * row of the folder currentFolderId is shown selected.
 */
public abstract class BaseFolderAdapter extends BaseAdapter {

    public interface ResultCallback {
        void onItemClick(FolderItem item, int position, View view);
    }

    /**
     * The indent per tree level, in dp, converted to pixels in getView: level 2 on a screen of
     * density 2.0 gives 2 * 16 * 2 = 64 px.
     */
    private static final int INDENT_DP = 16;

    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Holds the rows in display order: each folder comes right before its subtree, and its
     * children keep the order of the input list.
     */
    public final List<FolderItem> items = new ArrayList<>();
    public final int currentFolderId;
    private ResultCallback callback;

    public BaseFolderAdapter(ListView listView, Context context, List<Bookmark> folders, int currentFolderId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.currentFolderId = currentFolderId;
        // A null folder list gives an adapter with no rows.
        List<Bookmark> all = folders == null ? new ArrayList<Bookmark>() : folders;
        for (Bookmark folder : all) {
            // A folder counts as a root when no folder in the list has its FolderId as its id, so
            // a partial list still shows every subtree whose parent is missing.
            if (!containsId(all, folder.getFolderId())) {
                addTree(all, folder, 0);
            }
        }
        // The adapter replaces any click listener already on the ListView, and clicks made before
        // a callback is set are dropped.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    callback.onItemClick(getItem(position), position, view);
                }
            }
        });
    }

    private void addTree(List<Bookmark> all, Bookmark folder, int level) {
        List<Bookmark> children = new ArrayList<>();
        for (Bookmark bookmark : all) {
            // The identity check keeps a folder whose FolderId equals its own id from being
            // counted as its own child.
            if (bookmark != folder && bookmark.getFolderId() == folder.getId()) {
                children.add(bookmark);
            }
        }
        // An arrow resource of 0 marks a leaf; the arrow is chosen here, before the children are
        // added.
        items.add(new FolderItem(folder.getId(), folder.getTitle(), level, DrawableResources.ic_folder,
                children.isEmpty() ? 0 : DrawableResources.common_arrow_btm_gray));
        for (Bookmark child : children) {
            // Children sit one level deeper: a root is level 0, its child 1, its grandchild 2.
            addTree(all, child, level + 1);
        }
    }

    private static boolean containsId(List<Bookmark> all, long id) {
        for (Bookmark bookmark : all) {
            // Folders with a null id are skipped, so they can never be anyone's parent.
            if (bookmark.getId() != null && bookmark.getId() == id) {
                return true;
            }
        }
        return false;
    }

    public void setOnItemClickListener(ResultCallback callback) {
        this.callback = callback;
    }

    public abstract View getItemView(FolderItem item, int position, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FolderItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the folder's own id, not the row position.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderItem item = getItem(position);
        View view = getItemView(item, position, convertView, parent);
        int indent = (int) (item.getLevel() * INDENT_DP * context.getResources().getDisplayMetrics().density);
        // Only the start padding is replaced; the top, end and bottom padding of the row layout
        // are kept. It is set again on every call because recycled views keep the indent of their
        // last row.
        view.setPaddingRelative(indent, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        // Selection is reset for every row, so a recycled view does not keep the highlight of the
        // current folder.
        view.setSelected(item.getId() == currentFolderId);
        return view;
    }
}
