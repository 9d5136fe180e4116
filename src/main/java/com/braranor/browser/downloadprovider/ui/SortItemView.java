/*
 * A single category tile that shows an icon, a title and a count, set from XML attributes or
 * through setters. The constructor inflates the tile's layout, reads the attributes into fields
 * and finds the child views. The fields reach the views only in onFinishInflate. Both a tap and a
 * long press open SortActivity for the tile's title and then notify an optional
 * OnSortItemClickListener.
 */
package com.braranor.browser.downloadprovider.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resource.ColorIds;
import app.resource.DrawableIds2;
import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.resource.StyleableRes;

import com.braranor.browser.downloadprovider.SortActivity;

public class SortItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    public Context context;

    public TextView titleView;
    public TextView countView;
    public ImageView iconView;
    public String title;
    public int count = 0;
    public int iconResId;

    public OnSortItemClickListener listener;

    public SortItemView(Context context) {
        this(context, null);
    }

    public SortItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(LayoutResources.layout_sort_item, this);

        // If an attribute is missing, the title is null, the count is 0 and the icon is the others
        // icon.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.SortItemView, defStyleAttr, 0);
        title = typedArray.getString(StyleableRes.SortItemView_sort_title);
        count = typedArray.getInteger(StyleableRes.SortItemView_sort_count, 0);
        iconResId = typedArray.getResourceId(StyleableRes.SortItemView_sort_image, DrawableIds2.icon_sort_others);
        typedArray.recycle();
        initViews();
    }

    public final void initViews() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        iconView = (ImageView) findViewById(ResourceIds.sort_icon);
        titleView = (TextView) findViewById(ResourceIds.sort_title);
        countView = (TextView) findViewById(ResourceIds.sort_count);

        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * The framework calls this when the view finishes inflating from XML; a tile built in code
     * gets its text and icon only through the setters.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView.setText(title);
        iconView.setImageResource(iconResId);
        countView.setText(String.valueOf(count));
    }

    public void setOnItemClickListener(OnSortItemClickListener l) {
        this.listener = l;
    }

    @Override
    public void onClick(View v) {
        // The stored title is what SortActivity receives, so a tile with no title passes null.
        SortActivity.start(context, title);
        if (listener != null) {
            listener.onSortItemClicked();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        SortActivity.start(context, title);

        if (listener != null) {
            listener.onSortItemClicked();
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    /**
     * Updates the stored title as well as the text, because clicks pass the stored title to
     * SortActivity. The icon and count setters change only what is shown, not the fields.
     */
    public void setSortTitle(String title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setSortIcon(int iconResId) {
        iconView.setImageResource(iconResId);
    }

    public void setSortCount(int count) {
        countView.setText(String.valueOf(count));
    }

    /**
     * In night mode the icon is dimmed to 40% opacity and the title and count get darker gray
     * colors.
     */
    public void setSortNightMode(boolean nightMode) {
        iconView.setAlpha(nightMode ? 0.4f : 1.0f);
        titleView.setTextColor(ContextCompat.getColor(context, nightMode ? ColorIds.gray_888888 : ColorIds.dark_333333));
        countView.setTextColor(ContextCompat.getColor(context, nightMode ? ColorIds.gray_5d5f5e : ColorIds.gray_999999));
    }

    public interface OnSortItemClickListener {
        void onSortItemClicked();
    }
}
