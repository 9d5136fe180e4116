/*
 * Uploads local translation history to the sync server and passes the reply on for merging, in two
 * passes: words and text. Each pass reads the account token, collects rows from
 * TranslationHistoryDataProvider and maps each TranslationBean into a SyncListBean holding one
 * SyncListDataBean. It then posts a JSON body of token, type, list and timestamp through
 * TranslationProxy. The timestamp is the last sync date stored per token in the translation
 * settings. A non-null reply is parsed with fastjson and handed to syncData or syncTextData, and
 * any exception is printed and swallowed, so callers never see a failure.
 */
package com.braranor.translation.bean;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import app.account.AccountManager;

import com.google.gson.Gson;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.SyncListBean;
import com.braranor.browser.dataprovider.config.model.SyncListDataBean;
import com.braranor.browser.dataprovider.config.model.SyncTranslationBean;
import com.braranor.sumebrowser.core.db.TranslationBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 翻译历史记录处理类，同步数据到服务器
 */
public class SyncTranslationDataProvider implements SyncProvider {
    /**
     * Application context, so the static singleton does not hold on to an Activity.
     */
    private Context mContext;
    private static SyncTranslationDataProvider instance;
    // 同步API - word
    final private String synTranslationWord_net = "word?app_id=YOUR_APP_ID&debug=true";

    // 同步API - text
    final private String synTranslationText_net = "text?app_id=YOUR_APP_ID&debug=true";

    /**
     * Lazily creates the shared instance under a class lock; only the first caller's context is
     * used, and later contexts are ignored.
     */
    public static SyncTranslationDataProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (SyncTranslationDataProvider.class) {
                if (instance == null) {
                    instance = new SyncTranslationDataProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * Public, so callers can also build separate instances that bypass getInstance.
     */
    public SyncTranslationDataProvider(Context context) {
        mContext = context.getApplicationContext();
    }

    // 同步words
    @Override
    public void updateSyncData() {
        // 已经登录账号才同步
        if (TextUtils.isEmpty(AccountManager.getInstance(mContext).getToken())) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            // The token is read afresh at each use rather than cached; it is also the key for the
            // stored sync date read below.
            object.put("token", AccountManager.getInstance(mContext).getToken());
            object.put("type", "word");
            ArrayList<SyncListBean> data = new ArrayList<>();
            // 取出数据对应到实际同步结构
            List<TranslationBean> wordss = TranslationHistoryDataProvider.getInstance(mContext).getTranslationWordsSync();
            // Each local row becomes one SyncListBean whose data list holds exactly one
            // SyncListDataBean.
            for (TranslationBean word : wordss
            ) {
                SyncListBean item = new SyncListBean();
                // Identifiers cross over: the local uuid is sent as cid and the local cid as id.
                item.setCid(word.getUuid());
                // The reply's origin is what syncData matches the local row by.
                item.setOrigin(word.getOrigin());
                item.setFlag(word.getFlag());
                item.setId(word.getCid());
                item.setUpdated_at(word.getUpdated_at());
                item.setVersion(word.getVersion());
                ArrayList<SyncListDataBean> dataBeans = new ArrayList<>();
                SyncListDataBean wordItem = new SyncListDataBean();
                wordItem.setAlbum(word.getAlbum());
                wordItem.setFrom(word.getFrom());
                wordItem.setTo(word.getTo());
                wordItem.setName(word.getName());
                wordItem.setUrl(word.getUrl());
                wordItem.setUsage(word.getUsage());
                // updated_at goes out both on the item and as this data entry's timestamp.
                wordItem.setTimestamp(word.getUpdated_at());
                dataBeans.add(wordItem);
                item.setData(dataBeans);
                data.add(item);
            }

            // Gson serializes the bean list, and wrapping its output in a JSONArray nests the list
            // as a real JSON array instead of a quoted string.
            Gson gson = new Gson();
            // 重置同步数据，同步全部
            if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationSyncWordDate(AccountManager.getInstance(mContext).getToken()) == 0) {
                // A stored date of 0 for this token means a reset: the rows just mapped are
                // dropped, and an empty list goes out with timestamp 0. Example: 5 local rows and
                // date 0 post list [] with timestamp 0, so nothing local is uploaded in this pass.
                data.clear();
                object.put("list", new JSONArray(gson.toJson(data)));
                object.put("timestamp", 0);
            } else {
                object.put("list", new JSONArray(gson.toJson(data)));
                // Otherwise the full list goes out with the stored date; the settings lookup runs
                // twice, once for the check and once here.
                object.put("timestamp", DataProvider.getInstance().getTranslationSettingsProvider().getTranslationSyncWordDate(AccountManager.getInstance(mContext).getToken()));
            }
            // 执行同步
            String resultData = TranslationProxy.getInstance().post(synTranslationWord_net, object.toString());
            // A null reply from the post skips the merge entirely.
            if (resultData != null) {
                SyncTranslationBean resultBean = JSON.parseObject(resultData, SyncTranslationBean.class);
                // 返回到处理
                TranslationHistoryDataProvider.getInstance(mContext).syncData(resultBean);
            }
        } catch (Exception E) {
            // Any failure, from building the JSON to parsing or the merge itself, is only printed,
            // and the method returns normally.
            E.printStackTrace();
        }
    }

