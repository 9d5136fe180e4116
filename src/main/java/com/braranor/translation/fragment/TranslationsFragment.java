/*
 * Shows the saved translation history in a list that can be filtered to all entries, yesterday's
 * entries, or entries older than yesterday. createRootView reads the night-mode argument and then
 * calls initView, which runs initConfig, initListView and setNightMode in that order before
 * posting LoadRunnable to the main thread 100 ms later. mHistoryList is shared state: the adapter
 * is built with it, LoadRunnable refills it in place, the delete callback removes from it, and
 * getTypeData copies filtered subsets out of it. initConfig must run first because the delete
 * callback uses mDataProvider, and the views must exist before setNightMode styles them.
 */
package com.braranor.translation.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragment.BaseFragment;

import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.adapter.TranslationsAdapter;
import com.braranor.translation.adapter.WrapContentLinearLayoutManager;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.listener.OnTranslationDeleteListener;
import com.braranor.translation.ui.EmptyView;

import java.util.ArrayList;
import java.util.Calendar;

public class TranslationsFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mHistoryTranslationRecyclerView;
    private EmptyView empty_view;
    private TranslationHistoryDataProvider mDataProvider;
    private ArrayList<TranslationBean> mHistoryList = new ArrayList<>();
    private TranslationsAdapter mAdapter;

    private RadioGroup mRadioGroup;
    private RadioButton radio_all;
    private RadioButton radio_yesterday;
    private RadioButton radio_last_week;
    private boolean mNightMode;

    /**
     * Builds a fade-in from transparent to opaque over 200 ms. The delay of 1 is a fraction of
     * that duration, so each child starts 200 ms after the one before it.
     */
    public static LayoutAnimationController getAnimIn() {
        AnimationSet animationSet = new AnimationSet(false);
        AlphaAnimation alphaAnimation;
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        return new LayoutAnimationController(animationSet, 1);
    }

    /**
     * Loads the history after the views are set up; initView posts it with a 100 ms delay rather
     * than running it inline.
     */
    public class LoadRunnable implements Runnable {
        private LoadRunnable() {
        }

        @Override
        public void run() {
            try {
                // Clears and refills the list in place rather than replacing it, so the list
                // object the adapter was built with stays current.
                mHistoryList.clear();
                mHistoryList.addAll(mDataProvider.getTranslationSentence());
                if (mAdapter != null) {
                    mAdapter.setNewData(mHistoryList);
                }

                // The empty view is only hidden here and never shown again, so it stays visible
                // only when the first load finds no entries.
                if (mHistoryList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns a new list, so filtering never changes mHistoryList. Type 1 and any unknown type
     * copy everything, type 2 keeps yesterday's entries, and type 3 keeps entries older than
     * yesterday.
     */
    private ArrayList<TranslationBean> getTypeData(int type) {
        ArrayList<TranslationBean> list = new ArrayList<>();
        if (type == 1) {
            list.addAll(mHistoryList);
        } else if (type == 2) {
            try {
                for (TranslationBean bean : mHistoryList) {
                    // Updated_at is stored in milliseconds, as the bounds are, and both bounds are
                    // exclusive. If today starts at 1,700,006,400,000 ms, kept values lie strictly
                    // between 1,699,920,000,000 and 1,700,006,400,000.
                    if (bean.getUpdated_at() < getTodayMills() && (bean.getUpdated_at() > getTodayMills() - 24 * 3600 * 1000)) {
                        list.add(bean);
                    }
                }
            } catch (Exception e) {
                // Returns whatever matched before the failure instead of an empty list.
                return list;
            }
        } else if (type == 3) {
            for (TranslationBean bean : mHistoryList) {
                // Uses the same exclusive lower bound as type 2, in milliseconds.
                if (bean.getUpdated_at() < getTodayMills() - 24 * 3600 * 1000) {
                    list.add(bean);
                }
            }
        } else {
            list.addAll(mHistoryList);
        }
        return list;
    }

    private void initConfig() {
        mDataProvider = TranslationHistoryDataProvider.getInstance(mContext.getApplicationContext());
    }

    private void initListView() {
        mHistoryTranslationRecyclerView = (RecyclerView) mRootView.findViewById(R.id.history_translation_list);
        empty_view = (EmptyView) mRootView.findViewById(R.id.empty_view);
        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.radio_group);
        radio_all = (RadioButton) mRootView.findViewById(R.id.radio_all);
        radio_yesterday = (RadioButton) mRootView.findViewById(R.id.radio_yesterday);
        radio_last_week = (RadioButton) mRootView.findViewById(R.id.radio_last_week);
        // The delete callback removes only the first entry whose name equals the given text,
        // ignoring case, from both the data provider and the in-memory list.
        mAdapter = new TranslationsAdapter(mContext, mHistoryList, mNightMode, new OnTranslationDeleteListener() {
            @Override
            public void onTranslationDeleteListener(String text) {
                for (TranslationBean bean : mHistoryList) {
                    if (bean.getName().equalsIgnoreCase(text)) {
                        mDataProvider.deleteTranslationSentence(bean);
                        mHistoryList.remove(bean);
                        // With no filter selected, the adapter is only told to redraw. With a
                        // filter selected, the filtered subset is rebuilt from the shortened list
                        // so that the deleted entry drops out of the view.
                        if (mRadioGroup.getCheckedRadioButtonId() == View.NO_ID) {
                            mAdapter.notifyDataSetChanged();
                        } else {
                            showTypeData(mRadioGroup.getCheckedRadioButtonId());
                        }
                        // Breaking straight after the removal stops the for-each loop from
                        // advancing over the list it just changed.
                        break;
                    }
                }
            }
        });
        mHistoryTranslationRecyclerView.setAdapter(mAdapter);
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(mContext);
        mHistoryTranslationRecyclerView.setLayoutManager(layoutManager);
        mRadioGroup.setOnCheckedChangeListener((group, checkedId) -> showTypeData(checkedId));
    }

    /**
     * Maps each radio button ID to a getTypeData type. Any other ID leaves the adapter's data
     * unchanged.
     */
    private void showTypeData(int checkedId) {
        if (checkedId == R.id.radio_all) {
            mAdapter.setNewData(getTypeData(1));
        } else if (checkedId == R.id.radio_yesterday) {
            mAdapter.setNewData(getTypeData(2));
        } else if (checkedId == R.id.radio_last_week) {
            mAdapter.setNewData(getTypeData(3));
        }
    }

    public static TranslationsFragment newInstance(boolean nightMode) {
        TranslationsFragment fragment = new TranslationsFragment();
        Bundle args = new Bundle();
        args.putBoolean("nightMode", nightMode);
        fragment.setArguments(args);
        return fragment;
    }

    private void setNightMode() {
        mRadioGroup.setBackgroundResource(mNightMode ? R.drawable.words_selected_bg_night: R.drawable.words_selected_bg);
        // Only night mode swaps the text color selectors and backgrounds. In day mode the buttons
        // keep their styling from the layout.
        if (mNightMode) {
            radio_all.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_black_gray_color_night));
            radio_all.setBackgroundResource(R.drawable.translation_radio_style_night);
            radio_yesterday.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_black_gray_color_night));
            radio_yesterday.setBackgroundResource(R.drawable.translation_radio_style_night);
            radio_last_week.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_black_gray_color_night));
            radio_last_week.setBackgroundResource(R.drawable.translation_radio_style_night);
        }

        empty_view.setNight(mNightMode);
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_history_translation, container, false);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments, mNightMode keeps its default of false.
            mNightMode = args.getBoolean("nightMode", false);
        }
        initView();

        return mRootView;
    }

    /**
     * Returns the most recent local midnight in the default time zone, in milliseconds, by zeroing
     * every field below the day. For example, 15:42:10.500 becomes 00:00:00.000 of the same day.
     * getTypeData calls it again for every comparison.
     */
    public long getTodayMills() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);  //小时
        c.set(Calendar.SECOND, 0);  // 0秒
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    public void initView() {
        initConfig();
        initListView();
        setNightMode();
        HandlerUtils.postOnMainThreadDelay(new LoadRunnable(), 100);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }
}
