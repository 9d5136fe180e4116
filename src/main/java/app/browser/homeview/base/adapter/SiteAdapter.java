/*
 * Shows parallel title and URL lists as a grid. Each item shows the title, or the URL when the
 * title is empty, with its first letter upper-cased as an icon. Subclasses fill the lists through
 * setSites, which replaces both and redraws the whole grid. A tap opens the item's URL through
 * BrowserUtils.openUrl with false, and the highlighted flag becomes each item's selected state on
 * bind.
 */
package app.browser.homeview.base.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.commontools.utils.BrowserUtils;
import com.wordly.translate.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of sites of the home page (title under a round letter icon); a tap opens the site in
 * the current tab.
 */
abstract class SiteAdapter extends RecyclerView.Adapter<SiteAdapter.Holder> {
    final Context context;
    /**
     * titles and urls are parallel: index i of each is the same site, so both must have the same
     * length; the item count follows urls.
     */
    final List<String> titles = new ArrayList<>();
    final List<String> urls = new ArrayList<>();
    boolean highlighted;

    SiteAdapter(Context context) {
        this.context = context;
    }

    /**
     * The given lists are copied into the adapter's own, so later changes to them do not reach the
     * grid until setSites runs again.
     */
    void setSites(List<String> newTitles, List<String> newUrls) {
        titles.clear();
        titles.addAll(newTitles);
        urls.clear();
        urls.addAll(newUrls);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.home_site_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Falls back to the URL when the title is null or empty.
        String title = TextUtils.isEmpty(titles.get(position)) ? urls.get(position) : titles.get(position);
        holder.title.setText(title);
        // For example "example" gives "E"; an empty title and an empty URL give a blank icon.
        holder.icon.setText(TextUtils.isEmpty(title) ? "" : title.substring(0, 1).toUpperCase());
        holder.itemView.setSelected(highlighted);
        // The URL is looked up by the holder's position at tap time, not by the position captured
        // at bind.
        holder.itemView.setOnClickListener(v -> BrowserUtils.openUrl(context, urls.get(holder.getAdapterPosition()), false));
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView icon;
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.home_siteIcon);
            title = itemView.findViewById(R.id.home_siteTitle);
        }
    }
}
