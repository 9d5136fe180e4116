/*
 * Wraps the page object a tab currently shows and routes browser commands to it. Most methods
 * forward to that page and do nothing, or return null, false or 0, while there is none. loadUrl
 * either hands the URL to the current page or builds a replacement through TabContentFactory,
 * destroys the old one and tells the callback. A restored tab starts without a page:
 * restoreFromBuffer stores its saved back/forward state, getPendingUrl reads the current entry
 * from it, and show creates the page from that URL; getStateBuffer writes the format that
 * getPendingUrl reads. Desktop mode and the find listener are kept here and reapplied to each new
 * page.
 */
package app.tab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import app.browser.tab.TabManager;
import app.webview.api.FindResultListener;
import app.webview.api.ResultCallback;
import app.webview.api.WebPageInfo;
import app.webview.api.WebViewApi;

import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;

/**
 * Holds the page a tab shows (TabContent: the native new-tab page or a KWebPage) and swaps it when
 * a URL needs the other kind (TabContentFactory). A tab restored from saved state has no page
 * until it is first shown; its back/forward list comes in as a state buffer (getStateBuffer's
 * format: current index, entry count, then each entry's URL and title).
 */
public class TabNavigator {

    /**
     * Called after loadUrl installs a new page object, with that object, so the holder can swap
     * the displayed view.
     */
    public interface NavigatorCallback {
        void onNavigationChanged(TabContent newContent);
    }

    public final Activity activity;
    public final Tab tab;
    public final NavigatorCallback callback;
    /**
     * The live page, or null before a restored tab is first shown and after destroy; almost every
     * method checks it first.
     */
    public TabContent content;
    /**
     * 0 means no color is set here, so getThemeColor falls back to the page's own color.
     */
    public int themeColor;
    public int tabType;
    /**
     * Remembered so that loadUrl can apply the desktop user agent to each replacement page.
     */
    public boolean desktopMode;
    public boolean audioMuted;
    public boolean showingError;
    /**
     * Together with forwardAllowed, this gates canGoBack and canGoForward on top of the page's own
     * answer; setCanGoBack sets both.
     */
    public boolean backAllowed = true;
    public boolean forwardAllowed = true;
    /**
     * Kept so that a replacement page gets the same listener.
     */
    public FindResultListener findListener;
    /**
     * Saved back/forward state for a tab that has no page yet. loadUrl clears it, so once a page
     * is loaded the saved state no longer applies.
     */
    public ByteBuffer pendingState;

    public TabNavigator(Activity activity, Tab tab, TabManager tabGroup, NavigatorCallback callback) {
        this.activity = activity;
        this.tab = tab;
        this.callback = callback;
    }

    /**
     * A page of the other kind (native vs web) replaces the current one; a web page loads the
     * next URL itself.
     */
    public void loadUrl(LoadUrlParams params) {
        // Clears saved state first, so an explicit load wins over a pending restore; isRestoring
        // turns false once content is set.
        pendingState = null;
        showingError = false;
        String url = params.getUrl();
        int type = TabContentFactory.getPageType(url);
        if (content != null && content.getType() == type && type == 2 && !"ume://newwindow/".equals(url)) {
            content.loadUrlWithParams(params);
            return;
        }
        TabContent newContent = TabContentFactory.createTabContent(params, tab, tab.getTabGroup(), activity);
        // A failed creation leaves the current page in place, with pendingState already cleared.
        if (newContent == null) {
            return;
        }
        // The new page is installed and configured before the old one is destroyed, and the
        // callback fires last, when content already points at the new page.
        TabContent old = content;
        content = newContent;
        if (desktopMode) {
            content.setDesktopUserAgent(true);
        }
        if (findListener != null) {
            content.setFindListener(findListener);
        }
        if (old != null) {
            old.destroy();
        }
        callback.onNavigationChanged(newContent);
    }

    public String getCurrentUrl() {
        return getUrl();
    }

    /**
     * Before its page exists, a restored tab reports the URL it was saved with.
     */
    public String getUrl() {
        if (content != null) {
            return content.getUrl();
        }
        // Returns tab.pendingUrl, not the saved list's current entry; only getPendingUrl reads the
        // list.
        return tab.pendingUrl;
    }

