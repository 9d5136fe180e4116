/*
 * Shows the user's phrasebooks in a two-column grid. Tapping an item opens it, or, for an item not
 * marked as modified, starts phrasebook creation, which is gated on login and on the number of
 * phrasebooks. An edit toggle switches the adapter into delete mode, and a delete removes the
 * phrasebook from the locally stored JSON and from the history provider. initConfig registers the
 * fragment with AppBus and records the current origin selection. onDestroyView unregisters it and,
 * if the selection changed, posts bus event 4105 and rebuilds the flash notification. LoadRunnable
 * fills the grid 100 ms after the view is created and again 50 ms after a creation request returns
 * a result.
 */
package com.braranor.translation.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.LoginCallback;
import app.browser.db.TextEntry;
import app.ui.fragment.BaseFragment;

import com.braranor.account.model.AccountInfo;
import com.braranor.account.ui.MyAccountActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.operator.bean.PhraseBookBean;
import com.braranor.browser.dataprovider.translation.TranslationPhrasebookImplProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.translation.R;
import com.braranor.translation.adapter.PhrasebookAdapter;
import com.braranor.translation.bean.PhrasebookBean;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.bean.TranslationManager;
import com.braranor.translation.dialog.PhrasebookDeleteDialog;
import com.braranor.translation.dialog.PhrasebookPremiumDialog;
import com.braranor.translation.ui.CreatePhrasebookActivity;
import com.braranor.translation.ui.EmptyView;
import com.braranor.translation.ui.FlashNotificationManager;
import com.braranor.translation.ui.TranslationPhrasebookActivity;
import com.braranor.translation.util.LanguageUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class WordsFragment extends BaseFragment implements View.OnClickListener,
        PhrasebookAdapter.OnItemClickListener {
    private RecyclerView mHistoryWordsRecyclerView;
    private EmptyView empty_view;
    private ImageView image_switch_delete;
    private TextView tv_confirm;

    private TranslationPhrasebookImplProvider mDataProvider;
    private ArrayList<PhrasebookBean> mHistoryList = new ArrayList<>();

    private PhrasebookAdapter phrasebookAdapter;
    private boolean mNightMode;
    private TextView text_desc;
    /**
     * Snapshot of the origin selection, taken in initConfig and compared in onDestroyView.
     */
    private String origins = "";
    private boolean isEdit =false;
    private TranslationManager translationManager;

    /**
     * Rebuilds the phrasebook list from TranslationManager using two strings resolved in the
     * browser's current language. It logs an analytics event on every successful load.
     */
    public class LoadRunnable implements Runnable {
        @Override
        public void run() {
            try {
                mHistoryList.clear();
                mHistoryList.addAll(translationManager.getPhraseBookData(
                        LanguageUtil.getStringByLocale(mContext, R.string.next_word_collections,
                                DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""),
                        LanguageUtil.getStringByLocale(mContext, R.string.create_folder,
                                DataProvider.getInstance().getAppSettings().getBrowserLanguage(), "")));
                phrasebookAdapter.setData(mHistoryList, mNightMode);
                UmeAnalytics.logEvent(mContext, "phrasebook_list_show");
                // The empty view is only ever hidden, so once an item has loaded it does not
                // return even if a later reload or delete leaves the list empty.
                if (mHistoryList.size() > 0) {
                    empty_view.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initConfig() {
        AppBus.getInstance().register(this);
        mDataProvider = DataProvider.getInstance().getPhraseBookImplProvider();
        translationManager = TranslationManager.getInstance(mContext);
        String originSelect = DataProvider.getInstance()
                .getTranslationSettingsProvider().getTranslationOriginSelectData();
        // A null selection is stored as an empty string, so the equalsIgnoreCase call on origins
        // in onDestroyView never hits a null receiver.
        origins = originSelect == null ? "" : originSelect;
    }

    /**
     * Parses the provider's phrasebook JSON and appends one PhrasebookBean per list entry without
     * clearing mHistoryList first. The item's size is copied into total. A null parse result adds
     * nothing. A failure part-way keeps the beans already appended.
     */
    private void initData() {
        try {
            String phrasebookData = mDataProvider.getPhrasebookJsonData();
            PhraseBookBean bean = JSON.parseObject(phrasebookData, PhraseBookBean.class);
            if (bean == null) return;
            for (int i = 0; i < bean.getList().size(); i++) {
                PhrasebookBean bookBean = new PhrasebookBean();
                bookBean.setName(bean.getList().get(i).getName());
                bookBean.setUrl(bean.getList().get(i).getUrl());
                bookBean.setCover(bean.getList().get(i).getCover());
                bookBean.setTotal(bean.getList().get(i).getSize());
                bookBean.setTitle(bean.getList().get(i).getTitle());
                bookBean.setTimestamp(bean.getList().get(i).getTimestamp());
                mHistoryList.add(bookBean);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListView() {
        mHistoryWordsRecyclerView = (RecyclerView) mRootView.findViewById(R.id.history_words_list);
        empty_view = (EmptyView) mRootView.findViewById(R.id.empty_view);
        text_desc = (TextView) mRootView.findViewById(R.id.text_desc);
        image_switch_delete = (ImageView) mRootView.findViewById(R.id.image_switch_delete);
        tv_confirm = mRootView.findViewById(R.id.tv_confirm);
        phrasebookAdapter = new PhrasebookAdapter(mContext);
        mHistoryWordsRecyclerView.setAdapter(phrasebookAdapter);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
        mHistoryWordsRecyclerView.setLayoutManager(layoutManager);
        phrasebookAdapter.setOnItemClickListener(this);

        tv_confirm.setOnClickListener(this);
        // Each tap flips edit mode. The icon's activated state and the adapter's edit state follow
        // it, so the next tap reverses both.
        image_switch_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isEdit = !isEdit;
                image_switch_delete.setActivated(isEdit);
                phrasebookAdapter.setEdit(isEdit);
            }
        });

    }

    public static WordsFragment newInstance(boolean nightMode) {
        WordsFragment fragment = new WordsFragment();
        Bundle args = new Bundle();
        args.putBoolean("nightMode", nightMode);
        fragment.setArguments(args);
        return fragment;
    }

    private void setNight() {
        empty_view.setNight(mNightMode);
        text_desc.setTextColor(ContextCompat.getColor(mContext, mNightMode ? R.color.gray_dcdcdc : R.color.black_333333));
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_history_container, container, false);
        Bundle args = getArguments();
        if (args != null) {
            mNightMode = args.getBoolean("nightMode", false);
        }

        initView();

        return mRootView;
    }

    public void initView() {
        initConfig();
        initListView();
        setNight();
        HandlerUtils.postOnMainThreadDelay(new LoadRunnable(), 100);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when request 10012 (the code used to start CreatePhrasebookActivity) comes
        // back with result code 10013 and a non-null Intent.
        if (requestCode == 10012 && data != null && resultCode == 10013) {
            HandlerUtils.postOnMainThreadDelay(new LoadRunnable(), 50);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        AppBus.getInstance().unregister(this);
        // equalsIgnoreCase returns false for a null argument, so a null current selection counts
        // as a change here even when the snapshot was empty.
        if (!origins.equalsIgnoreCase(DataProvider.getInstance()
                .getTranslationSettingsProvider().getTranslationOriginSelectData())) {
            AppBus.getInstance().post(new BusEvent(4105));
            FlashNotificationManager.getInstance(mContext).cleanWords();
            FlashNotificationManager.getInstance(mContext).showNotification();
        }
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {

    }
    @Override
    public void onItemClick(View v, int position) {
        // Items not marked as modified lead to phrasebook creation. Modified items open the
        // phrasebook with its title, name, url and timestamp.
        if (!mHistoryList.get(position).isModify()) {
            if (AccountManager.getInstance(mContext).isLoggedIn()) {//登录状态
                // A logged-in user whose item is not purchased and who already has 3 or more list
                // entries is sent to the account page instead. With 2 entries the creation screen
                // opens regardless of purchase.
                if (mHistoryList.get(position).isPurchase() || mHistoryList.size() < 3) {//解锁或者少于3个
                    Intent intent = new Intent(getActivity(), CreatePhrasebookActivity.class);
                    intent.putExtra("nightMode", mNightMode);
                    getActivity().startActivityForResult(intent, 10012);
                } else {
                    MyAccountActivity.startActivity(mActivity, this.mNightMode);
                }

            } else {
                showDialog();
            }
        } else {
            TranslationPhrasebookActivity.startActivity(mContext, mNightMode, mHistoryList.get(position).getTitle()
                    , mHistoryList.get(position).getName(), mHistoryList.get(position).getUrl(),mHistoryList.get(position).getTimestamp());
        }
    }

    @Override
    public void onItemDeleteClick(final int position) {
        // position is captured when the delete is tapped and used unchanged when the dialog later
        // confirms.
        PhrasebookDeleteDialog dialog = new PhrasebookDeleteDialog(getActivity(), mNightMode);
        dialog.setOnDeleteListener(new PhrasebookDeleteDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                // The local phrasebook data is a JSON array of TextEntry. An empty string yields
                // an empty list, so the loop is skipped.
                String phrasebookJson = DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookLocalData();
                try {
                    List<TextEntry> TextList = new ArrayList<>();
                    if (!TextUtils.isEmpty(phrasebookJson)) {
                        TextList.addAll(JSON.parseArray(phrasebookJson, TextEntry.class));
                    }
                    for (TextEntry entry : TextList) {
                        // Only the first entry whose label matches the item's name, ignoring case,
                        // is removed.
                        if (entry.getLabel() != null && entry.getLabel().equalsIgnoreCase(mHistoryList.get(position).getName())) {
                            TextList.remove(entry);
                            TranslationHistoryDataProvider.getInstance(mContext).cancelAlbum(entry.getLabel(), false);
                            // If the deleted phrasebook was the selected one, the selection falls
                            // back to "Browser".
                            if (entry.getLabel().equalsIgnoreCase(DataProvider.getInstance().getTranslationSettingsProvider().getPhrasebookSelectData()))
                                DataProvider.getInstance().getTranslationSettingsProvider().setPhrasebookSelectData("Browser");
                            // An emptied list is stored as an empty string rather than as an empty
                            // JSON array, which matches the isEmpty check above.
                            if (TextList.size() > 0) {
                                DataProvider.getInstance().getTranslationSettingsProvider().setPhrasebookLocalData(JSON.toJSONString(TextList));
                            } else {
                                DataProvider.getInstance().getTranslationSettingsProvider().setPhrasebookLocalData("");
                            }
                            mHistoryList.remove(position);
                            phrasebookAdapter.setData(mHistoryList, mNightMode);
                            // Returning right after TextList.remove keeps the for-each loop from
                            // continuing over the list it just changed.
                            return;
                        }
                    }
                    // When no stored entry matches, the album is still cancelled by name and the
                    // item is removed from the grid.
                    TranslationHistoryDataProvider.getInstance(mContext).cancelAlbum(mHistoryList.get(position).getName(), false);
                    mHistoryList.remove(position);
                    phrasebookAdapter.setData(mHistoryList, mNightMode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showDialogView();
    }

    public void showDialog() {
        // The activity is taken before the dialog opens, so the login call uses the activity the
        // fragment was attached to when the dialog was shown.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        PhrasebookPremiumDialog dialog = new PhrasebookPremiumDialog(getActivity(), mNightMode);
        dialog.setOnDialogListener(new PhrasebookPremiumDialog.OnDialogListener() {
            @Override
            public void onEnable() {
                AccountManager.getInstance(getActivity()).login(activity, mNightMode, new LoginCallback() {
                    @Override
                    public void onLoginFinished(AccountInfo result, Throwable error) {
                        // A failed login (null result) does nothing. With 3 or more phrasebooks
                        // the creation screen opens only if the account supports sync. Below 3 it
                        // opens unconditionally.
                        if (result != null) {
                            if (mHistoryList.size() >= 3) {
                                if (AccountManager.getInstance(mContext).isSyncSupported()) {
                                    Intent intent = new Intent(getActivity(), CreatePhrasebookActivity.class);
                                    intent.putExtra("nightMode", mNightMode);
                                    getActivity().startActivityForResult(intent, 10012);
                                }
                            } else {
                                Intent intent = new Intent(getActivity(), CreatePhrasebookActivity.class);
                                intent.putExtra("nightMode", mNightMode);
                                getActivity().startActivityForResult(intent, 10012);
                            }
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.showView();
    }


}
