/*
 * Declares what a tab can display, either a web page or a native page: navigation and history,
 * loading, find in page, JavaScript, timers, saved state, audio and access to its views.
 * TabContentFactory returns its NewTabPage and KWebPage objects as this type, so both implement
 * it.
 */
package app.tab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebBackForwardList;

import app.webview.api.FindResultListener;
import app.webview.api.ResultCallback;

import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;

public interface TabContent {

    Bitmap captureBitmap(Bitmap.Config config, int width, int height);

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void setFullscreenFlags(boolean enableFullscreen, boolean supportsFullscreen);

    /**
     * Returns the platform WebBackForwardList type, so callers read history through the
     * android.webkit API.
     */
    WebBackForwardList copyBackForwardList();

    void evaluateJavascript(String jsCode, boolean userGesture, ResultCallback<String> callback);

    void stopLoading();

    void reloadOrLoadUrl();

    void goBack();

    void goBackOrForward(int steps);

    void goForward();

    String getUrl();

    void setDesktopUserAgent(boolean desktop);

    void pauseTimers();

    void loadUrlWithParams(LoadUrlParams params);

    void resumeTimers();

    void onPause();

    void onResume();

    int getType();

    void addJavascriptInterface(Object object, String name);

    void setForceRoom(boolean forceRoom);

    boolean isRestoring();

    Bitmap getFavicon();

    String getUserAgentString();

    View getView();

    void setSwipeRefresh(boolean refresh);

    View getProviderView();

    void clearFormData();

    String getRealUrl();

    void destroy();

    String getTitle();

    void setFindListener(FindResultListener listener);

    void clearMatches();

    void findNext(boolean forward);

    int getSecurityLevel();

    boolean isLoading();

    boolean isFocused();

    boolean canGoBack();

    boolean canGoForward();

    void findAllAsync(String find);

    void saveState();

    void restoreState();

    boolean isDestroyed();

    int getThemeColor();

    /**
     * Tab.saveWebArchive passes its path, autoname flag and callback straight through to this
     * method.
     */
    void saveWebArchive(String filename, boolean autoname, ResultCallback<String> callback);

    void setAudible(boolean audible);
}
