/*
 * A bottom bar for edit mode, with a select-all toggle and a delete button, both reporting taps
 * through a single OnBottomClickListener. Callers push state into it: updateState sets the
 * select-all icon and the delete label for a selected count, setNightMode swaps colors, and
 * setSource picks a counted delete label (source 0) or a fixed one (source 1). The nightMode flag
 * is read at call time by setDeleteText and setSelectedText, so their colors and icons follow
 * whatever mode was last set.
 */
package com.braranor.browser.downloadprovider.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resource.ColorIds;
import app.resource.DrawableIds2;
import app.resource.LayoutResources;
import app.resource.ResourceIds;
import app.resource.StringRes2;

public class BottombarView extends RelativeLayout implements View.OnClickListener {
    public Context context;
    public View divider;
    public TextView deleteText;//删除按钮
    public TextView selectAllText;//全选按钮
    public OnBottomClickListener listener;
    public boolean nightMode;
    public int source = 0;//来源页

    public BottombarView(Context context) {
        super(context);
        initView(context);
    }

    public BottombarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottombarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Called from every constructor. It inflates the layout into this view itself, so the children
     * looked up afterwards exist only after the inflate, and it registers this view as the click
     * handler for both buttons.
     */
    public final void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutResources.layout_download_bottombar, this);
        divider = findViewById(ResourceIds.bottom_divider);
        deleteText = findViewById(ResourceIds.download_edit_delete);
        selectAllText = findViewById(ResourceIds.download_edit_selected_all);
        deleteText.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
    }

    /**
     * Sets the icon first, then the label. For example, updateState(3, false) shows the unselected
     * icon and, for source 0, an enabled delete label formatted with 3.
     */
    public void updateState(int count, boolean delete) {
        setSelectedText(delete);
        setDeleteText(count);
    }

    @Override
    public void onClick(View v) {
        // Taps are dropped until setOnBottomClickListener has supplied a listener.
        if (listener == null) {
            return;
        }
        if (v == selectAllText) {
            listener.onSelectAllClick();
        } else if (v == deleteText) {
            listener.onDeleteClick();
        }
    }

    /**
     * 设置删除按钮数量
     */
    public void setDeleteText(int selectNum) {
        // A zero count disables delete: the button stops being clickable and, outside night mode,
        // turns gray. In night mode the color is the same gray whether it is enabled or not.
        boolean isEnableDelete = selectNum != 0;
        deleteText.setClickable(isEnableDelete);
        deleteText.setTextColor(ContextCompat.getColor(context, nightMode ? ColorIds.gray_888888 :
                (isEnableDelete ? ColorIds.black_1F272B : ColorIds.gray_999999)));
        // Only source 0 rewrites the label with the count. Other sources keep their existing text,
        // such as the fixed label that setSource sets for source 1.
        if (source == 0) {
            String deleteString = getResources().getString(StringRes2.edit_delete);
            // String.format inserts selectNum into the localized template taken from resources.
            String deleteNumString = String.format(deleteString, selectNum);
            deleteText.setText(deleteNumString);
        }
    }

    /**
     * 设置夜间模式
     */
    public void setNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        // Both buttons get the same base color here, whatever the delete button's enabled state.
        // The next setDeleteText call recolors delete according to the count.
        divider.setBackgroundColor(ContextCompat.getColor(context, isNightMode ? ColorIds.black_1d1d1d : ColorIds.white_e1e1e2));
        deleteText.setTextColor(ContextCompat.getColor(context, isNightMode ? ColorIds.gray_888888 : ColorIds.dark_333333));
        selectAllText.setTextColor(ContextCompat.getColor(context, isNightMode ? ColorIds.gray_888888 : ColorIds.dark_333333));
    }

    /**
     * 设置点击监听
     */
    public void setOnBottomClickListener(OnBottomClickListener listener) {
        this.listener = listener;
    }


    /**
     * 设置全选按钮背景
     */
    public void setSelectedText(boolean isSelectAll) {
        // Picks one of four icons from the selected state crossed with night mode.
        Drawable selectedDrawable = ContextCompat.getDrawable(context, isSelectAll ? (nightMode ? DrawableIds2.icon_edit_selected_night : DrawableIds2.icon_edit_selected)
                : (nightMode ? DrawableIds2.icon_edit_unselected_night : DrawableIds2.icon_edit_unselected));
        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
        // first set to the drawable's minimum size.
        selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
        selectAllText.setCompoundDrawables(selectedDrawable, null, null, null);
    }

    public interface OnBottomClickListener {
        void onDeleteClick();

        void onSelectAllClick();
    }

    /**
     * 设置来源页用于区分按钮文案
     */
    public void setSource(int sourceFrom) {
        source = sourceFrom;
        // Source 1 gets a fixed delete label. Because setDeleteText only rewrites text for source
        // 0, this label survives later count updates.
        if (sourceFrom == 1) {
            deleteText.setText(StringRes2.delete);
        }
    }
}
