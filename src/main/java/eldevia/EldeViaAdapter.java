/*
 * Builds one clickable tile view per Website in a shared list and, through setters and click
 * callbacks, keeps that list and its edit mode in step with the page that hosts the tiles. Each
 * getView call creates a fresh EldeViaItemHolder and binds a title, an icon and a delete badge to
 * it. A tap either calls the add callback or opens the site's URL, and it is logged to analytics
 * first in both cases. Edit mode, the delete start index and the listeners are all read when a
 * click happens, not when the view is built, so later setter calls change how existing tiles
 * behave.
 */
package eldevia;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;

import com.braranor.browser.dataprovider.database.Website;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.ThirdUrlHandler;
import com.braranor.commontools.utils.URLUtils;

import java.util.ArrayList;

public class EldeViaAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Website> websites;
    /**
     * Passed to setSelected on every tile's title view; it applies to all tiles, not just one
     * position.
     */
    public boolean highlightSelected;
    public boolean editable;
    /**
     * Left at 0 unless set, so in edit mode every tile shows its delete badge until a higher index
     * is given.
     */
    public int editStartIndex;
    public OnItemRemovedListener removeListener = null;
    public OnAddClickListener addClickListener;
    public
    @ColorInt
    int titleColor;
    /**
     * Forwarded as the last argument of every analytics event; setFromHomepage derives it.
     */
    public boolean fromHomepage = false;


    public interface OnItemRemovedListener {
        void onItemRemoved();
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    public EldeViaAdapter(Context context, ArrayList<Website> websites, boolean highlightSelected) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.websites = websites;
        this.highlightSelected = highlightSelected;
        // Resolved once here; refreshColors re-reads the same color resource into this field.
        titleColor = ContextCompat.getColor(this.context, ColorRes2.gray_999999);
    }

    /**
     * A pos at or past the end removes nothing, yet the listener is still notified; a negative pos
     * makes ArrayList.remove throw.
     */
    public void removeItem(int pos) {
        if (pos < getCount()) {
            websites.remove(pos);
        }
        if (removeListener != null) {
            removeListener.onItemRemoved();
        }
    }

    /**
     * The insert index applies to the list after the removal: [A,B,C] moved 0 to 2 gives [B,C]
     * then [B,C,A], and moved 2 to 0 gives [C,A,B].
     */
    public void moveItem(int from, int to) {
        final Website temp = websites.get(from);
        websites.remove(from);
        websites.add(to, temp);
    }

    public int getCount() {
        // A null list counts as empty rather than failing.
        return websites == null ? 0 : websites.size();
    }

    public ArrayList getWebsites() {
        return this.websites;
    }

    public View getView(final int position) {
        // No view recycling: every call inflates a new layout and holder.
        EldeViaItemHolder holder = new EldeViaItemHolder(
                inflater, BookmarkLayoutIds.layout_eldevia_item);
        View itemView = holder.getItemView();

        final Website website = websites.get(position);
        // A null entry yields a bare tile with no title, icon or click handler.
        if (website == null) {
            holder.setDeleteVisible(false);
            return itemView;
        }

        holder.bindTitle(website.getTitle(), titleColor, highlightSelected);

        String icon = website.getIcon();
        // Icons that are http(s) URLs load from the network, other names are looked up as assets,
        // and an empty icon falls back to a letter badge.
        if (!TextUtils.isEmpty(icon)) {
            holder.setIconMode(true);
            if (URLUtils.isHttpOrHttpsUrl(icon)) {
                holder.loadIcon(icon);
            } else {
                holder.loadIconFromAsset(itemView.getContext(),
                        icon, website.getTitle(), website.getUrl());
            }
        } else {
            holder.setIconMode(false);
            // The title's first character is preferred; the domain's first character is used only
            // when that is empty. The URL goes in as the second argument.
            String title = URLUtils.getTitleFirstChar(website.getTitle());
            if (TextUtils.isEmpty(title))
                title = URLUtils.getDomainFirstChar(website.getUrl());
            holder.setIconText(title, website.getUrl());
        }

        // With editStartIndex 3 and editable true, positions 0 to 2 hide the badge and 3 onward
        // show it.
        if (position >= editStartIndex && editable) {
            holder.setDeleteVisible(true);
        } else
            holder.setDeleteVisible(false);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored entirely while editing, so deleting never opens a site.
                if (editable)
                    return;

                // The last item is the "add site" entry
                if (position == websites.size() - 1 && addClickListener != null) {
                    logClick("Add", "http://addtopsite_protocol", position);
                    addClickListener.onAddClick();
                } else {
                    Website mVisibleItemData = getWebsite(position);
                    String title = mVisibleItemData.getTitle();
                    String url = mVisibleItemData.getUrl();
                    // Only non-empty URLs are trimmed, so null reaches the validity check
                    // unchanged.
                    if (!TextUtils.isEmpty(url)) {
                        url = url.trim();
                    }

                    logClick(title, url, position);

                    // A valid URL gets its scheme header added, opens in the browser with the
                    // entry's user-added flag, and then posts a bus event. Anything else goes to
                    // the third-party app handler.
                    if (URLUtils.isValidUrl(url)) {
                        String newUrl = URLUtils.addUrlHeader(url);
                        BrowserUtils.openUrl(context, newUrl, false, mVisibleItemData.getAddByUser());
                        AppBus.getInstance().post(new BusEvent(8199));
                    } else {
                        ThirdUrlHandler.handleThirdApplication(context, url);
                    }
                }
            }
        });

        return itemView;
    }

    public Website getWebsite(int index) {
        return websites.get(index);
    }

    public void logClick(String title, String url, int position) {
        // Each event carries the title, URL and position under those keys.
        Bundle data = new Bundle();
        data.putString("title", title);
        data.putString("url", url);
        data.putInt("position", position);
        UmeAnalytics.logEvent(context, "home_eldevia_click", data, fromHomepage);
    }

    public void refreshColors(boolean isNightMode) {
        titleColor = ContextCompat.getColor(context, ColorRes2.gray_999999);
    }

    /**
     * Views already built keep their old bindings; only the next getView and later taps see the
     * new list.
     */
    public void setWebsites(ArrayList<Website> websites) {
        this.websites = websites;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEditStartIndex(int index) {
        editStartIndex = index;
    }

    public void setRemoveListener(OnItemRemovedListener listener) {
        removeListener = listener;
    }

    public void setAddClickListener(OnAddClickListener listener) {
        addClickListener = listener;
    }

    public void setFromHomepage(String shortcutType) {
        // Calling on the literal makes a null shortcutType give false instead of throwing.
        fromHomepage = "0".equalsIgnoreCase(shortcutType);
    }
}
