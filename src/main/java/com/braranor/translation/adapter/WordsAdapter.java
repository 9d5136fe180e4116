/*
 * Only data is supplied here; the base class turns groups into flat rows and view types.
 * mGroupType decides both which child list a group yields and which text its header shows. Because
 * counts and binding read the same list, they stay consistent. setGroups swaps the data and mode
 * together, then refreshes everything. The night flag is fixed at construction.
 */
package com.braranor.translation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.adapter.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.braranor.translation.adapter.groupedadapter.holder.BaseViewHolder;
import com.braranor.translation.bean.GroupTranslationBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Phrasebook words grouped by the day they were saved (groupType 0) or by first letter (groupType
 * 1): a header row with the date or letter, then one cell per word.
 */
public class WordsAdapter extends GroupedRecyclerViewAdapter {
    private List<GroupTranslationBean> mGroups;
    /**
     * Zero selects date grouping; any other value selects the first-letter lists and titles.
     */
    private int mGroupType = 0;
    private final boolean mNight;

    public WordsAdapter(Context context, List<GroupTranslationBean> groups, boolean night) {
        super(context);
        // May be null; getGroupCount then reports no groups.
        mGroups = groups;
        mNight = night;
    }

    public void setGroups(List<GroupTranslationBean> groups, int groupType) {
        mGroups = groups;
        mGroupType = groupType;
        // A full refresh, since group and row counts may all change.
        notifyDataChanged();
    }

    private ArrayList<TranslationBean> children(int groupPosition) {
        GroupTranslationBean group = mGroups.get(groupPosition);
        return mGroupType == 0 ? group.getDateTranslation() : group.getFirstTranslation();
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<TranslationBean> list = children(groupPosition);
        // A null child list counts as an empty group, which still shows its header row.
        return list == null ? 0 : list.size();
    }

    @Override
    public int getHeaderLayout() {
        return R.layout.layout_words_group_header;
    }

    @Override
    public int getChildLayout() {
        return R.layout.layout_words_group_child;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        GroupTranslationBean group = mGroups.get(groupPosition);
        TextView title = holder.get(R.id.text_group_title);
        title.setText(mGroupType == 0 ? group.getDate() : group.getFirst());
        // Header text is dimmer than word text in both themes; the color is set on every bind, so
        // recycled rows always match the fixed night flag.
        title.setTextColor(mNight ? Color.parseColor("#8A8A8A") : Color.parseColor("#666666"));
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        TextView word = holder.get(R.id.text_word);
        word.setText(children(groupPosition).get(childPosition).getName());
        word.setTextColor(mNight ? Color.parseColor("#DDDDDD") : Color.parseColor("#222222"));
    }
}
