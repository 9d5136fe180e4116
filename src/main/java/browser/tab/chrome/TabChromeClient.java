/*
 * Receives a tab's page-engine events and turns them into tab notifications, injected page
 * scripts, dialogs and intents. A load runs through onPageStarted, onProgressChanged and
 * onPageFinished, and they share the per-load fields loading, progressDone, url, title and
 * loadState. The first progress report at or above 90 injects the translate, HTML, ad-block and
 * selection scripts once per load. onPageFinished records history and settles the load state. SSL
 * errors, JS dialogs, geolocation, popups, fullscreen video and uploads are answered here, and
 * non-web urls leave as intents. close() nulls tab, which each use of tab checks first, and sets
 * closed so a pending SSL dialog answer does nothing.
 */
package browser.tab.chrome;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.ByteArrayInputStream;

import app.browser.core.BrowserManager;
import app.browser.db.BrowserDatabase;
import app.browser.core.StringIds;
import app.browser.core.StringResources;
import app.webview.api.ChromeClientListener;
import app.webview.api.HttpAuthHandler;
import app.webview.api.WebViewApi;
import app.httpauth.HttpAuthDialog;
import app.errorpage.ErrorPageLoader;
import app.fullscreen.FullscreenListener;
import app.browser.settings.BrowserSettings;
import app.browser.settings.SettingsListener;
import app.ssl.dialog.SslDialogs;
import app.tab.Tab;
import app.tab.TabContent;
import app.browser.core.engine.impl.url.UrlChecker;
import app.jsbridge.BrowserJsBridge;
import adblock.AdBlockManager;
import scripts.TextScriptInjector;
import nightmode.NightModeManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.logger.UmeLogger;
import com.braranor.commontools.utils.AssetsUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.MarketUtils;
import com.braranor.commontools.utils.ThirdUrlHandler;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.braranor.sumebrowser.core.db.SslException;
import com.braranor.sumebrowser.core.db.SslExceptionDao;
import com.braranor.sumebrowser.core.apis.IKWebSettings;
import com.braranor.sumebrowser.core.impl.tab.LoadUrlParams;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

