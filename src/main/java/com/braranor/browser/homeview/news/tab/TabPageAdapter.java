/*
 * Feeds a ViewPager with one page per TabItem and keeps one provider per tab URL in mPages, so a
 * page swiped away and back reuses its view instead of rebuilding it. instantiateItem looks up or
 * creates the provider through NewsViewFactory and adds its view to the pager, while destroyItem
 * only detaches that view. setData replaces the list and empties the cache, and onNightModeChange
 * pushes the mode to every cached provider.
 */
package com.braranor.browser.homeview.news.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.braranor.browser.homeview.news.INewsViewProvider;
import com.braranor.browser.homeview.news.NewsViewFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public class TabPageAdapter extends PagerAdapter {

    public ArrayList<TabItem> mDatas = new ArrayList<>(10);
    public Context mContext;
    public HashMap<String, INewsViewProvider> mPages = new HashMap<>();
    public String mPlacementToOpen;
    public boolean mNightMode;

    public TabPageAdapter(Context context) {
        mContext = context;
    }

    public TabPageAdapter(Context context, String placementToOpen) {
        mContext = context;
        mPlacementToOpen = placementToOpen;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-instantiate its pages after
        // notifyDataSetChanged, so the pages follow the new list from setData.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDatas.get(position).getTitle();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final TabItem tabItem = mDatas.get(position);
        INewsViewProvider viewProvider = mPages.get(tabItem.getUrl());
        if (viewProvider == null) {
            // Each URL picks a type code for the factory. The quick game URL gets no provider, so
            // it falls through to a blank View that is never cached.
            if ("ume://news/celltick".equals(tabItem.getUrl())) {
                viewProvider = NewsViewFactory
                        .createNewsView(mContext, 1, tabItem, mNightMode);
            } else if ("ume://news/taboola".equals(tabItem.getUrl())) {
                viewProvider = NewsViewFactory
                        .createNewsView(mContext, 2, tabItem, mNightMode);
            } else if ("ume://games/quickGame".equals(tabItem.getUrl())) {
                // No view is created for the quick game tab
            } else {
                viewProvider = NewsViewFactory
                        .createNewsView(mContext, 4, tabItem, mNightMode);
            }
            if (viewProvider != null) {
                mPages.put(tabItem.getUrl(), viewProvider);
            }
        }
        View root = viewProvider != null ? viewProvider.getView() : new View(mContext);
        // Detach the view from any previous parent before adding it here
        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }
        container.addView(root);
        return root;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The provider stays in mPages, so the same view comes back when the page is instantiated
        // again.
        container.removeView((View) object);

    }

    public void setData(List<TabItem> data) {
        // A null list leaves both the data and the cache untouched.
        if (data != null) {
            mPages.clear();
            mDatas.clear();
            mDatas.addAll(data);
            notifyDataSetChanged();
        }
    }

    public INewsViewProvider getViewProvider(int position) {
        INewsViewProvider ret = null;
        if (position >= 0 && position < mDatas.size()) {
            // Returns null for out-of-range positions and for tabs whose page has not been
            // instantiated since the last setData.
            ret = mPages.get(mDatas.get(position).getUrl());
        }
        return ret;
    }

    public void onNightModeChange(boolean nightMode) {
        mNightMode = nightMode;
        Collection<INewsViewProvider> views = mPages.values();
        for (INewsViewProvider provider : views) {
            provider.nightMode(nightMode);
        }
    }
}
