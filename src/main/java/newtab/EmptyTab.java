/*
 * Abstract base for tab content that is not a web page: it gives TabContent members inert results
 * so that a native page only overrides what it needs. Navigation queries report no history, the
 * tab never reports loading, focus, restoring or being destroyed, getters return null, "" or 0,
 * and actions do nothing. Being abstract, it leaves the remaining interface members, such as
 * getView and getUrl, to subclasses like NewTabPage.
 */
package newtab;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebBackForwardList;

import app.webview.api.FindResultListener;
import app.webview.api.ResultCallback;
import app.tab.TabContent;

import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;

public abstract class EmptyTab implements TabContent {

    @Override
    public View getProviderView() {
        // Null, so callers must check it before using the view.
        return null;
    }

    @Override
    public String getUserAgentString() {
        return "";
    }

    @Override
    public void loadUrlWithParams(LoadUrlParams params) {

    }

    @Override
    public String getRealUrl() {
        // "" rather than the page's URL; subclasses report their URL through getUrl.
        return "";
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    @Override
    public void saveWebArchive(String filename, boolean autoname, ResultCallback<String> callback) {

    }

    @Override
    public void findNext(boolean forward) {

    }

    @Override
    public void clearFormData() {

    }

    @Override
    public int getSecurityLevel() {
        // Every native page reports security level 0.
        return 0;
    }

    @Override
    public void setForceRoom(boolean b) {

    }

    @Override
    public boolean isFocused() {
        return false;
    }

    @Override
    public void reloadOrLoadUrl() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void resumeTimers() {

    }

    @Override
    public void saveState() {

    }

    @Override
    public void goBack() {

    }

    @Override
    public boolean isDestroyed() {
        // Stays false even after destroy, because no state is tracked here.
        return false;
    }

    @Override
    public void pauseTimers() {

    }

    @Override
    public boolean isRestoring() {
        return false;
    }

    @Override
    public void setFullscreenFlags(boolean hasFocus, boolean isFullscreen) {

    }

    @Override
    public void addJavascriptInterface(Object object, String name) {

    }

    @Override
    public void setFindListener(FindResultListener lis) {

    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public int getThemeColor() {
        // 0 means no theme color for callers to apply.
        return 0;
    }

    @Override
    public void setSwipeRefresh(boolean enable) {

    }

    @Override
    public void goBackOrForward(int step) {

    }

    @Override
    public void findAllAsync(String str) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void goForward() {

    }

    @Override
    public void restoreState() {

    }

    @Override
    public boolean canGoForward() {
        return false;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void setAudible(boolean audible) {

    }

    @Override
    public Bitmap getFavicon() {
        return null;
    }

    @Override
    public void clearMatches() {

    }

    @Override
    public WebBackForwardList copyBackForwardList() {
        // Null, since a native page has no history; callers must check before reading it.
        return null;
    }

    /**
     * A native page has no user agent.
     */
    @Override
    public void setDesktopUserAgent(boolean desktop) {
    }

    /**
     * A native page runs no script; the callback gets null.
     */
    @Override
    public void evaluateJavascript(String jsCode, boolean userGesture, ResultCallback<String> callback) {
        // The null check lets callers pass no callback.
        if (callback != null) {
            callback.onReceiveValue(null);
        }
    }
}
