package app.browser.homeview.base.adapter;

import android.content.Context;

import com.braranor.browser.dataprovider.database.Website;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page's top sites grid.
 */
public class WebsiteAdapter extends SiteAdapter {

    public WebsiteAdapter(Context context) {
        super(context);
    }

    public void setWebsites(List<Website> websites) {
        List<String> titles = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (Website website : websites) {
            titles.add(website.getTitle());
            urls.add(website.getUrl());
        }
        setSites(titles, urls);
    }

    /** Night mode: the items' selected state picks the light text colour. */
    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
        notifyDataSetChanged();
    }
}