    public String getRealUrl() {
        return content != null ? content.getRealUrl() : tab.pendingUrl;
    }

    public String getTitle() {
        return content != null ? content.getTitle() : null;
    }

    public void reload() {
        if (content != null) {
            content.reloadOrLoadUrl();
        }
    }

    public void stop() {
        if (content != null) {
            content.stopLoading();
        }
    }

    /**
     * The whole page view (for a web page its frame with pull-to-refresh and word bar).
     */
    public View getProviderView() {
        return getView();
    }

    public View getView() {
        return content != null ? content.getView() : null;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public int getThemeColor() {
        // An explicit non-zero color wins; 0 defers to the page.
        if (themeColor == 0 && content != null) {
            return content.getThemeColor();
        }
        return themeColor;
    }

    /**
     * Null when there is neither a page nor saved state.
     */
    public ByteBuffer getStateBuffer() {
        // With no page, returns the stored buffer as it is, so a tab that was never shown keeps
        // its saved state through another save.
        if (content == null) {
            return pendingState;
        }
        WebBackForwardList list = content.copyBackForwardList();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            // With no history, writes index 0 and a count of 0 or 1. The single entry is the
            // current URL and title, so a restore reopens that page.
            if (list == null || list.getSize() == 0) {
                String url = content.getUrl();
                out.writeInt(0);
                out.writeInt(TextUtils.isEmpty(url) ? 0 : 1);
                if (!TextUtils.isEmpty(url)) {
                    out.writeUTF(fitUtf(url));
                    out.writeUTF(fitUtf(content.getTitle() != null ? content.getTitle() : ""));
                }
            } else {
                // Layout: int current index, int count, then count pairs of writeUTF strings (URL,
                // title). A null URL or title is written as an empty string.
                out.writeInt(list.getCurrentIndex());
                out.writeInt(list.getSize());
                for (int i = 0; i < list.getSize(); i++) {
                    WebHistoryItem item = list.getItemAtIndex(i);
                    out.writeUTF(fitUtf(item.getUrl() != null ? item.getUrl() : ""));
                    out.writeUTF(fitUtf(item.getTitle() != null ? item.getTitle() : ""));
                }
            }
        } catch (IOException e) {
            // A write failure yields null, the same result as having nothing to save.
            return null;
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    public void restoreFromBuffer(ByteBuffer buffer) {
        pendingState = buffer;
    }

    /**
     * Cuts a string so that its writeUTF encoding stays within 65535 bytes.
     */
    private static String fitUtf(String s) {
        // Counts bytes as writeUTF encodes them: 1 for U+0001..U+007F, 2 for U+0000 and up to
        // U+07FF, 3 otherwise, with each surrogate counted as 3.
        int bytes = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            int n = (c >= 0x0001 && c <= 0x007F) ? 1 : (c <= 0x07FF ? 2 : 3);
            if (bytes + n > 65535) {
                // Cuts before the char that would overflow, and one char earlier when that would
                // leave a high surrogate at the end, so no half pair remains. For example, 65535
                // ASCII chars pass whole, while a 65536th is dropped.
                return s.substring(0, i > 0 && Character.isHighSurrogate(s.charAt(i - 1)) ? i - 1 : i);
            }
            bytes += n;
        }
        return s;
    }

    /**
     * The URL a restored tab shows first: the current entry of its saved list, else its saved URL.
     */
    public final String getPendingUrl() {
        if (pendingState != null) {
            // duplicate and rewind read from the start without moving the stored buffer's
            // position.
            ByteBuffer buffer = pendingState.duplicate();
            buffer.rewind();
            byte[] data = new byte[buffer.remaining()];
            buffer.get(data);
            try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(data))) {
                int index = in.readInt();
                int count = in.readInt();
                String url = null;
                // Reads entries up to the current one and keeps the last URL read. For example,
                // index 2 with count 5 reads entries 0, 1 and 2 and keeps entry 2; count 0 reads
                // nothing.
                for (int i = 0; i < count && i <= index; i++) {
                    url = in.readUTF();
                    in.readUTF();
                }
                // An empty URL, a truncated buffer or a read error all fall back to
                // tab.pendingUrl.
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            } catch (IOException ignored) {
            }
        }
        return tab.pendingUrl;
    }

    public boolean canGoBack() {
        // backAllowed and forwardAllowed can only block a move; they never allow one the page
        // itself rejects.
        return backAllowed && content != null && content.canGoBack();
    }

    public boolean canGoForward() {
        return forwardAllowed && content != null && content.canGoForward();
    }

    public void goBack() {
        if (canGoBack()) {
            // goBack and goForward pass through the same check, so a blocked direction is silently
            // ignored.
            content.goBack();
        }
    }

    public void goForward() {
        if (canGoForward()) {
            content.goForward();
        }
    }

    /**
     * No allow-flag check here: the steps go straight to the page.
     */
    public void goBackOrForward(int steps) {
        if (content != null) {
            content.goBackOrForward(steps);
        }
    }

    public void setCanGoBack(boolean canGoBack, boolean canGoForward) {
        backAllowed = canGoBack;
        forwardAllowed = canGoForward;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /**
     * Only hides the view; unlike hide, it does not pause the page.
     */
    public void hideContent() {
        View view = getView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void hide() {
        if (content != null) {
            content.onPause();
        }
    }

    /**
     * A restored tab creates its page here, on first show.
     */
    public void show() {
        // On a restored tab's first show, loads the saved current URL, which also clears
        // pendingState. With no URL, no page is created and the rest finds no view.
        if (content == null) {
            String url = getPendingUrl();
            if (!TextUtils.isEmpty(url)) {
                loadUrl(new LoadUrlParams(url));
            }
        }
        View view = getView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        // Resumes the page, including one just created above.
        resume();
    }

    public void resume() {
        if (content != null) {
            content.onResume();
        }
    }

    public void pause() {
        if (content != null) {
            content.onPause();
        }
    }

    public boolean isRendering() {
        return content != null && content.isLoading();
    }

    public boolean isNavigating() {
        return content != null && content.isLoading();
    }

    /**
     * A web page reports true while it shows a game (KWebPage.isRestoring).
     */
    public boolean isPlaying() {
        return content != null && content.isRestoring();
    }

    public boolean isRestoring() {
        // True only while no page exists and there is either saved state or a saved URL; show
        // makes it false.
        return content == null && (pendingState != null || !TextUtils.isEmpty(tab.pendingUrl));
    }

    public boolean isCrashed() {
        return false;
    }

    public boolean isShowingError() {
        return showingError;
    }

    public void addJavascriptInterface(Object object, String name) {
        if (content != null) {
            content.addJavascriptInterface(object, name);
        }
    }

    public void setDesktopMode(boolean enable) {
        desktopMode = enable;
        // Stored for later pages and applied now to the current one.
        setDesktopUserAgent(enable);
    }

    public void setDesktopUserAgent(boolean desktop) {
        if (content != null) {
            content.setDesktopUserAgent(desktop);
        }
    }

    public void restoreState() {
        if (content != null) {
            content.restoreState();
        }
    }

    public void saveState() {
        if (content != null) {
            content.saveState();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (content != null) {
            content.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onStop() {
        if (content != null) {
            // onStop and onResumeTab pause and resume the page's timers, separately from the
            // onPause and onResume calls made by hide, pause and resume.
            content.pauseTimers();
        }
    }

    public void onResumeTab() {
        if (content != null) {
            content.resumeTimers();
        }
    }

    public void destroy() {
        if (content != null) {
            // Nulls content so that later calls do nothing, and a later show creates a new page
            // from getPendingUrl if that returns a URL.
            content.destroy();
            content = null;
        }
    }

    public void setAudioMuted(boolean muted) {
        audioMuted = muted;
    }

    public void clearHistory() {
        // Clears history only when the page's provider view is itself a WebView; otherwise history
        // stays as it is.
        View view = content != null ? content.getProviderView() : null;
        if (view instanceof WebView) {
            ((WebView) view).clearHistory();
        }
    }

    public void runJavascript(String js) {
        evaluateJavascript(js, false, null);
    }

    public void evaluateJavascript(String js, boolean userGesture, ResultCallback<String> callback) {
        if (content != null) {
            content.evaluateJavascript(js, userGesture, callback);
        }
    }

    /**
     * Entries before the current one, nearest first.
     */
    public List<WebPageInfo> getNavigationHistory() {
        List<WebPageInfo> result = new ArrayList<>();
        WebBackForwardList list = content != null ? content.copyBackForwardList() : null;
        if (list != null) {
            // Walks from the entry just before the current one down to 0; for example, current
            // index 3 gives entries 2, 1, 0.
            for (int i = list.getCurrentIndex() - 1; i >= 0; i--) {
                result.add(new PageInfo(list.getItemAtIndex(i), i, list.getCurrentIndex()));
            }
        }
        return result;
    }

    /**
     * Entries after the current one, nearest first.
     */
    public List<WebPageInfo> getForwardHistory() {
        List<WebPageInfo> result = new ArrayList<>();
        WebBackForwardList list = content != null ? content.copyBackForwardList() : null;
        if (list != null) {
            // For example, current index 1 in a list of size 4 gives entries 2 and 3.
            for (int i = list.getCurrentIndex() + 1; i < list.getSize(); i++) {
                result.add(new PageInfo(list.getItemAtIndex(i), i, list.getCurrentIndex()));
            }
        }
        return result;
    }

    /**
     * Height comes before width, as in Tab.createThumbnail.
     */
    public Bitmap createThumbnail(Bitmap.Config config, int height, int width) {
        // Passes width and then height to captureBitmap, reversing this method's parameter order.
        return content != null ? content.captureBitmap(config, width, height) : null;
    }

    public Bitmap getFavicon() {
        return content != null ? content.getFavicon() : null;
    }

    public void setFindListener(FindResultListener listener) {
        findListener = listener;
        if (content != null) {
            content.setFindListener(listener);
        }
    }

    public void findAllAsync(String find) {
        if (content != null) {
            content.findAllAsync(find);
        }
    }

    public void findNext(boolean forward) {
        if (content != null) {
            content.findNext(forward);
        }
    }

    public void clearMatches() {
        if (content != null) {
            content.clearMatches();
        }
    }

    /**
     * A web page switches to the special user agent and reloads.
     */
    public void setFullscreen(boolean fullscreen) {
        if (content != null) {
            content.setFullscreenFlags(fullscreen, true);
        }
    }

    public int getLoadProgress() {
        // A page implementing WebViewApi reports its own progress; any other page counts as fully
        // loaded (100), and no page as 0.
        if (content instanceof WebViewApi) {
            return ((WebViewApi) content).getProgress();
        }
        return content != null ? 100 : 0;
    }

    public boolean isNativePage() {
        // Type 1 marks a native page, as opposed to the type-2 pages that loadUrl reuses.
        return content != null && content.getType() == 1;
    }

    public void setAudible(boolean audible) {
        if (content != null) {
            content.setAudible(audible);
        }
    }

    /**
     * One back/forward entry as a WebPageInfo, keeping its own index and the list's current index
     * as they were when the list was copied.
     */
    private static class PageInfo implements WebPageInfo {
        private final WebHistoryItem item;
        private final int index;
        private final int currentIndex;

        PageInfo(WebHistoryItem item, int index, int currentIndex) {
            this.item = item;
            this.index = index;
            this.currentIndex = currentIndex;
        }

        @Override
        public String getTitle() {
            return item.getTitle();
        }

        @Override
        public String getUrl() {
            return item.getUrl();
        }

        @Override
        public int getIndex() {
            return index;
        }

        @Override
        public int getThemeColor() {
            // 0 means no color, as with themeColor above.
            return 0;
        }

        /**
         * The list's current index: picking this entry moves getIndex() - getEntryCount() steps.
         */
        @Override
        public int getEntryCount() {
            // For example, with current index 3 and this entry at index 1, 1 - 3 = -2, which is
            // two steps back, the kind of value goBackOrForward takes.
            return currentIndex;
        }

        @Override
        public Bitmap getFavicon() {
            return item.getFavicon();
        }

        @Override
        public int getType() {
            // Every history entry reports type 2, the type that loadUrl treats as reusable.
            return 2;
        }
    }
}
