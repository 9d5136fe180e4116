/*
 * Shows one phrasebook's saved words in a two-column grouped grid, grouped either by the day each
 * word was last updated or by its first letter. onCreate reads the intent extras, and initView
 * then registers on the event bus, binds the views and calls showData. showData rebuilds both the
 * date groups and the letter groups on a worker thread and posts LoadRunnable to the main thread,
 * which hands whichever list groupType selects to the adapter. The sort dropdown changes groupType
 * and the reverse flags in place, and clicking a word records its position and opens a
 * HistoryDialog. A bus event with code 4097 then removes that recorded word from both group lists,
 * and analytics events are logged on show, on clicks and on exit.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.otto.Subscribe;
import app.browser.db.AlbumItem;

import com.braranor.browser.dataprovider.translation.TranslationPhrasebookImplProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.adapter.WordsAdapter;
import com.braranor.translation.adapter.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.braranor.translation.adapter.groupedadapter.holder.BaseViewHolder;
import com.braranor.translation.adapter.groupedadapter.layoutmanger.GroupedGridLayoutManager;
import com.braranor.translation.bean.GroupTranslationBean;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.bean.TranslationManager;
import com.braranor.translation.listener.OnDialogListener;
import com.braranor.translation.listener.OnHistoryDialogListener;
import com.braranor.translation.util.DateUtils;
import com.braranor.translation.util.FirstLetterUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranslationPhrasebookActivity extends BaseStatusBarActivity implements View.OnClickListener, GroupedRecyclerViewAdapter.OnChildClickListener {
    private RecyclerView mHistoryWordsRecyclerView;
    private WordsAdapter mAdapter;
    private LinearLayout mLinearAllSelect;
    private Context aContext;
    private boolean mNightMode;
    /**
     * Letter groups, each keyed by getFirst; they are sorted ascending by A_Z_Data after every
     * rebuild and are shown when groupType is 1.
     */
    private ArrayList<GroupTranslationBean> mHistoryList = new ArrayList<>();
    /**
     * Date groups, each keyed by a "yyyy/MM/dd" day string in the order getGroupList first meets
     * each day; they are shown when groupType is 0.
     */
    private ArrayList<GroupTranslationBean> mHistoryDateList = new ArrayList<>();
    private TranslationHistoryDataProvider mDataProvider;
    private TranslationPhrasebookImplProvider mPhrasebookProvider;
    /**
     * Also decides which of the two lists onChildClick, deleteOtherData and updateHistoryListData
     * index into, so it must match the list the adapter is showing.
     */
    private int groupType = 0;//0根据日期加载 1根据AZ字母加载
    /**
     * Set by onChildClick and read by updateHistoryListData to find the word to remove; both stay
     * -1 until the first click.
     */
    private int groupPosition = -1;
    private int childPosition = -1;
    /**
     * These flags record whether the stored list is currently reversed, so a re-sort reverses only
     * when the state changes, and LoadRunnable reapplies the flag to a freshly rebuilt list.
     */
    private int dateReverse = 0;//日期0正序 1逆序
    private int azReverse = 0;//az0正序 1逆序
    private String title;
    private String name, url;
    private long timestamp;
    private View mRootView;
    private FrameLayout loading_view;
    private ImageView toolbar_back;
    private ImageView image_down;
    private ImageView image_sort;
    private TextView text_all;
    private TextView textTitle;
    private View relative_top_bg;
    private TextView text_sort;
    private LinearLayout linear_sort;
    private EmptyView empty_view;
    private SortDialogView sortDialogView;
    private SelectSortView selectSortView;
    private TranslationManager translationManager;
    private HistoryDialog historyDialog;
    /**
     * Seconds since the epoch at which the screen finished setting up; EventLog uses it to report
     * how long the screen stayed open.
     */
    private long startTime = 0L;
    @ColorInt
    private int bgColor, fontColor;
    /**
     * Counts word clicks for the exit analytics event.
     */
    private int number = 0;

    /**
     * Packs the display options into extras that onCreate reads back under the same keys, and
     * timestamp defaults to 0 there when absent.
     */
    public static void startActivity(Context context, boolean nightMode, String title, String name, String url, long timestamp) {
        try {
            Intent intent = new Intent(context, TranslationPhrasebookActivity.class);
            // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, because there is
            // no existing task to join.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("nightMode", nightMode);
            intent.putExtra("title", title);
            intent.putExtra("name", name);
            intent.putExtra("url", url);
            intent.putExtra("timestamp", timestamp);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_translation_phrasebook;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the init calls because initStatusBar, initColors and setNight
        // branch on mNightMode and initListView uses title.
        if (getIntent() != null) {
            mNightMode = getIntent().getBooleanExtra("nightMode", false);
            title = getIntent().getStringExtra("title");
            name = getIntent().getStringExtra("name");
            url = getIntent().getStringExtra("url");
            timestamp = getIntent().getLongExtra("timestamp", 0L);
        }
        aContext = this;
        initStatusBar();
        initColors();
        initView();
    }


    @Override
    public void onDestroy() {
        // Clearing aContext first lets the background runnable in getNetPhraseBook see that the
        // screen is gone; its check happens before it touches the lists.
        aContext = null;
        EventLog();
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * The order matters: initConfig registers on the bus and creates the providers used later,
     * initListView binds the views that setNight and setTopDialogType change, and initData starts
     * the first load only once the adapter exists.
     */
    public void initView() {
        initConfig();
        initListView();
        setNight();
        setTopDialogType();
        initData();
        startTime = System.currentTimeMillis() / 1000;
        UmeAnalytics.logEvent(mContext, "phrasebook_detail_show");
    }

    private void initStatusBar() {
        // The status bar colour is picked from the night or day resource so it matches the
        // toolbar.
        StatusBarUtils.setStatusBarColor(this, mNightMode ? ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night) : ContextCompat.getColor(this, R.color.statusbar_toolbar_color));
    }

    private void initColors() {
        bgColor = ContextCompat.getColor(this, mNightMode ? R.color.public_content_color_night : R.color.public_content_color);
        fontColor = ContextCompat.getColor(this, mNightMode ? R.color.gray_dcdcdc : R.color.black_333333);
    }

    private void initListView() {
        mRootView = findViewById(R.id.root_layout);
        mRootView.setBackgroundColor(bgColor);
        loading_view = findViewById(R.id.loading_view);
        empty_view = findViewById(R.id.empty_view);
        mHistoryWordsRecyclerView = findViewById(R.id.history_words_list);
        mLinearAllSelect = findViewById(R.id.linear_all_select);
        textTitle = findViewById(R.id.title);
        toolbar_back = findViewById(R.id.toolbar_back);
        image_down = findViewById(R.id.image_down);
        image_sort = findViewById(R.id.image_sort);
        text_all = findViewById(R.id.text_all);
        relative_top_bg = findViewById(R.id.relative_top_bg);
        text_sort = findViewById(R.id.text_sort);
        linear_sort = findViewById(R.id.linear_sort);
        linear_sort.setOnClickListener(this);
        toolbar_back.setOnClickListener(this);
        mLinearAllSelect.setOnClickListener(this);
        // The adapter gets the letter list at first, but LoadRunnable replaces its groups with the
        // date list on the first load, because groupType starts at 0.
        mAdapter = new WordsAdapter(aContext, mHistoryList, mNightMode);
        mHistoryWordsRecyclerView.setAdapter(mAdapter);

        // A span count of 2 lays the children out two per row, and passing the adapter lets the
        // manager tell group headers from children.
        GroupedGridLayoutManager gridLayoutManager = new GroupedGridLayoutManager(aContext, 2, mAdapter);
        mHistoryWordsRecyclerView.setLayoutManager(gridLayoutManager);

        mAdapter.setOnChildClickListener(this);
        text_sort.setText(getString(R.string.date));// 默认在日期
        if (title != null) {
            // Newlines are removed so that a multi-line phrasebook title shows on one line in the
            // toolbar.
            textTitle.setText(title.replaceAll("\n", ""));
        }
    }

    private void setNight() {
        relative_top_bg.setBackgroundResource(mNightMode ? R.drawable.words_selected_bg_night : R.drawable.words_selected_bg);
        mLinearAllSelect.setActivated(mNightMode);
        linear_sort.setActivated(mNightMode);
        image_down.setImageResource(mNightMode ? R.mipmap.translation_words_down_night : R.mipmap.translation_words_down);
        image_sort.setImageResource(mNightMode ? R.mipmap.translation_words_down_night : R.mipmap.translation_words_down);
        toolbar_back.setImageResource(mNightMode ? R.mipmap.ic_back_night : R.mipmap.ic_back_dark);
        textTitle.setTextColor(fontColor);
        // Only night mode overrides these label colours; in day mode they keep the colours set in
        // the layout.
        if (mNightMode) {
            text_all.setTextColor(ContextCompat.getColor(aContext, R.color.gray_dcdcdc));
            text_sort.setTextColor(ContextCompat.getColor(aContext, R.color.gray_dcdcdc));
        }
        empty_view.setNight(mNightMode);
    }

    // 去掉排序按钮的靠右规则，并隐藏全部筛选按钮
    private void setTopDialogType() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear_sort.getLayoutParams();
        // RelativeLayout.LayoutParams.removeRule exists only from API 17 (JELLY_BEAN_MR1); on
        // older devices the button keeps its right alignment.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        linear_sort.setLayoutParams(layoutParams);
        mLinearAllSelect.setVisibility(View.GONE);
    }

    private void initConfig() {
        AppBus.getInstance().register(this);
        mDataProvider = TranslationHistoryDataProvider.getInstance(aContext);
        mPhrasebookProvider = new TranslationPhrasebookImplProvider(aContext);
        translationManager = TranslationManager.getInstance(aContext);
    }

    private void initData() {
        showData();
    }

    /**
     * Downloads the phrasebook JSON from url and saves its "list" array under name. It then
     * records timestamp as the phrasebook's network date and reloads both group lists the same way
     * showData does. A null url returns before any request is made.
     */
    private void getNetPhraseBook() {
        if (url == null) return;
                HttpRequest.getInstance().getForString(url, new StringCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            final JSONArray list = jsonObject.getJSONArray("list");
                            // Saving to the database runs on a pool thread, and the adapter update
                            // is posted back to the main thread through LoadRunnable.
                            ThreadPoolManager.getInstance().executor(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != mDataProvider && null != mPhrasebookProvider && aContext != null) {
                                        mDataProvider.insertTranslationListJson(list, name);
                                        mPhrasebookProvider.setPhrasebookNetDate(name, timestamp);
                                        // aContext is checked again after the database writes,
                                        // because onDestroy may have cleared it while they ran.
                                        if (aContext == null) {
                                            return;
                                        }
                                        mHistoryList.clear();
                                        mHistoryDateList.clear();
                                        getGroupList();
                                        HandlerUtils.postOnMainThreadDelay(new LoadRunnable(), 10);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A response that is not valid JSON or has no "list" array ends up
                            // here, and only the loading indicator is hidden.
                            showLoading(false);
                        }
                    }

                    @Override
                    public void onFailure(int code, String failure) {
                        showLoading(false);
                    }
                });
    }

    /**
     * Builds both groupings in one pass over the rows that getHistorySelectData returns for name,
     * and it appends to the two lists, so callers clear them first. LinkedHashMap keeps each group
     * in the order its key first appears. For example, rows A, B, C where A and C were updated on
     * the same day give the date groups [A, C] then [B]. The letter groups are then reordered by
     * A_Z_Data, while the date groups keep the query's order.
     */
    private void getGroupList() {
        if (translationManager == null) return;
        List<TranslationBean> list = translationManager.getHistorySelectData(name);
        // 日期分组
        Map<String, ArrayList<TranslationBean>> map = new LinkedHashMap<>();
        // AZ分组
        Map<String, ArrayList<TranslationBean>> mapFirstLetter = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            // 根据A-Z分组
            if (!mapFirstLetter.containsKey(FirstLetterUtils.getFirstLetter(list.get(i).getName()))) {
                ArrayList<TranslationBean> translationData = new ArrayList<>();
                translationData.add(list.get(i));
                mapFirstLetter.put(FirstLetterUtils.getFirstLetter(list.get(i).getName()), translationData);
            } else {
                ArrayList<TranslationBean> translationData = mapFirstLetter.get(FirstLetterUtils.getFirstLetter(list.get(i).getName()));
                translationData.add(list.get(i));
                mapFirstLetter.put(FirstLetterUtils.getFirstLetter(list.get(i).getName()), translationData);
            }

            // 根据日期分组
            if (!map.containsKey(DateUtils.getDateToString(list.get(i).getUpdated_at(), "yyyy/MM/dd"))) {
                ArrayList<TranslationBean> translationData = new ArrayList<>();
                translationData.add(list.get(i));
                map.put(DateUtils.getDateToString(list.get(i).getUpdated_at(), "yyyy/MM/dd"), translationData);
            } else {
                ArrayList<TranslationBean> translationData = map.get(DateUtils.getDateToString(list.get(i).getUpdated_at(), "yyyy/MM/dd"));
                translationData.add(list.get(i));
                map.put(DateUtils.getDateToString(list.get(i).getUpdated_at(), "yyyy/MM/dd"), translationData);
            }

        }

        for (Map.Entry<String, ArrayList<TranslationBean>> entity : mapFirstLetter.entrySet()) {
            GroupTranslationBean bean = new GroupTranslationBean();
            bean.setFirst(entity.getKey());
            bean.setFirstTranslation(entity.getValue());
            mHistoryList.add(bean);
        }

        for (Map.Entry<String, ArrayList<TranslationBean>> entry : map.entrySet()) {
            GroupTranslationBean bean = new GroupTranslationBean();
            bean.setDate(entry.getKey());
            bean.setDateTranslation(entry.getValue());
            mHistoryDateList.add(bean);
        }
        // Only the letter list is sorted, and the date list is left in query order.
        A_Z_Data();
    }

    // 升序排序
    private void A_Z_Data() {
        try {
            Collections.sort(mHistoryList, new Comparator<GroupTranslationBean>() {
                @Override
                public int compare(GroupTranslationBean arg0, GroupTranslationBean arg1) {
                    // String.compareTo orders by UTF-16 code unit, so an uppercase key such as "Z"
                    // sorts before a lowercase one such as "a".
                    return arg0.getFirst().compareTo(arg1.getFirst());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread after a rebuild and pushes the list chosen by groupType to the
     * adapter. The rebuilt lists are in base order, so the stored reverse flag is applied again
     * here to keep the order the user picked. It only hides empty_view when there is data and
     * never shows it.
     */
    public class LoadRunnable implements Runnable {

        @Override
        public void run() {
            try {
                if (mAdapter != null) {
                    if (groupType == 0) {
                        if (dateReverse == 1) {
                            Collections.reverse(mHistoryDateList);
                        }
                        mAdapter.setGroups(mHistoryDateList, groupType);
                        if (mHistoryDateList.size() > 0) {
                            empty_view.setVisibility(View.GONE);
                        }
                    } else if (groupType == 1) {
                        if (azReverse == 1) {
                            Collections.reverse(mHistoryList);
                        }
                        mAdapter.setGroups(mHistoryList, groupType);
                        if (mHistoryList.size() > 0) {
                            empty_view.setVisibility(View.GONE);
                        }
                    }
                }
                // The loading indicator is hidden on every path, including when the adapter is
                // null or an exception is thrown.
                showLoading(false);
            } catch (Exception e) {
                e.printStackTrace();
                showLoading(false);
            }
        }
    }

    // 取消收藏，并从另一种分组的数据中移除同名词条
    private void deleteOtherData(TranslationBean bean) {
        if (bean == null) return;
        // The database change runs first, on the calling thread, before either list in memory is
        // touched.
        mDataProvider.cancelFlashCard(bean.getName(), false, bean.getFrom(), bean.getTo(), bean.getOrigin());
        if (groupType == 0) {
            for (int i = 0; i < mHistoryList.size(); i++) {
                for (int j = 0; j < mHistoryList.get(i).getFirstTranslation().size(); j++) {
                    if (bean.getName().equalsIgnoreCase(mHistoryList.get(i).getFirstTranslation().get(j).getName())) {
                        mHistoryList.get(i).getFirstTranslation().remove(j);
                        if ((mHistoryList.get(i).getFirstTranslation() == null) || (mHistoryList.get(i).getFirstTranslation().size() == 0)) {
                            mHistoryList.remove(i);
                        }
                        return;
                    }
                }
            }
        } else {
            for (int i = 0; i < mHistoryDateList.size(); i++) {
                for (int j = 0; j < mHistoryDateList.get(i).getDateTranslation().size(); j++) {
                    if (bean.getName().equalsIgnoreCase(mHistoryDateList.get(i).getDateTranslation().get(j).getName())) {
                        mHistoryDateList.get(i).getDateTranslation().remove(j);
                        if ((mHistoryDateList.get(i).getDateTranslation() == null) || (mHistoryDateList.get(i).getDateTranslation().size() == 0)) {
                            mHistoryDateList.remove(i);
                        }
                        return;
                    }
                }
            }
        }
    }

    /**
     * loading_view is null until initListView has run, so calls made earlier do nothing.
     */
    private void showLoading(boolean show) {
        if (loading_view != null) {
            if (show) {
                loading_view.setVisibility(View.VISIBLE);
            } else {
                loading_view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // The positions are stored so that a later bus event with code 4097 can remove this exact
        // child; they index the list chosen by groupType, which the adapter is showing.
        number++;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        if (groupType == 0) {
            showHistoryDialog(mHistoryDateList.get(groupPosition).getDateTranslation().get(childPosition));
            Bundle bundle = new Bundle();
            bundle.putString("word", mHistoryDateList.get(groupPosition).getDateTranslation().get(childPosition).getName());
            UmeAnalytics.logEvent(aContext, "phrasebook_word_click_item", bundle);
        } else {
            showHistoryDialog(mHistoryList.get(groupPosition).getFirstTranslation().get(childPosition));
            Bundle bundle = new Bundle();
            bundle.putString("word", mHistoryList.get(groupPosition).getFirstTranslation().get(childPosition).getName());
            UmeAnalytics.logEvent(aContext, "phrasebook_word_click_item", bundle);
        }
    }

    /**
     * Receives the choice from the album dropdown: it reloads both lists from the database and
     * labels the button with the album name, or with the "all" string when no album is chosen. The
     * analytics type falls back to the literal "All".
     */
    public OnDialogListener listener = new OnDialogListener() {

        @Override
        public void onDialogListener(int key, AlbumItem item) {
            showData();
            if (item != null) {
                text_all.setText(item.getAlbum());
            } else {
                text_all.setText(getString(R.string.all));
            }
            Bundle bundle = new Bundle();
            bundle.putString("type", item != null ? item.getAlbum() : "All");
            UmeAnalytics.logEvent(aContext, "phrasebook_select_data", bundle);
        }
    };

    /**
     * Receives the sort choice: key 0 picks date grouping and key 1 picks letter grouping, and
     * value 1 means reversed. Each list is reversed only when its flag changes. For example, with
     * dateReverse at 0, picking value 1 reverses the list and sets the flag to 1, picking 1 again
     * changes nothing, and picking 0 reverses it back and sets the flag to 0.
     */
    public OnHistoryDialogListener historyDialogListener = new OnHistoryDialogListener() {

        @Override
        public void onHistoryDialogListener(int key, int value) {
            switch (key) {
                case 0: // 日期
                    if (text_sort != null) {
                        text_sort.setText(getString(R.string.date));
                        groupType = 0;
                        // Switching grouping leaves the other list's flag and order as they are,
                        // so returning to it restores the direction picked before.
                        if (value == 1) {
                            if (dateReverse != 1) {
                                Collections.reverse(mHistoryDateList);// 时间逆序
                            }
                            dateReverse = value;
                        } else {
                            if (dateReverse == 1) {
                                Collections.reverse(mHistoryDateList);// 恢复时间正序
                                dateReverse = value;
                            }
                        }
                        mAdapter.setGroups(mHistoryDateList, groupType);
                        if (mHistoryDateList.size() > 0) {
                            empty_view.setVisibility(View.GONE);
                        }
                        UmeAnalytics.logEvent(aContext, "phrasebook_sort_date_click");
                    }
                    break;
                case 1: // A-Z
                    if (text_sort != null) {
                        groupType = 1;
                        if (value == 1) {
                            if (azReverse != 1) {
                                Collections.reverse(mHistoryList);// 字母逆序
                            }
                            azReverse = value;
                            // The label is set directly to "Z-A" or "A-Z" rather than read from a
                            // string resource.
                            text_sort.setText("Z-A");
                        } else {
                            if (azReverse == 1) {
                                Collections.reverse(mHistoryList);// 恢复字母正序
                                azReverse = value;
                            }
                            text_sort.setText("A-Z");
                        }
                        mAdapter.setGroups(mHistoryList, groupType);
                        if (mHistoryList.size() > 0) {
                            empty_view.setVisibility(View.GONE);
                        }
                        UmeAnalytics.logEvent(aContext, "phrasebook_sort_az_click");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks are matched by view identity against the stored views. The album dropdown is
        // created once and reused, keeping its listener.
        if (v == mLinearAllSelect) {
            if (selectSortView == null) {
                selectSortView = new SelectSortView(aContext, mNightMode);
                selectSortView.setDialogListener(listener);
            }
            selectSortView.showAsDropDown(mLinearAllSelect);
        } else if (v == linear_sort) {
            showSortDialog();
        } else if (v == toolbar_back) {
            onBackPressed();
        }
    }

    private void showSortDialog() {
        // The sort dropdown is created on first use and reused afterwards, so it keeps its
        // listener and night setting.
        if (sortDialogView == null) {
            sortDialogView = new SortDialogView(aContext, mNightMode);
            sortDialogView.setOnHistoryDialogListener(historyDialogListener);
        }
        sortDialogView.showAsDropDown(linear_sort);
    }

    /**
     * Clears and rebuilds both lists on a pool thread, then posts LoadRunnable 10 ms later on the
     * main thread to show the result. The lists are modified off the main thread while the adapter
     * still holds them until LoadRunnable calls setGroups.
     */
    private void showData() {
        ThreadPoolManager.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                try {
                    mHistoryList.clear();
                    mHistoryDateList.clear();
                    getGroupList();
                    HandlerUtils.postOnMainThreadDelay(new LoadRunnable(), 10);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // OkHttp's Dispatcher.cancelAll cancels every queued and running call on the client
        // returned by HttpRequest, including any pending phrasebook download.
        HttpRequest.getInstance().getOkHttpClient().dispatcher().cancelAll();
        super.onBackPressed();
    }

    private void showHistoryDialog(TranslationBean bean) {
        // Any earlier dialog is dismissed and dropped first, so at most one word dialog from this
        // screen is on screen at a time.
        if (historyDialog != null) {
            if (historyDialog.isShowing()) {
                historyDialog.dismiss();
            }
            historyDialog = null;
        }
        historyDialog = new HistoryDialog(mActivity, mNightMode);
        historyDialog.showData(bean);
    }

    @Subscribe
    public void updateHistoryListData(BusEvent event) {
        // Code 4097 removes the word recorded by the last onChildClick. deleteOtherData has to run
        // first, while the entry is still at groupPosition and childPosition, because it reads
        // that bean's name and language fields. The child is then removed from the displayed list,
        // the group is dropped if it became empty, and the adapter is refreshed in full.
        if (event.getCode() == 4097) {
            if (groupType == 0) {
                deleteOtherData(mHistoryDateList.get(groupPosition).getDateTranslation().get(childPosition));
                mHistoryDateList.get(groupPosition).getDateTranslation().remove(childPosition);
                mAdapter.notifyChildRemoved(groupPosition, childPosition);
                if ((mHistoryDateList.get(groupPosition).getDateTranslation() == null) || (mHistoryDateList.get(groupPosition).getDateTranslation().size() == 0)) {
                    mHistoryDateList.remove(groupPosition);
                }
                if (mHistoryDateList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                }
            } else {
                deleteOtherData(mHistoryList.get(groupPosition).getFirstTranslation().get(childPosition));
                mHistoryList.get(groupPosition).getFirstTranslation().remove(childPosition);
                mAdapter.notifyChildRemoved(groupPosition, childPosition);
                if ((mHistoryList.get(groupPosition).getFirstTranslation() == null) || (mHistoryList.get(groupPosition).getFirstTranslation().size() == 0)) {
                    mHistoryList.remove(groupPosition);
                }
                if (mHistoryList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                }
            }
            mAdapter.notifyDataChanged();
        }
    }

    /**
     * Reports how long the screen was open and how many words were clicked. The duration is left
     * out when startTime was never set or the clock has not moved past it, while the click count
     * is always sent.
     */
    private void EventLog() {
        long time = System.currentTimeMillis() / 1000;
        Bundle bundle = new Bundle();
        if (startTime > 0 && time > startTime) {
            bundle.putLong("time", time - startTime);
        }
        bundle.putInt("number", number);
        UmeAnalytics.logEvent(mContext, "phrasebook_detail_exit", bundle);
    }
}
