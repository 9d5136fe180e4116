/*
 * Shows a title and a five-column, non-scrolling grid of websites read from the data provider, and
 * hides itself when there are none. The constructor builds the views before fetching data because
 * loadWebsites hands the list to the adapter only when the adapter exists; reversing the order
 * would leave the grid empty. setHighlighted spreads one selected state to the view, its title and
 * the adapter.
 */
package com.braranor.browser.homeview.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.browser.dataprovider.websites.IWebsiteProvider;
import com.braranor.commontools.utils.DensityUtils;

import app.browser.homeview.base.Ids;
import app.browser.homeview.base.Layouts;
import app.browser.homeview.base.adapter.GridSpacingDecoration;
import app.browser.homeview.base.adapter.WebsiteAdapter;

import java.util.ArrayList;

public class HomeWebSiteView extends LinearLayout {
  public TextView titleView;
  public MyRecyclerView recyclerView;
  public WebsiteAdapter adapter;

  public IWebsiteProvider websiteProvider;

  public ArrayList<Website> websites;

  public HomeWebSiteView(Context context) {
    this(context, null);
  }

  public HomeWebSiteView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HomeWebSiteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    initView(context);
    initProvider();
  }

  public final void initProvider() {
    websiteProvider = DataProvider.getInstance().getWebsiteProvider();
    loadWebsites();
  }

  public void loadWebsites() {
    // The list comes from getAllWebsite with the argument "0"; calling loadWebsites again
    // refreshes both the list and the visibility.
    websites = websiteProvider.getAllWebsite("0");
    // A null or empty result sets the view GONE without touching the adapter, so the adapter keeps
    // whatever list it last received.
    if (websites != null && websites.size() > 0) {
      setVisibility(VISIBLE);
      if (adapter != null) {
        adapter.setWebsites(websites);
      }
    } else {
      setVisibility(GONE);
    }
  }

  public final void initView(Context context) {
    setOrientation(VERTICAL);
    LayoutInflater.from(context).inflate(Layouts.home_website_view, this);
    titleView = (TextView) findViewById(Ids.home_eldeviaTitle);

    recyclerView = (MyRecyclerView) findViewById(Ids.websiteRecyclerView);
    // As in the most-visited grid, vertical scrolling is off and the grid relies on MyRecyclerView
    // to measure all rows.
    GridLayoutManager manager =
            new GridLayoutManager(context, 5) {
              @Override
              public boolean canScrollVertically() {
                return false;
              }
            };

    recyclerView.setFocusable(false);
    recyclerView.setNestedScrollingEnabled(false);
    recyclerView.setHasFixedSize(true);

    recyclerView.setLayoutManager(manager);
    recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dip2px(context, 2)));

    adapter = new WebsiteAdapter(context);
    recyclerView.setAdapter(adapter);
  }

  public void setHighlighted(boolean highlighted) {
    setSelected(highlighted);
    titleView.setSelected(highlighted);
    adapter.setHighlighted(highlighted);
  }
}
