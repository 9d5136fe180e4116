/*
 * Builds a vertical card whose children come from an inflated layout: a title text view and a
 * RecyclerView grid of five columns backed by a MostVisitedAdapter. The constructor sets the
 * padding fields first and then calls initView, which applies them, so those fields must be filled
 * before initView runs.
 */
package com.braranor.browser.homeview.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.braranor.commontools.utils.DensityUtils;

import app.browser.homeview.base.Drawables;
import app.browser.homeview.base.Ids;
import app.browser.homeview.base.Layouts;
import app.browser.homeview.base.adapter.GridSpacingDecoration;
import app.browser.homeview.base.adapter.MostVisitedAdapter;

/**
 * Vertical card with a title and a five-column grid of most-visited entries, on the home eldevia
 * background.
 */
public class HomeMostVisitedView extends LinearLayout {

    public TextView titleView;
    public MyRecyclerView recyclerView;
    public MostVisitedAdapter adapter;

    public int paddingStart;
    public int paddingEnd;
    public int paddingTop;
    public int paddingBottom;

    public HomeMostVisitedView(Context context) {
        this(context, null);
    }

    public HomeMostVisitedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMostVisitedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Horizontal padding is 12 and vertical padding 14, each passed through
        // DensityUtils.dip2px with this context.
        paddingStart = paddingEnd = DensityUtils.dip2px(context, 12);
        paddingTop = paddingBottom = DensityUtils.dip2px(context, 14);

        initView(context);
    }

    public final void initView(Context context) {
        setBackgroundResource(Drawables.home_eldevia_bg);
        setOrientation(VERTICAL);
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom);
        LayoutInflater.from(context).inflate(Layouts.home_most_visited_view, this);
        titleView = (TextView) findViewById(Ids.home_mostVisitedTitle);

        // The cast needs the layout to declare MyRecyclerView under this id; a plain RecyclerView
        // there would throw ClassCastException.
        recyclerView = (MyRecyclerView) findViewById(Ids.mostVisitedRecyclerView);
        // Vertical scrolling is switched off so the grid never scrolls by itself, and together
        // with MyRecyclerView measuring its full height every row is laid out inside the card.
        GridLayoutManager manager = new GridLayoutManager(context, 5) {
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

        // Callers reach the adapter through the public field to feed it entries.
        adapter = new MostVisitedAdapter(context);
        recyclerView.setAdapter(adapter);
    }
}
