/*
 * Receives text shared or selected in other apps, hands it to the browser, and closes itself on
 * every path through handleIntent. Selected text becomes a search. Other shares are reduced to a
 * URL and routed by the manifest meta-data value "com.braranor.browser.target".
 */
package com.braranor.browser.mini.sharereceiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.browser.common.utils.ToastUtils;

import com.braranor.browser.dataprovider.search.SearchDataManager;
import com.braranor.commontools.R;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commonview.base.BaseActivity;

public class ShareReceiverActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handleIntent();
    }

    public final void openFastBrowsing(String url){
        BrowserUtils.openUrl(this, url, true);
        finish();
    }

    public final void openAddBookmark(String url){
        BrowserUtils.openUrlFromShare(this, url, 2);
        finish();
    }

    public final void openVideoDownload(String url){
        BrowserUtils.openUrlFromShare(this, url, 3);
        finish();
    }

    /**
     * Uses the application context for the toast because the activity finishes right afterwards.
     */
    public final void showUrlNotFound(){
        Context context = getApplicationContext();
        ToastUtils.show(context, context.getString(R.string.share_url_no_found));
        finish();
    }

    public final void handleProcessText(Intent intent){
        // EXTRA_PROCESS_TEXT exists only from API 23, so older devices do nothing. A missing extra
        // also skips the search, and the text is trimmed before searching.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CharSequence charSequence = intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
            if (charSequence == null) {
                return;
            }
            String search = charSequence.toString().trim();
            SearchDataManager.getInstance(this).startSearch(search, false);
        }
    }

    public final void handleIntent(){
        Intent intent = getIntent();
        if (intent == null){
            finish();
            return;
        }

        String action = intent.getAction();
        if (Intent.ACTION_PROCESS_TEXT.equals(action)){
            handleProcessText(intent);
            finish();
            return;
        }

        String url = BrowserUtils.getShareContext(intent);
        String target = BrowserUtils.getMetaData(this, "com.braranor.browser.target");

        // An empty or null URL shows a toast. Otherwise the target must match one string exactly,
        // and an unknown or absent target just closes the screen.
        if (TextUtils.isEmpty(url)){
            showUrlNotFound();
        }else if ("FastBrowsing".equals(target)){
            openFastBrowsing(url);
        }else if ("VideoDownload".equals(target)){
            openVideoDownload(url);
        }else if ("AddBookMark".equals(target)){
            openAddBookmark(url);
        }else {
            finish();
        }
    }


    @Override
    public int getLayoutResId() {
        return com.wordly.translate.browser.R.layout.activity_share_receiver;
    }

}
