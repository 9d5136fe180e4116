/*
 * Shows each SearchItem's title in an inflated history row with a fixed history icon and a day or
 * night text color. The items list is kept by reference, not copied, so the owner must call the
 * notify methods after changing it.
 */
package app.search.ui.list.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchInputListener;
import app.search.ui.SearchItem;

import com.wordly.translate.browser.R;

import java.util.List;

/**
 * Rows of past searches; a tap searches the row's keyword again.
 */
public class RecentSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<SearchItem> items;
    private final SearchInputListener listener;
    private boolean nightMode;

    public RecentSearchAdapter(List<SearchItem> items, SearchInputListener listener) {
        this.items = items;
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows so the new text color is applied.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_history_item, parent, false);
        // Anonymous subclass because RecyclerView.ViewHolder is abstract. Child views are looked
        // up by id on every bind instead of being cached in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured as final so a tap searches the title shown at bind time. The click listener is
        // set again on each bind because rows are recycled between positions.
        final String keyword = items.get(position).getTitle();
        TextView title = holder.itemView.findViewById(R.id.item_title);
        title.setText(keyword);
        title.setTextColor(nightMode ? 0xFF888888 : 0xFF212121);
        ((ImageView) holder.itemView.findViewById(R.id.item_icon)).setImageResource(R.mipmap.icon_search_history);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The source sent is history; in SearchInputPresenter any source other than
                    // shopping_click runs an engine search.
                    listener.search(keyword, "history");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


}
