/*
 * Shows a flat list of history bookmarks in a RecyclerView and highlights the current search query
 * in each title and URL. setItems copies new data into the adapter's own list and refreshes it.
 * onBindViewHolder decodes each favicon and applies highlighting through highlightTitle, which
 * reads query. Row taps go to the ItemClickListener with the row's position at the moment of the
 * tap.
 */
package app.history;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.core.BrowserManager;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.DrawableResources;
import app.resource.color.ViewIds;

import com.braranor.commontools.utils.HighlightUtil;
import com.braranor.sumebrowser.core.db.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecyclerAdapter extends RecyclerView.Adapter<HistoryRecyclerAdapter.ItemViewHolder> {
    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public List<Bookmark> items = new ArrayList<>();
    public Context context;
    public ItemClickListener clickListener;
    /**
     * Read once at construction from the browser settings, so a later change to night mode is not
     * picked up by this adapter.
     */
    public boolean nightMode;
    public String query;
    public int highlightColor;

    public HistoryRecyclerAdapter(Context context1) {
        context = context1;
        nightMode = BrowserManager.getInstance().getSettings().isNightMode();
        highlightColor = Color.parseColor("#007AFF");
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(BookmarkLayoutIds.history_item_least, parent, false);
        return new ItemViewHolder(itemView);
    }


    /**
     * Returns the text unchanged when no query is set. Otherwise the text and query are passed to
     * HighlightUtil together with highlightColor.
     */
    public final CharSequence highlightTitle (String title) {
        if (TextUtils.isEmpty(query)) {
            return title;
        }
        return HighlightUtil.highlight(highlightColor, title, query);
    }
    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        Bookmark bookmark = items.get(position);

        if(bookmark.getFavicon() == null){
            Drawable drawable = ContextCompat.getDrawable(context, DrawableResources.ic_default_earth);
            holder.faviconView.setImageDrawable(drawable);
        }else{
            // The favicon bytes are decoded into a bitmap on every bind, on the calling thread.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bookmark.getFavicon(), 0, bookmark.getFavicon().length);
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            holder.faviconView.setImageDrawable(drawable);
        }
        // Night mode reaches the title through its selected state rather than through a colour set
        // here.
        holder.titleView.setSelected(nightMode);
        holder.titleView.setText(highlightTitle(bookmark.getTitle()));

        // The URL goes through the same highlighting as the title, so a query can match either
        // one.
        holder.urlView.setText(highlightTitle(bookmark.getUrl()));
    }

    /**
     * This only stores the query. Rows already bound keep their old highlighting until they are
     * rebound, for example after setItems.
     */
    public void setQuery(String query) {
        this.query = query;
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void setItems(List<Bookmark> items) {
        // A null list is ignored and the current items stay on screen. Elements are copied into
        // the adapter's own list, so later adds or removes on the caller's list do not affect it.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public TextView urlView;
        public TextView titleView;
        public ImageView faviconView;


        public ItemViewHolder(View view) {
            super(view);
            urlView = (TextView) view.findViewById(ViewIds.url);
            titleView = (TextView) view.findViewById(ViewIds.title);
            faviconView = (ImageView) view.findViewById(ViewIds.favicon);
            itemLayout = (RelativeLayout) view.findViewById(ViewIds.history_item);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The position is read when the tap happens, so the reported index follows
                        // the row's current place even after rebinding.
                        clickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

}