public class TabChromeClient extends BaseChromeClient implements
        ChromeClientListener, SettingsListener {

    public final WebViewApi tabView;
    public final Activity activity;
    public final Context appContext;
    public final IKWebSettings settings;
    public final BrowserSettings browserSettings;
    /**
     * Holds the ad-block manager under this name. It injects ad-block rules into pages and also
     * decides which requests shouldInterceptRequest blanks out.
     */
    public final AdBlockManager translationManager;
    /**
     * Created lazily by whichever of onShowCustomView, getVideoLoadingProgressView or
     * getDefaultVideoPoster runs first, then reused by all three and by onHideCustomView.
     */
    public FullscreenHolder fullscreenHolder;
    public FullscreenListener fullscreenListener;
    /**
     * Replaced by a new handler on each file-chooser request. onActivityResult and dismissUpload
     * only reach the current one.
     */
    public UploadHandler uploadHandler;
    public BrowserJsBridge jsBridge;
    /**
     * Keeps attachJsBridge and detachJsBridge alternating, so the interface is added once and
     * removed once per attach.
     */
    public boolean jsBridgeAttached;

    /**
     * Set to null by close(); every use of it in this class checks for null first.
     */
    public Tab tab;

    public String url, title;
    /**
     * progressDone makes the progress-time injections run once per load: onPageStarted clears it
     * and onProgressChanged sets it on the first report of 90 or more.
     */
    public boolean loading, progressDone, inFullscreen;
    /**
     * Set by close() so an SSL warning answered after the tab closed changes nothing.
     */
    public boolean closed = false;
    /**
     * Load/security state read by the tab after setLoadState notifies it. This class writes 4 at
     * page start, 3 when an SSL warning is shown, and 1 or 3 when a page finishes.
     */
    public int loadState = 0;
    public Bitmap favicon;

    /**
     * The web settings are taken from the tab view once here; the browser settings and the
     * ad-block manager come from process-wide singletons.
     */
    public TabChromeClient(Activity activity, Tab tab, WebViewApi tabView) {
        super();
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
        this.tab = tab;
        this.tabView = tabView;
        this.settings = tabView.getSettings();

        final BrowserManager mgr = BrowserManager.getInstance();
        browserSettings = (BrowserSettings) mgr.getSettings();
        translationManager = AdBlockManager.getInstance();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    @Override
    public boolean shouldOverrideKeyEvent(KeyEvent event) {
        return super.shouldOverrideKeyEvent(event);
    }

    @Override
    public void onProgressChanged(int newProgress) {
        if (tab!=null) {
            tab.updateProgress(newProgress);
        }

        // Runs once per load at the first report of 90 or more; for reports 40, 85, 92 and 100 the
        // injections happen only at 92. The HTML script is posted to the main thread 300 ms later,
        // while the other injections run at once.
        if (!progressDone && newProgress >= 90) {
            progressDone = true;
            if (isTranslateByParagraph()) {
                TextScriptInjector.injectTranslate(appContext, tabView);
            }
            if (browserSettings.isScriptInjectionEnabled()) {
                HandlerUtils.postOnMainThreadDelay(() -> injectHtmlScript(), 300L);
            }
            injectAdblock();
            // Selected text is reported to the bridge, which hands it to the translation card.
            if (tabView.getView() instanceof WebView) {
                TextScriptInjector.injectSelection(appContext, (WebView) tabView.getView());
            }
        }
    }

    public final boolean isTranslateByParagraph() {
        return DataProvider.getInstance().getTranslationSettingsProvider().getTranslateByParagraph();
    }

    private void injectAdblock() {
        // getPageUrl also refreshes the url field from the view before the rules are applied.
        translationManager.applyAdBlock(tabView, getPageUrl());
    }

    @Override
    public void onScaleChanged(float oldScale, float newScale) {
        super.onScaleChanged(oldScale, newScale);
    }

    /**
     * Builds a script that appends a viewport meta tag allowing zoom from 0.1 to 10 times to the
     * first head element. The if(document) wrapper and the length check make it do nothing when
     * there is no document or no head.
     */
    public final void injectViewportMeta(final Context context, WebViewApi webView) {
        StringBuffer metaScript = new StringBuffer();
        metaScript.append("if(document){");
        metaScript.append("var meta=document.createElement(\"meta\");");
        metaScript.append("meta.id=\"ume_custom_meta\";");

        final String metaContent = "minimum-scale=0.1, initial-scale=0.1, maximum-scale=10, user-scalable=yes";
        metaScript.append("meta.setAttribute('name','viewport');");
        metaScript.append("meta.setAttribute('content','" + metaContent + "');");

        metaScript.append("var o=document.getElementsByTagName(\"head\");");
        metaScript.append("if(o.length>0&&o[0].appendChild(meta)){}");
        metaScript.append("}");

        webView.evaluateJavascript(metaScript.toString(), false, null);
    }

    @Override
    public void onFormResubmission(HttpAuthHandler handler) {
        HttpAuthDialog.show(activity, handler);
    }

    @Override
    public void onReceivedTitle(String title) {
        // Titles that URLUtils marks as internal error titles are not stored, so the last real
        // title stays; the tab is still notified.
        if (!URLUtils.isInternalErrorTitle(title))
            this.title = title;

        if (tab!=null) {
            tab.notifyTitleChanged();
        }
        // Night mode is applied again on each title, page start, page finish and history update,
        // so styling follows every change of content.
        if (browserSettings.isNightMode()) {
            NightModeManager.applyNightMode(appContext, tabView, true);
        }
    }

    @Override
    public void onReceivedIcon(Bitmap icon) {
        // A new bitmap whose pixels match the stored one (sameAs) is ignored, so repeated reports
        // of the same icon neither save nor notify again.
        if (icon != null && (favicon == null || !favicon.sameAs(icon))) {
            favicon = icon;
            if (tab != null) {
                // The icon is saved only outside incognito. The tab is still notified either way.
                if (!settings.isIncognito() && !browserSettings.isIncognitoMode()) {
                    // The save task is given the view's current url rather than the url field.
                    final FaviconSaveTask task = new FaviconSaveTask(
                            appContext, tabView.getUrl(), icon);
                    HandlerUtils.postOnMainThread(task);
                }
                tab.notifyFaviconChanged();
            }
        }
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    @Override
    public void onReceivedError(WebViewApi view, int errorCode, String description, String failingUrl) {
        loading = false;

        final String viewUrl = view.getUrl();
        // Only an error for the view's own current http(s) url is handled; subresource failures,
        // other schemes or a differing url return here. loading is cleared in every case, even
        // when the error is ignored.
        if (TextUtils.isEmpty(failingUrl)
                || !failingUrl.startsWith("http")
                || !failingUrl.equals(viewUrl)) {
            return;
        }

        view.stopLoading();

        // The error page is shown in its incognito form when browser-wide incognito mode is on.
        final boolean isPrivacySpace = browserSettings.isIncognitoMode();
        ErrorPageLoader.showErrorPage(appContext, tabView, errorCode, failingUrl, isPrivacySpace);

        if (tab!=null) {
            tab.notifyLoadError(errorCode);
        }
    }

    @Override
    public void onReceivedSslError(SslErrorHandler handler, final SslError error) {
        // With no tab (after close) or while tab.isPlaying() is true, the error is cancelled
        // without a dialog.
        if (tab == null || tab.isPlaying()) {
            handler.cancel();
            return;
        }
        try {
            // errors from another main domain are rejected without asking the user
            final String errorUrl = error.getUrl();
            final String webUrl = tabView.getUrl();
            if (!URLUtils.getTopMain(errorUrl).equals(URLUtils.getTopMain(webUrl))) {
                handler.cancel();
                return;
            }
            // A host and primary-error pair stored earlier by onSslErrorIgnored proceeds without a
            // dialog.
            if (isSslErrorIgnored(error)) {
                handler.proceed();
                return;
            }

            // State 3 is set before the warning so onPageFinished keeps it instead of recomputing
            // it from the certificate.
            setLoadState(3);
            SslDialogs.putKeyValue(error.getUrl(), error.getPrimaryError());
            SslDialogs.showSslWarning(activity, handler, error, new SslDialogs.SslDecisionListener() {
                @Override
                public void onDecision(boolean goBack) {
                    // When goBack is true the error is stored as ignored through
                    // onSslErrorIgnored; otherwise loading stops.
                    if (!closed) {
                        try {
                            if (goBack) {
                                onSslErrorIgnored(error);
                            } else {
                                tabView.stopLoading();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onBackToSafety() {
                    // tab is checked again because close() may have run while the dialog was open.
                    if (tab != null) {
                        tab.goBackOrClose();
                    }
                }

                @Override
                public void onLearnMore() {
                }
            }, browserSettings.isNightMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The user chose to proceed: the error is remembered for the host, so later errors of the
     * same kind there proceed without asking.
     */
    public void onSslErrorIgnored(SslError error) {
        // A url without a host stores nothing, and the lookup first keeps the same host and error
        // pair from being inserted twice.
        String host = Uri.parse(error.getUrl()).getHost();
        if (host != null && !isSslErrorIgnored(error)) {
            BrowserDatabase.getInstance().sslExceptionDao.insert(new SslException(null, host, error.getPrimaryError()));
        }
    }

    /**
     * Matches the host and the primary error code together, so accepting one error kind for a host
     * does not cover another kind there. A url without a host is never treated as ignored.
     */
    public static boolean isSslErrorIgnored(SslError error) {
        String host = Uri.parse(error.getUrl()).getHost();
        return host != null && BrowserDatabase.getInstance().sslExceptionDao.queryBuilder()
                .where(SslExceptionDao.Properties.Host.eq(host),
                        SslExceptionDao.Properties.Error.eq(error.getPrimaryError())).count() > 0;
    }

    /**
     * A request to a host the ad-block rules name is answered with an empty body instead of
     * being loaded.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(String url) {
        if (translationManager.shouldBlock(url)) {
            // The empty stream gives a zero-length text/plain body; other urls fall through to the
            // base class.
            return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
        }
        return super.shouldInterceptRequest(url);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (fullscreenHolder == null) {
            fullscreenHolder = new FullscreenHolder(activity);
        }
        fullscreenHolder.enterFullscreen(view, callback);
        // inFullscreen is cleared again by onHideCustomView and onLoadingStarted.
        inFullscreen = true;
    }

    @Override
    public void onShowCustomViewWithOrientation(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        // do nothing in default
    }

    @Override
    public void onHideCustomView() {
        if (fullscreenHolder != null) {
            fullscreenHolder.exitFullscreen();
        }
        inFullscreen = false;
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (fullscreenHolder == null) {
            fullscreenHolder = new FullscreenHolder(activity);
        }
        return fullscreenHolder.getLoadingView();
    }

    @Override
    public Bitmap getDefaultVideoPoster() {
        if (fullscreenHolder == null) {
            fullscreenHolder = new FullscreenHolder(activity);
        }
        return fullscreenHolder.getPoster();
    }

    @Override
    public boolean onJsAlert(String url, String message, JsResult result) {
        // When JS dialogs are blocked the result is cancelled and true returned, so the page shows
        // no dialog; otherwise false leaves the dialog to default handling.
        final boolean canceled = browserSettings.isJsDialogBlocked();
        if (result != null && canceled) {
            result.cancel();
        }
        return canceled;
    }

    @Override
    public boolean onJsBeforeUnload(String url, String message, JsResult result) {
        final boolean canceled = browserSettings.isJsDialogBlocked();
        if (result != null && canceled) {
            result.cancel();
        }
        return canceled;
    }

    @Override
    public boolean onJsConfirm(String url, String message, JsResult result) {
        // Confirm dialogs are not checked against the block setting and always go to default
        // handling.
        return false;
    }

    @Override
    public boolean onJsPrompt(String url, String message, String
            defaultValue, JsPromptResult result) {
        final boolean canceled = browserSettings.isJsDialogBlocked();
        if (result != null && canceled) {
            result.cancel();
        }
        return canceled;
    }

    @Override
    public boolean onShowFileChooser(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
        // Each request gets a fresh handler. When permissions are missing, that handler answers
        // the callback with null itself.
        uploadHandler = new UploadHandler(activity);
        uploadHandler.showFileChooser(uploadMsg, fileChooserParams);
        return true;
    }

    @Override
    public boolean onCreateWindow(View view, boolean isDialog, boolean isUserGesture, Message msg) {
        boolean handled = false;
        // Only windows opened by a user gesture get a tab; otherwise false is returned and no
        // window is made. The new tab opens on an internal placeholder url and inherits incognito
        // from the opening tab.
        if (isUserGesture) {
            try {
                final Tab newTab = BrowserManager.getInstance().getTabManager()
                        .openNewTab("ume://newwindow/", TabModel.TabLaunchType.FROM_LINK, tab, tab != null && tab.isIncognito());

                if (newTab != null) {
                    // The new tab's page view holds the WebView the popup loads into.
                    View page = newTab.getView();
                    // A TabContent page is unwrapped to its provider view. Only a WebView can take
                    // the transport; otherwise handled stays false and the message is never sent.
                    View child = page instanceof TabContent ? ((TabContent) page).getProviderView() : page;
                    if (child instanceof WebView) {
                        WebView childWebView = (WebView) child;
                        WebView.WebViewTransport transport = (WebView.WebViewTransport) msg.obj;
                        transport.setWebView(childWebView);
                        msg.sendToTarget();

                        newTab.notifyPageChanged();
                        handled = true;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return handled;
    }

    @Override
    public void onPageStarted(String url, Bitmap icon) {
        UmeLogger.i("onPageStarted url=%s", url);
        this.url = url;
        loading = true;
        progressDone = false;
        // The theme color is reset so the previous page's color does not linger until the new page
        // reports its own.
        tabView.setThemeColor(Color.TRANSPARENT);
        if (tab != null) {
            tab.notifyPageChanged();
            tab.notifyLoadStarted();
        }
        if (browserSettings.isNightMode()) {
            NightModeManager.applyNightMode(appContext, tabView, true);
        }
        // Written directly, so unlike setLoadState this does not notify the tab of the change.
        loadState = 4;
    }

    private void injectHtmlScript() {
        final Context context = appContext;
        final WebViewApi webView = tabView;
        TextScriptInjector.injectHtml(context, webView);
    }

    @Override
    public void onLoadResource(String url) {
        // do nothing in default
    }

    @Override
    public void onPageFinished(String url) {
        UmeLogger.i("onPageFinished url=%s", url);
        this.url = url;
        loading = false;
        // History is recorded only outside incognito (the tab's and the browser's) and with wide
        // viewport on. The url must also be http(s) and not contain the one excluded host.
        if (!settings.isIncognito() && !browserSettings.isIncognitoMode() && settings.isUseWideViewPort()) {
            final String webUrl = tabView.getUrl();
            if (!TextUtils.isEmpty(webUrl) && webUrl.startsWith("http")
                    && !webUrl.contains("trc.cyratra.com")) {
                final HistoryRecordTask task = new HistoryRecordTask(appContext,
                        title, webUrl, DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
                HandlerUtils.postOnMainThread(task);
            }
        }

        // The page's theme-color meta reaches the bridge's onGetThemeColor.
        tabView.runJavascript(AssetsUtils.getStringFromRawFile(appContext, StringResources.get_theme_color), true);
        if (browserSettings.isNightMode()) {
            NightModeManager.applyNightMode(appContext, tabView, true);
        }
        if (tab != null) {
            tab.notifyPageFinished();
        }
        // Tabs marked for forced zoom get the viewport meta after each finished load.
        if (tab!=null && tab.shouldForceZoom()) {
            injectViewportMeta(appContext, tabView);
        }
        // A 3 left by an SSL warning during this load is kept. Otherwise the state becomes 1 when
        // SslDialogs.shouldShowCertificate accepts the page url and certificate, else 3.
        if (getLoadState() != 3) {
            if (SslDialogs.shouldShowCertificate(getPageUrl(), tabView.getCertificate())) {
                setLoadState(1);
            } else {
                setLoadState(3);
            }
        }
    }

    @Override
    public void doUpdateVisitedHistory(String url, boolean isReload) {
        if (browserSettings.isNightMode()) {
            NightModeManager.applyNightMode(appContext, tabView, true);
        }

        // Ad-block rules are applied again for each url added to history.
        translationManager.applyAdBlock(tabView, url);
    }

    @Override
    public boolean onCloseWindow() {
        return false;
    }

    /**
     * closed stops pending SSL callbacks, the null tab stops notifications, a pending upload is
     * answered as cancelled, and the JS bridge is removed.
     */
    public void close() {
        closed = true;
        tab = null;
        dismissUpload();
        detachJsBridge();
    }

    public void dismissUpload() {
        // An upload still waiting gets RESULT_CANCELED with no data, so the page's callback is
        // answered before the handler is dropped; a handler that already has its result is kept.
        if (uploadHandler != null && !uploadHandler.isResultReady()) {
            uploadHandler.onActivityResult(
                    Activity.RESULT_CANCELED, null);
            uploadHandler = null;
        }
    }

    public String getPageTitle() {
        // The view's title replaces the cached one whenever a view exists; without a view the last
        // stored title is returned.
        if (tabView != null) {
            title = tabView.getTitle();
        }
        return title;
    }

    public String getPageUrl() {
        // Likewise replaces the url set by onPageStarted or onPageFinished with the view's current
        // url.
        if (tabView != null) {
            url = tabView.getUrl();
        }
        return url;
    }

    public final boolean handleUrl(String url) {
        // Only non-web urls are tried as intents. launchIntentUrl returns true on every path, even
        // after an exception, so any non-web url counts as handled and the view never loads it.
        if (!UrlChecker.isWebUrl(url)) {
            if (launchIntentUrl(activity, url)) {
                return true;
            }
        }
        return false;
    }

    public final boolean launchIntentUrl(final Context context, String url) {
        try {
            // ThirdUrlHandler.handleWtaiUrl gets the first chance at the url.
            if (ThirdUrlHandler.handleWtaiUrl(context, url)) {
                return true;
            }

            // With URI_INTENT_SCHEME an intent: url is parsed into its action, package and extras;
            // any other scheme, such as tel:, becomes a VIEW intent for that uri.
            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            // keep web pages from targeting a specific or non-browsable component
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            PackageManager pm = context.getPackageManager();
            // MATCH_DEFAULT_ONLY limits matches to activities that accept CATEGORY_DEFAULT, which
            // startActivity needs for an implicit intent.
            ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if (info != null) {
                ApplicationInfo applicationInfo = pm.getPackageInfo(info.activityInfo.packageName,
                        PackageManager.GET_ACTIVITIES).applicationInfo;
                // A system app is started at once. Any other app is started only after the user
                // confirms a dialog naming it, and a failed start there is ignored.
                boolean isSystemApp = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                if (isSystemApp) {
                    context.startActivity(intent);
                } else {
                    String appName = applicationInfo.loadLabel(pm).toString();
                    String summary = String.format(context.getString(StringIds.hint_open_third_app_content), appName);
                    new MaterialDialog.Builder(context).title(
                            StringIds.hint_open_third_app_title)
                            .content(summary).positiveText(StringIds.open).negativeText(
                            StringIds.cancel).onAny(
                            (dialog, which) -> {
                                if (which == DialogAction.POSITIVE) {
                                    try {
                                        context.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                    }
                                }
                            }).show();
                }

            } else {
                // no app can handle the intent: load its fallback url or open the market page
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    // The extra comes from an S.browser_fallback_url part of an intent: url. It is
                    // loaded in this tab only when URLUtils.isValidUrl accepts it.
                    String fallbackUrl = bundle.getString("browser_fallback_url");
                    if (URLUtils.isValidUrl(fallbackUrl)) {
                        tabView.loadUrlWithParams(new LoadUrlParams(fallbackUrl));
                        return true;
                    }
                }

                // With no usable fallback, a package named in the intent opens its market page;
                // with neither, nothing happens.
                String packageName = intent.getPackage();
                if (!TextUtils.isEmpty(packageName)) {
                    MarketUtils.launchMarket(context, packageName);
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // 0 asks the user, 1 grants and 2 denies; the retain argument true makes the engine
        // remember the answer for the origin. Other values answer nothing here.
        int state = browserSettings.getAccessLocation();
        if (state == 0) {
            GeoPermissionHelper.showPrompt(activity, origin, callback);
        } else if (state == 1) {
            callback.invoke(origin, true, true);
        } else if (state == 2) {
            callback.invoke(origin, false, false);
        }
    }

    /**
     * The bridge is exposed to page JavaScript as the global sumebrowser. A second call before
     * detach is ignored and keeps the first listener.
     */
    public void attachJsBridge(FullscreenListener fullscreenListener) {
        if (!jsBridgeAttached) {
            this.fullscreenListener = fullscreenListener;
            jsBridge = new BrowserJsBridge(activity, tabView, fullscreenListener);
            tabView.addJavascriptInterface(jsBridge, "sumebrowser");
            jsBridgeAttached = true;
        }
    }

    public final void detachJsBridge() {
        if (jsBridgeAttached) {
            tabView.removeJavascriptInterface("sumebrowser");
            jsBridgeAttached = false;
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 11 is the request code UploadHandler.launchChooser starts its pickers with; results for
        // other codes are ignored here.
        if (requestCode == 11 && uploadHandler != null) {
            uploadHandler.onActivityResult(resultCode, intent);
        }
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadHandler = new UploadHandler(activity);
        uploadHandler.showFileChooserLegacy(uploadMsg, acceptType);
    }

    @Override
    public void onNightModeChanged(boolean nightMode) {
        if (tabView != null) {
            NightModeManager.applyNightMode(appContext, tabView, nightMode);
            // The view background is set to black in night mode and white otherwise, alongside the
            // page styling.
            tabView.getView().setBackgroundColor(nightMode ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void onDismissDialog() {

    }

    @Override
    public void onWordbarChanged(boolean show) {
        // The listener is the one stored by attachJsBridge; before that, the change is dropped.
        if (this.fullscreenListener != null) {
            this.fullscreenListener.onWordbarChanged(show);
        }
    }

    @Override
    public void onLoadingStarted() {
        // Each new load leaves fullscreen video and clears focus from the page view.
        if (fullscreenHolder != null) {
            fullscreenHolder.exitFullscreen();
        }

        if (tabView != null) {
            View view = tabView.getView();
            if (view != null) {
                view.clearFocus();
            }
        }

        inFullscreen = false;
    }

    public int getLoadState() {
        return loadState;
    }

    public void setLoadState(int state) {
        // Every change made through here notifies the tab's security state while a tab remains.
        this.loadState = state;
        if (tab!=null) {
            tab.notifySecurityStateChanged();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        boolean isOverrided = false;
        // Non-web urls are consumed here and return true. Web urls return false so the view loads
        // them, after the tab is told the page is changing.
        if (handleUrl(url)) {
            isOverrided = true;
        } else {
            if (tab!=null) {
                tab.notifyPageChanged();
            }
        }
        return isOverrided;
    }
}
