/*
 * Supplies the ViewPager with one MSNContentView per news tab. Pages are created on first use and
 * cached in pageMap by tab title, so a page keeps its loaded articles when the pager removes it
 * and later asks for it again. The configuration, night-mode and scroll-to-top calls are passed to
 * every cached page, including pages that are not currently attached.
 */
package com.braranor.browser.homeview.news.msn;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabPagerAdapter extends PagerAdapter {
    private Context mContext;

    private List<MSNTabItem> tabList = new ArrayList<>(16);

    /**
     * Keyed by title, so two tabs with the same title share a single page view.
     */
    private HashMap<String, MSNContentView> pageMap = new HashMap<>(16);

    public TabPagerAdapter(Context context) {
        mContext = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only detaches the view; the page stays cached in pageMap for reuse.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return tabList.size();
    }

    /**
     * Returns null for an out-of-range index, or for a tab whose page has not been created yet.
     */
    public MSNContentView getMSNContentView(int index) {
        if (index < 0 || index >= tabList.size()) {
            return null;
        }
        MSNTabItem item = tabList.get(index);
        return pageMap.get(item.getTitle());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabList.get(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        MSNTabItem item = tabList.get(position);
        MSNContentView contentView = pageMap.get(item.getTitle());
        if (contentView == null) {
            contentView = MSNContentView.newInstance(mContext, item);
            pageMap.put(item.getTitle(), contentView);
        } else {
            // A view can have only one parent, so a cached page still attached elsewhere is
            // removed first; otherwise addView would throw.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        }
        container.addView(contentView);
        return contentView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public void onConfigurationChanged() {
        for (Map.Entry<String, MSNContentView> map : pageMap.entrySet()) {
            MSNContentView contentView = map.getValue();
            if (contentView != null) {
                contentView.onConfigurationChanged();
            }
        }
    }

    public void onNightMode(boolean mode) {
        for (Map.Entry<String, MSNContentView> map : pageMap.entrySet()) {
            MSNContentView contentView = map.getValue();
            if (contentView != null) {
                contentView.onNightMode(mode);
            }
        }
    }

    public void scrollMSNContentView2Top() {
        for (Map.Entry<String, MSNContentView> map : pageMap.entrySet()) {
            MSNContentView contentView = map.getValue();
            if (contentView != null) {
                contentView.scroll2Top();
            }
        }
    }

    /**
     * A null list is ignored. Cached pages are kept, so a tab whose title survives the update
     * keeps its page and data.
     */
    public void updateTabData(List<MSNTabItem> lists) {
        if (lists != null) {
            tabList.clear();
            tabList.addAll(lists);
            notifyDataSetChanged();
        }
    }
}
