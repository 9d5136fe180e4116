/*
 * A titled block of tags laid out by a TagFlowLayout, with an add button and a show-more toggle
 * that limits the tags to two lines or lifts the limit. Items live in one list, and the inner
 * FlowAdapter is handed that same list object. setData refills it and, for sources other than 4
 * and 5, hides the whole view when it is empty. Taps on tags go through onTagClicked, which asks
 * the listener's onTagCheck whether to highlight a tag and keeps at most one highlighted view in
 * selectedView. The source value also changes behavior: with 5 a long press reports the tag text,
 * and with 4 the adapter pre-selects the first tag whenever it builds that position.
 */
package com.braranor.browser.downloadprovider.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.resources2.ColorRes2;
import app.resources2.DrawableIds;
import app.resources2.FlowIdRes;
import app.resources2.FlowLayoutRes;
import app.resources2.StringResources;
import app.resources2.flow.TagAdapter;

import com.braranor.commonview.flow.FlowLayout;
import com.braranor.commonview.flow.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class FlowLayoutView<T> extends LinearLayout implements FlowLayout.OnExpandShowListener, View.OnClickListener {

    public Context context;
    public TextView titleText;//标题
    public LinearLayout toolbar;//工具栏
    public LinearLayout addContainer;//添加按钮区域
    public ImageView addIcon;//添加按钮图标
    public TextView addText;//添加按钮
    public TextView moreText;//更多按钮
    public TagFlowLayout tagLayout;//标签布局
    public TagAdapter<T> adapter;//标签适配
    public boolean nightMode;//夜间模式
    public List<T> items = new ArrayList<>();//数据源
    /**
     * The one tag view drawn as selected, or null. onTagClicked compares it by identity, and
     * getView replaces it for source 4.
     */
    public View selectedView;//选中view
    public OnFlowLayoutEventListener listener;
    /**
     * Mode switch set through setSource. Only the values 4 and 5 are treated specially in this
     * class.
     */
    public int source;

    public void setOnFlowLayoutEvent(OnFlowLayoutEventListener listener) {
        this.listener = listener;
    }

    public void setSource(int from) {
        this.source = from;
    }

    public FlowLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public FlowLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FlowLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        // Inflates into this view, then forces vertical orientation so the title, toolbar and tags
        // stack.
        LayoutInflater.from(context).inflate(FlowLayoutRes.layout_flow_view, this);
        setOrientation(VERTICAL);
        titleText = findViewById(FlowIdRes.flow_title);
        toolbar = findViewById(FlowIdRes.flow_toolbar);
        addContainer = findViewById(FlowIdRes.flow_toolbar_add_container);
        addIcon = findViewById(FlowIdRes.flow_toolbar_add_icon);
        addText = findViewById(FlowIdRes.flow_toolbar_add);
        addContainer.setOnClickListener(this);
        moreText = findViewById(FlowIdRes.view_more);
        moreText.setOnClickListener(this);
        tagLayout = findViewById(FlowIdRes.flow_layout_tag);
        tagLayout.setOnExpandShowListener(this);
        // The adapter wraps the items list before any data arrives.
        adapter = new FlowAdapter(items);
        tagLayout.setAdapter(adapter);
        // Stores tag 0 and the collapsed two-line limit. onClick and onExpandShow cast this tag
        // back to int, so it must be set before either runs.
        setMoreView(0);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                return onTagClicked(view, position);
            }
        });
        tagLayout.setOnTagLongClickListener(new TagFlowLayout.OnTagLongClickListener() {
            @Override
            public boolean onTagLongClick(View view, int pos, FlowLayout parent) {
                // For source 5, a long press reports the tag text instead of selecting the tag,
                // and the cast assumes the items are Strings. Every other source treats a long
                // press like a tap. Returning true consumes the event in both cases.
                if (source == 5) {
                    if (listener != null) {
                        listener.onTagLongPress((String) items.get(pos));
                    }
                } else {
                    onTagClicked(view, pos);
                }
                return true;
            }
        });
    }

    public void setData(List<T> data) {
        // Refills the list in place so the adapter still refers to the same object. Null or empty
        // input leaves it empty.
        items.clear();
        if (data != null && !data.isEmpty()) {
            items.addAll(data);
        }
        if (adapter != null) {
            adapter.setData(items);
        }
        // Sources 4 and 5 keep the view and toolbar visible even with no items.
        if (source != 4 && source != 5) {
            if (items.isEmpty()) {
                toolbar.setVisibility(GONE);
                setVisibility(GONE);
            } else {
                toolbar.setVisibility(VISIBLE);
                setVisibility(VISIBLE);
            }
        }
    }

    public void setAddVisible(boolean visible) {
        // Sources 4 and 5 always show the add button, whatever visible says.
        if (source == 4 || source == 5) {
            addContainer.setVisibility(VISIBLE);
        } else {
            addContainer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == moreText) {
            // The tag holds 0 (collapsed) or 1 (expanded). Each tap flips it and notifies the
            // adapter so the new line limit takes effect.
            int tag = (int) moreText.getTag();
            setMoreView(tag == 0 ? 1 : 0);
            if (adapter != null) {
                adapter.notifyDataChanged();
            }
        } else if (v == addContainer) {
            if (listener != null) {
                // The add tap always passes true to the listener.
                listener.onAddClick(true);
            }
        }
    }

    public void setMoreView(int type) {
        moreText.setTag(type);
        moreText.setText(type == 0 ? StringResources.show_more : StringResources.close);
        // Collapsed allows at most two lines. Expanded uses Integer.MAX_VALUE - 1 as the limit.
        tagLayout.setLimitLineCount(type == 0 ? 2 : Integer.MAX_VALUE - 1);
    }

    @Override
    public void onExpandShow(boolean show) {
        // The toggle follows the show flag, but stays visible while expanded so it can collapse.
        moreText.setVisibility(show || (int) moreText.getTag() == 1 ? VISIBLE : GONE);
    }

    public void setNightMode(boolean isNightMode) {
        this.nightMode = isNightMode;
        // Night mode dims the add icon to 40% opacity, and the adapter is notified so tags can
        // pick up night backgrounds in getView.
        addIcon.setAlpha(isNightMode ? 0.4f : 1f);
        addText.setTextColor(ContextCompat.getColor(context, isNightMode ? ColorRes2.blue_126e99 : ColorRes2.blue_14A8EE));
        titleText.setTextColor(ContextCompat.getColor(context, isNightMode ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
        addContainer.setBackgroundResource(isNightMode ? DrawableIds.flow_add_night_bg : DrawableIds.flow_add_bg);
        if (adapter != null) {
            adapter.notifyDataChanged();
        }
    }

    public interface OnFlowLayoutEventListener {
        void onAddClick(boolean isAlignRight);

        void onTagLongPress(String tag);

        /**
         * 返回是否切换标签的选中状态
         */
        boolean onTagCheck(String operation, String data);
    }

    public class FlowAdapter extends TagAdapter<T> {

        public FlowAdapter(List<T> data) {
            super(data);
        }

        @Override
        public View getView(FlowLayout parent, int position, T t) {
            TextView views = (TextView) LayoutInflater.from(context)
                    .inflate(FlowLayoutRes.flow_item, parent, false);
            // Each view starts with the normal look for the current mode, and the cast assumes
            // String items.
            views.setBackgroundResource(nightMode ? DrawableIds.flow_night_bg : DrawableIds.flow_bg);
            views.setTextColor(ContextCompat.getColor(context, nightMode ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
            String text = (String) t;
            views.setText(text);
            if (source == 4) {
                // With source 4, position 0 is styled as selected, reported to onTagCheck with its
                // text as both arguments, and stored as selectedView each time the adapter builds
                // this position.
                if (position == 0) {
                    views.setBackgroundResource(nightMode ? DrawableIds.flow_select_bg_night : DrawableIds.flow_select_bg);
                    views.setTextColor(ContextCompat.getColor(context, ColorRes2.white));
                    if (listener != null) {
                        listener.onTagCheck(text, text);
                    }
                    selectedView = views;
                } else {
                    views.setBackgroundResource(nightMode ? DrawableIds.flow_night_bg : DrawableIds.flow_bg);
                    views.setTextColor(ContextCompat.getColor(context, nightMode ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
                }
            } else {
                views.setBackgroundResource(nightMode ? DrawableIds.flow_night_bg : DrawableIds.flow_bg);
                views.setTextColor(ContextCompat.getColor(context, nightMode ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
            }
            return views;
        }
    }

    public final boolean onTagClicked(View view, int position) {
        // Without a view or a listener nothing happens, and the tap is not consumed (false).
        if (view == null || listener == null) {
            return false;
        }
        try {
            // Tapping the selected tag again calls onTagCheck with an empty operation. Only a true
            // answer restores the normal style, but selectedView is cleared either way.
            if (selectedView == view) {
                boolean isDelete = listener.onTagCheck("", (String) items.get(position));
                if (selectedView != null && isDelete) {
                    selectedView.setBackgroundResource(nightMode ? DrawableIds.flow_night_bg : DrawableIds.flow_bg);
                    ((TextView) selectedView).setTextColor(ContextCompat.getColor(context, nightMode ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
                }
                selectedView = null;
            } else {
                boolean isCheck = true;
                // If position is outside items, onTagCheck is skipped and isCheck stays true, so
                // the tap still highlights the view.
                if (items != null && items.size() > position) {
                    isCheck = listener.onTagCheck((String) items.get(position), (String) items.get(position));
                }
                if (isCheck) {
                    view.setBackgroundResource(nightMode ? DrawableIds.flow_select_bg_night : DrawableIds.flow_select_bg);
                    ((TextView) view).setTextColor(ContextCompat.getColor(context, ColorRes2.white));
                }
                // The old selection is restyled only when the new one was accepted. selectedView
                // still moves to the tapped view even when isCheck is false.
                if (selectedView != null && isCheck) {
                    selectedView.setBackgroundResource(nightMode ? DrawableIds.flow_night_bg : DrawableIds.flow_bg);
                    ((TextView) selectedView).setTextColor(ContextCompat.getColor(context, nightMode ? ColorRes2.gray_888888 : ColorRes2.dark_333333));
                }
                selectedView = view;
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast or index, is swallowed, and the tap still
            // counts as consumed.
            return true;
        }
        return true;
    }

}
