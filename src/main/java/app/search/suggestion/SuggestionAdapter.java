/*
 * Shows search suggestions in a RecyclerView with two row kinds. Items typed "Associative" become
 * text rows with a history or link icon and the keyword highlighted; every other item becomes a
 * shopping row with an image, title and key. updateData replaces the adapter's own copy of the
 * items and the keyword. setDarkMode switches icon alpha, text colour and highlight colour for the
 * next bind. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder fills it and wires a click that reports a string and a click label to the
 * registered listener.
 */
package app.search.suggestion;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.search.ui.SearchItem;

import com.braranor.commontools.R;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.commontools.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class SuggestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by the constructor and by setDarkMode to resolve colours, so it must be non-null before
     * either runs.
     */
    private Context context;
    /**
     * The adapter's own list, into which callers' lists are copied; later changes to a caller's
     * list are not seen until the next updateData.
     */
    private List<SearchItem> items = new ArrayList<>();
    private boolean isDarkMode;
    /**
     * Icon opacity for both row kinds: 1 by default and in light mode, 0.4 in dark mode.
     */
    private float alpha;

    /**
     * Text highlighted in history rows; it starts empty, and a null argument to updateData keeps
     * the previous value.
     */
    private String keyword = "";
    /**
     * Title colour for history rows, resolved from a colour resource in the constructor and again
     * by setDarkMode.
     */
    @ColorInt
    private int textColor;

    /**
     * Receives row clicks; while it is null, clicks do nothing.
     */
    private OnItemClickListener listener;

    private boolean isUrl(String content) {
        if (content == null) {
            return false;
        } else {
            return content.indexOf(".com") > 0 || content.indexOf(".cn") > 0 || content.indexOf("www.") > 0;
        }
    }

    /**
     * A null list leaves the rows alone and skips notifyDataSetChanged; otherwise the rows are
     * replaced and a full rebind is scheduled. The keyword is stored after the notify call, but
     * RecyclerView binds on its next layout pass, so the rebound rows use the new keyword.
     */
    public void updateData(List<SearchItem> items, String keyword) {
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
        if (keyword != null) {
            this.keyword = keyword;
        }
    }

    /**
     * Does not notify, so rows already bound keep their old look until they are rebound.
     */
    public void setDarkMode(boolean isDarkMode) {
        this.isDarkMode = isDarkMode;
        this.alpha = isDarkMode ? 0.4f : 1f;
        this.textColor = ContextCompat.getColor(context, isDarkMode ? R.color.gray_888888 : R.color.gray_999999);
    }

    /**
     * The first argument is the row's title or URL, and the second is a fixed label naming the
     * kind of click.
     */
    public interface OnItemClickListener {
        void onItemClick(String key, String click);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty list starts the adapter with no rows.
     */
    public SuggestionAdapter(Context context, ArrayList<SearchItem> items) {
        this.context = context;
        this.alpha = 1.0f;
        this.textColor = ContextCompat.getColor(context, R.color.gray_999999);
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Items typed "Associative" give view type 0 (history row), and any other non-null item gives
     * 1 (shopping row); a null item falls back to 0.
     */
    @Override
    public int getItemViewType(int position) {
        SearchItem item = items.get(position);
        if (item != null) {
            if ("Associative".equals(item.getType())) {
                return 0;//ViewType: History/Keyword
            }
            return 1;//ViewType: ShoppingData
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder == null) {
            return;
        }
        SearchItem item = items.get(position);
        // A null item binds nothing, so the holder keeps whatever content it last showed.
        if (item == null) {
            return;
        }
        final String title = item.getTitle();
        final String url = item.getUrl();
        // The row kind is recomputed here, so the cast below matches the holder that
        // onCreateViewHolder created for the same type.
        int type = getItemViewType(position);
        if (type == 0) {
            HistoryViewHolder holder = (HistoryViewHolder) viewHolder;
            holder.icon.setAlpha(alpha);
            holder.title.setTextColor(textColor);
            // The title is captured as a final local at bind time, so the click reports the text
            // of the item bound to this holder.
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(title, "correlative");
                    }
                }
            });

            if (isUrl(title)) {
                holder.icon.setImageResource(com.wordly.translate.browser.R.mipmap.icon_search_history_url);
            } else {
                holder.icon.setImageResource(com.wordly.translate.browser.R.mipmap.icon_search_history);
            }
            // The divider colour is parsed from a fixed string chosen by dark mode.
            holder.line.setBackgroundColor(Color.parseColor(isDarkMode ? "#B3212121" : "#B3F1F1F1"));
            // The keyword is highlighted in the title using a text colour string chosen by dark
            // mode.
            holder.title.setText(UiUtils.highlight(context, title, keyword,
                    isDarkMode ? "#FFFFFF" : "#212121", 0, 0));
            return;
        }
        if (type == 1) {
            ShoppingViewHolder holder = (ShoppingViewHolder) viewHolder;
            holder.title.setText(title);
            holder.detail.setText(item.getKey());
            holder.icon.setAlpha(alpha);
            // The colour resource is passed to the loader together with the item's icon.
            ImageLoader.loadImage(context, item.getIcon(), R.color.gray_c0c2c3, holder.icon);
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // When URLUtils.isValidUrl accepts the URL, the value from
                        // URLUtils.addUrlHeader is sent instead; otherwise the raw URL, possibly
                        // null, is passed on.
                        String adapterUrl = url;
                        if (URLUtils.isValidUrl(adapterUrl)) {
                            adapterUrl = URLUtils.addUrlHeader(url);
                        }
                        listener.onItemClick(adapterUrl, "shopping_click");
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any view type other than 1 gets the history layout, matching the fallback in
        // getItemViewType.
        if (viewType == 1) {
            holder = new ShoppingViewHolder(LayoutInflater.from(context).
                    inflate(com.wordly.translate.browser.R.layout.layout_search_shopping_item, parent, false));
        } else {
            holder = new HistoryViewHolder(LayoutInflater.from(context).
                    inflate(com.wordly.translate.browser.R.layout.layout_search_history_item, parent, false));
        }
        return holder;
    }

    /**
     * Holds the views of a history row: icon, title, clickable root and divider line.
     */
    public static class HistoryViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        RelativeLayout root;
        View line;

        public HistoryViewHolder(View view) {
            super(view);
            icon = view.findViewById(com.wordly.translate.browser.R.id.item_icon);
            title = view.findViewById(com.wordly.translate.browser.R.id.item_title);
            root = view.findViewById(com.braranor.translation.R.id.item_root);
            line = view.findViewById(com.wordly.translate.browser.R.id.line_view);
        }
    }

    /**
     * Holds the views of a shopping row; root receives the click.
     */
    public static class ShoppingViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;
        TextView detail;
        RelativeLayout root;

        public ShoppingViewHolder(View view) {
            super(view);
            root = view.findViewById(com.wordly.translate.browser.R.id.root);
            icon = view.findViewById(com.wordly.translate.browser.R.id.iv_icon);
            title = view.findViewById(com.wordly.translate.browser.R.id.tv_title);
            detail = view.findViewById(com.wordly.translate.browser.R.id.tv_detail);
        }
    }
}
