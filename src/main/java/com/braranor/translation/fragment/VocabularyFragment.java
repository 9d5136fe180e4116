/*
 * Builds the selectable phrase books from the local list plus any remote entries whose names
 * appear as origins in translation history. It marks the books named in the stored selection and
 * shows them in a two-column grid. Each tap flips an item and rewrites the stored JSON selection
 * at once. The stored value is copied into origin when the view is created, and onDestroyView
 * compares against that copy; a difference posts a bus event and rebuilds the flash notification.
 * initView keeps a fixed order: colors need the night-mode flag, and data binding needs the views
 * found in initConfig.
 */
package com.braranor.translation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.operator.bean.PhraseBookBean;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.adapter.SettingSelectAdapter;
import com.braranor.translation.bean.PhrasebookBean;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.bean.TranslationManager;
import com.braranor.translation.ui.FlashNotificationManager;

import app.browser.db.AlbumItem;
import app.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of phrase books the user can pick as translation origins. The selection is stored as a JSON
 * array of AlbumItem in the translation settings, and an empty string means nothing is
 * stored.
 */
public class VocabularyFragment extends BaseFragment implements View.OnClickListener {
    public View mRootView;
    @ColorInt
    public int bgColor;
    public boolean mNightMode;
    public TextView text_all;
    public TranslationManager translationManager;
    public SettingSelectAdapter albumAdapter;
    public RecyclerView grid_data_view;
    public List<PhrasebookBean> listOrigin = new ArrayList<>();
    public String origin = "";

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_vocabulary_setting, container, false);
        // Night mode comes from the arguments written by newInstance and must be read before
        // initView, which picks colors from it.
        Bundle b = getArguments();
        if (null != b) {
            mNightMode = b.getBoolean("nightMode", false);
        }
        initView();
        return mRootView;
    }

    public static VocabularyFragment newInstance(boolean nightMode) {
        VocabularyFragment settingFragment = new VocabularyFragment();
        Bundle b = new Bundle();
        b.putBoolean("nightMode", nightMode);
        settingFragment.setArguments(b);
        return settingFragment;
    }

    public void initView() {
        initColors();
        initConfig();
        setNightMode();
        initData();
        setData();
        setListener();
    }

    private void initColors() {
        bgColor = ContextCompat.getColor(mContext, mNightMode ? R.color.public_night_mode_content : R.color.gray_eff0f2);
        // This copy is taken before initData may write a default. When nothing was stored it stays
        // "", so writing the default alone counts as a change in onDestroyView.
        origin = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationOriginSelectData();
    }

    private void initConfig() {
        translationManager = TranslationManager.getInstance(mContext);
        // mRootView is replaced by the root_layout view, which is what createRootView then
        // returns.
        mRootView = mRootView.findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
        text_all = (TextView) mRootView.findViewById(R.id.text_all);
        grid_data_view = (RecyclerView) mRootView.findViewById(R.id.grid_data_view);
    }

    /**
     * Any exception, such as a history record with a null origin, is printed and ends the build,
     * leaving listOrigin with whatever was added so far.
     */
    private void initData() {
        try {
            listOrigin.clear();
            listOrigin.addAll(translationManager.getPhraseBookList(mContext));
            List<TranslationBean> gridlist = TranslationHistoryDataProvider.getInstance(mContext).getTranslationOriginAll();
            String json = DataProvider.getInstance().getPhraseBookImplProvider().getPhrasebookJsonData();
            PhraseBookBean phraseBookBean = JSON.parseObject(json, PhraseBookBean.class);
            if (phraseBookBean != null && phraseBookBean.getList() != null) {
                for (int i = 0; i < phraseBookBean.getList().size(); i++) {
                    // A remote phrase book is added once when any history record's origin matches
                    // its name ignoring case.
                    for (TranslationBean bean : gridlist) {
                        if (bean.getOrigin().equalsIgnoreCase(phraseBookBean.getList().get(i).getName())) {
                            PhrasebookBean data = new PhrasebookBean();
                            data.setName(phraseBookBean.getList().get(i).getName());
                            data.setUrl(phraseBookBean.getList().get(i).getUrl());
                            data.setCover(phraseBookBean.getList().get(i).getCover());
                            data.setTotal(phraseBookBean.getList().get(i).getSize());
                            data.setTitle(phraseBookBean.getList().get(i).getTitle());
                            data.setTimestamp(phraseBookBean.getList().get(i).getTimestamp());
                            listOrigin.add(data);
                            break;
                        }
                    }
                }
            }
            gridlist.clear();
            String taghistory = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationOriginSelectData();
            List<AlbumItem> taglist = new ArrayList<>();
            // With no stored selection, the "wordly_browser" entry becomes the selection and is
            // stored before the marking loop below.
            if (!TextUtils.isEmpty(taghistory)) {
                taglist.addAll(JSON.parseArray(taghistory, AlbumItem.class));
            } else {
                taglist.add(new AlbumItem("wordly_browser"));
                DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData(JSON.toJSONString(taglist));
            }
            // Names match ignoring case; isSelect is only set to true here and never cleared.
            for (PhrasebookBean bean : listOrigin) {
                for (AlbumItem tagbean : taglist) {
                    if (bean.getName().equalsIgnoreCase(tagbean.getAlbum())) {
                        bean.isSelect = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNightMode() {
        if (mNightMode) {
            text_all.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void setData() {
        albumAdapter = new SettingSelectAdapter(mContext);
        // Two items per row. A tap flips isSelect on the listOrigin entry, stores the change, then
        // notifyDataSetChanged redraws the whole grid.
        grid_data_view.setLayoutManager(new GridLayoutManager(mContext, 2));
        grid_data_view.setAdapter(albumAdapter);
        albumAdapter.setData(listOrigin, mNightMode);
        albumAdapter.setOnItemClickListener((view, position) -> {
            if (listOrigin.get(position).isSelect) {
                listOrigin.get(position).isSelect = false;
            } else {
                listOrigin.get(position).isSelect = true;
            }
            updateOriginData(listOrigin.get(position));
            albumAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Whether the name is added or removed depends on the stored list, not on bean.isSelect; the
     * two stay in step only while every change goes through here. Example: stored [a, b], tapping
     * b stores [a], tapping a then stores "", and tapping c then stores [c].
     */
    private void updateOriginData(PhrasebookBean bean) {
        String taghistory = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationOriginSelectData();
        try {
            List<AlbumItem> taglist = new ArrayList<>();
            if (!TextUtils.isEmpty(taghistory)) {
                taglist.addAll(JSON.parseArray(taghistory, AlbumItem.class));
            }
            for (AlbumItem tag : taglist) {
                if (tag.getAlbum() != null && tag.getAlbum().equalsIgnoreCase(bean.getName())) {
                    // Returning right after the remove stops the for-each from going on over a
                    // modified list, which would throw ConcurrentModificationException; it also
                    // means only the first matching entry is removed.
                    taglist.remove(tag);
                    if (taglist.size() > 0) {
                        DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData(JSON.toJSONString(taglist));
                    } else {
                        DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData("");
                    }
                    return;
                }
            }
            taglist.add(new AlbumItem(bean.getName()));
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationOriginSelectData(JSON.toJSONString(taglist));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns each history record into an AlbumItem named by its origin, using the record id as
     * timestamp. The item is enabled when the copy in origin names that album, ignoring case. A
     * parse failure or a null id ends the loop, and the items built so far are returned.
     */
    private ArrayList<AlbumItem> getSettingList(List<TranslationBean> originlist) {
        ArrayList<AlbumItem> settingDataList = new ArrayList<>();
        try {
            ArrayList<AlbumItem> settingDatasaveList = null;
            if (!TextUtils.isEmpty(origin)) {
                settingDatasaveList = new ArrayList<>();
                settingDatasaveList.addAll(JSON.parseArray(origin, AlbumItem.class));
            }
            for (int i = 0; i < originlist.size(); i++) {
                AlbumItem settingData = new AlbumItem();
                settingData.setAlbum(originlist.get(i).getOrigin());
                settingData.setTimestamp(originlist.get(i).getId().longValue());
                settingData.setEnabled(false);
                if (settingDatasaveList != null) {
                    for (AlbumItem ab : settingDatasaveList) {
                        if (ab.getAlbum() != null && ab.getAlbum().equalsIgnoreCase(originlist.get(i).getOrigin())) {
                            settingData.setEnabled(true);
                        }
                    }
                }
                settingDataList.add(settingData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return settingDataList;
    }

    private void setListener() {
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public void onDestroyView() {
        // The comparison ignores case and uses the copy taken in initColors. Only a changed stored
        // selection posts the bus event and refreshes the flash notification words.
        if (!origin.equalsIgnoreCase(DataProvider.getInstance().getTranslationSettingsProvider().getTranslationOriginSelectData())) {
            AppBus.getInstance().post(new BusEvent(4105));
            FlashNotificationManager.getInstance(mContext).cleanWords();
            FlashNotificationManager.getInstance(mContext).showNotification();
        }
        super.onDestroyView();
    }
}
