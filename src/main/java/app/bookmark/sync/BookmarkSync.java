/*
 * Keeps the local bookmark tree in step with a cloud copy tied to the account token. A pull
 * fetches a JSON descriptor and parses it into a model whose time is compared with the last
 * imported time kept in the "bookmark_sync" preferences. A newer descriptor, or in a full sync any
 * valid one, leads to downloading the HTML file at the model's URL and importing it through
 * BookmarkHtml. A push exports the tree to an HTML file under the backup path, uploads it and then
 * deletes it. The saved time only advances when an import adds at least one entry.
 */
package app.bookmark.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.account.AccountManager;

import com.braranor.bookmark.sync.BookmarkSyncModel;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.net.HttpRequest;
import com.braranor.commontools.net.StringCallback;
import com.braranor.commontools.utils.OkFileUtils;
import com.braranor.commontools.utils.SdCardUtils;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

import java.io.IOException;
import java.io.InputStream;

public class BookmarkSync {
    /**
     * The account token is appended right after "token=", so both URLs must keep that parameter
     * last.
     */
    public final String pushUrl = "https://cloud.example/v1/cloud/storage/bookmark/push?token=";
    public final String pullUrl = "https://cloud.example/v1/cloud/storage/bookmark/pull?token=";
    private final Context context;
    public final SharedPreferences prefs;

    public BookmarkSync(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("bookmark_sync", Context.MODE_PRIVATE);
    }

    /**
     * Gives 0 before any import has been saved, so any valid pulled model with a positive time
     * counts as newer.
     */
    private long getTimestamp() {
        return prefs.getLong("timestamp", 0);
    }

    /**
     * Yields null for empty content, a parse exception or a model failing isValid; callers treat
     * null as having no usable cloud copy.
     */
    private BookmarkSyncModel parseModel(String content) {
        BookmarkSyncModel syncModel = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                syncModel = com.alibaba.fastjson.JSON.parseObject(content, BookmarkSyncModel.class);
                if (!syncModel.isValid()) syncModel = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return syncModel;
    }

    /**
     * Incremental pull that only downloads when the cloud time is later than the saved one: with a
     * cloud time of 1500 and a saved time of 1200 it imports, while 1200 against 1200 skips. It
     * never pushes afterwards.
     */
    public void pullBookmarks() {
        String token = AccountManager.getInstance(context).getToken();
        if (TextUtils.isEmpty(token)) return;
        try {
            String url = pullUrl + token;
            HttpRequest.getInstance().getForString(url, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    UmeLogger.i("pullBookmarkData success");
                    BookmarkSyncModel syncModel = parseModel(result);
                    if (syncModel != null && syncModel.getTime() > getTimestamp()) {
                        downloadBookmarks(syncModel, false);
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    UmeLogger.e("pullBookmarkData errorCode=%d,errorMsg=%s", errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full sync that downloads any valid cloud copy whatever its time, then pushes the merged tree
     * if the import added anything. With no valid copy it pushes the local bookmarks instead.
     */
    public void syncFromCloud() {
        String token = AccountManager.getInstance(context).getToken();
        if (TextUtils.isEmpty(token)) return;
        try {
            String url = pullUrl + token;
            HttpRequest.getInstance().getForString(url, new StringCallback() {
                @Override
                public void onSuccess(String result) {
                    UmeLogger.i("pullBookmarkData result=%s", result);
                    BookmarkSyncModel syncModel = parseModel(result);
                    if (syncModel != null) {
                        downloadBookmarks(syncModel, true);
                    } else {
                        pushBookmarks();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    UmeLogger.e("pullBookmarkData errorCode=%d,errorMsg=%s", errorCode, errorMsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns without uploading when there is no token or the export yields no path.
     */
    public void pushBookmarks() {
        String token = AccountManager.getInstance(context).getToken();
        if (TextUtils.isEmpty(token)) return;
        String path = SdCardUtils.getBackupBookmarkPath(context);
        String exportPath = BookmarkHtml.exportBookmarks(context, path);
        if (!TextUtils.isEmpty(exportPath)) {
            try {
                String url = pushUrl + token;
                HttpRequest.getInstance().postForFile(url, exportPath, new StringCallback() {
                    @Override
                    public void onSuccess(String result) {
                        UmeLogger.i("pushBookmarkData success");
                        // The exported file only exists for the upload, so it is removed on
                        // success and on failure alike.
                        OkFileUtils.deleteFile(exportPath);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        UmeLogger.e("pushBookmarkData errorCode=%d,errorMsg=%s", errorCode, errorMsg);
                        OkFileUtils.deleteFile(exportPath);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveTimestamp(long timestamp) {
        // The value is the cloud's time, not the local clock, so later pulls compare like with
        // like.
        prefs.edit().putLong("timestamp", timestamp).apply();
    }

    /**
     * The sync flag chooses whether a successful import is followed by a push. The import runs
     * inside the OkHttp response callback.
     */
    private void downloadBookmarks(BookmarkSyncModel model, boolean sync) {
        try {
            Request request = new Request.Builder().url(model.getUrl()).get().build();
            HttpRequest.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    UmeLogger.e("pushBookmarkData errorCode=%d,errorMsg=%s", -1, e.toString());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.isSuccessful()) {
                            // The body stream is read by Jsoup inside importBookmarks and must be
                            // consumed before the response is closed in the finally block.
                            InputStream inputStream = response.body().byteStream();
                            if (BookmarkHtml.importBookmarks(context, inputStream)) {
                                // Skipped when the import added nothing, so the next pull will try
                                // the same cloud copy again.
                                saveTimestamp(model.getTime());
                                if (sync) {
                                    pushBookmarks();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