    @Override
    public void updateSyncTextData() {
        // text上传
        try {
            if (TextUtils.isEmpty(AccountManager.getInstance(mContext).getToken())) {
                return;
            }
            JSONObject object = new JSONObject();
            object.put("token", AccountManager.getInstance(mContext).getToken());
            object.put("type", "text");
            ArrayList<SyncListBean> data = new ArrayList<>();
            // 取出数据对应到实际同步结构
            List<TranslationBean> textItems = TranslationHistoryDataProvider.getInstance(mContext).getTranslationSentenceSynData();
            // Text rows carry only from, to, the source text taken from name, and a timestamp;
            // translation is always sent empty, and album, url and usage are not set.
            for (TranslationBean textItem : textItems
            ) {
                SyncListBean item = new SyncListBean();
                item.setCid(textItem.getUuid());
                item.setOrigin(textItem.getOrigin());
                item.setFlag(textItem.getFlag());
                item.setId(textItem.getCid());
                item.setUpdated_at(textItem.getUpdated_at());
                item.setVersion(textItem.getVersion());
                ArrayList<SyncListDataBean> dataBeans = new ArrayList<>();
                SyncListDataBean wordItem = new SyncListDataBean();
                wordItem.setFrom(textItem.getFrom());
                wordItem.setTo(textItem.getTo());
                wordItem.setText(textItem.getName());
                wordItem.setTimestamp(textItem.getUpdated_at());
                wordItem.setTranslation("");
                dataBeans.add(wordItem);
                item.setData(dataBeans);
                data.add(item);
            }

            Gson gson = new Gson();
            object.put("list", new JSONArray(gson.toJson(data)));
            // 重置同步数据，同步全部
            if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationSyncTextDate(AccountManager.getInstance(mContext).getToken()) == 0) {
                // Stored date 0: timestamp 0, as in the word sync, so the server sends back all its
                // rows. Example: 3 unsynced rows on a reset send those 3 rows plus 0.
                object.put("timestamp", 0);
            } else {
                // A non-zero stored date for this token goes out as the incremental timestamp.
                object.put("timestamp", DataProvider.getInstance().getTranslationSettingsProvider().getTranslationSyncTextDate(AccountManager.getInstance(mContext).getToken()));
            }
            // 执行同步
            String textData = TranslationProxy.getInstance().post(synTranslationText_net, object.toString());
            // The reply goes to syncTextData rather than syncData, so word and text merges stay
            // separate.
            if (textData != null) {
                SyncTranslationBean resultBean = JSON.parseObject(textData, SyncTranslationBean.class);
                // 返回到处理
                TranslationHistoryDataProvider.getInstance(mContext).syncTextData(resultBean);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }
}
