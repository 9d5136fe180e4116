/*
 * Base RecyclerView adapter that keeps its rows in a list; the item count is the list size, or 0
 * when the list is null or empty.
 */
package app.popup.menu;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<V, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public List<V> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        if (items == null || items.isEmpty()) {
            return 0;
        } else {
            return items.size();
        }
    }
}
