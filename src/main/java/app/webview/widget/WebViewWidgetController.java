/*
 * Bridges a loader page running in a WebView and the native side. Native events go out through
 * emit, which holds them in pendingEmits until flushPendingEmits marks the page ready, then
 * evaluates them in the WebView as a bridge emit call. registerWebView installs the JavaScript
 * interface object and, once the e() lookup settles, marks the WebView registered and attaches a
 * lifecycle helper. Layout changes and throttled scroll events push the WebView and window
 * rectangles to the page when notifyRectsEnabled is set. getDeviceData builds the JSON the page
 * reads, and monitor reports are posted to the main thread. destroy cancels posted work, detaches
 * the listeners and nulls webView, which the null checks in evaluateJs, sendExternalRects and the
 * callbacks treat as a stop signal.
 */
package app.webview.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import app.webview.WebViewLifecycleHelper;
import app.webview.internal.config.ExtraPropertyKeys;
import app.webview.util.ConsentUtils;
import app.webview.util.GdprUtils;
import app.webview.util.Logger;
import app.webview.util.MapBooleanReader;
import app.webview.util.ViewRectUtils;

import com.cyratra.android.Taboola;
import com.cyratra.android.api.TaboolaOnClickListener;
import com.cyratra.android.global_components.advertisingid.AdvertisingIdInfo;
import com.cyratra.android.global_components.network.NetworkManager;
import com.cyratra.android.js.InjectedObject;
import com.cyratra.android.js.OnRenderListener;
import com.cyratra.android.js.OnResizeListener;
import com.cyratra.android.js.TaboolaJs;
import com.cyratra.android.listeners.TaboolaUpdateContentListener;
import com.cyratra.android.utils.ExtraProperty;
import com.cyratra.android.utils.SdkDetailsHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Handles the communication with the mobile loader running inside the WebView.
 */

public class WebViewWidgetController implements ViewTreeObserver.OnScrollChangedListener {

    public static final String TAG = WebViewWidgetController.class.getSimpleName();
    public NetworkManager networkManager;
    public AdvertisingIdInfo advertisingIdInfo;
    public WebView webView;
    public Messenger messenger;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread whatever
     * thread posts it. This includes the monitor reports and the scroll runnable.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Filled on the first getVisibleBounds call and reused afterwards, so the window rectangle is
     * measured once per controller.
     */
    public JSONObject nativeWindowRect;
    public InjectedObject jsInterface;
    /**
     * Trailing rectangle report that onScrollChanged reschedules 500 ms after each accepted scroll
     * event; destroy sets it to null.
     */
    public Runnable scrollRunnable;

    public boolean webViewRegistered;
    /**
     * Stays false until flushPendingEmits runs; while it is false, emit stores events instead of
     * evaluating them.
     */
    public boolean jsReady;
    /**
     * Keyed by event name, so a second emit of the same event before the page is ready replaces
     * the earlier data. HashMap iteration also gives no fixed replay order.
     */
    public Map<String, String> pendingEmits;

    /**
     * Maps placement names to ids that getPlacementId creates lazily; the ids live as long as this
     * controller.
     */
    public HashMap<String, String> placementIds = new HashMap<>();
    public long lastScrollTime = 0l;
    public Boolean allowNonOrganicClickOverride = null;
    public TaboolaOnClickListener clickListener;
    public OnRenderListener renderListener;
    public OnResizeListener resizeListener;
    public String mediatedVia;
    public String taboolaConfig;
    public boolean usedInTaboolaWidget = false;
    public String pageType;
    public boolean horizontalScrollEnabled;
    public TaboolaUpdateContentListener updateContentListener;
    public boolean notifyRectsEnabled;
    public boolean locationCollectionDisabled;
    public boolean checkHiddenWidgetVisible;
    /**
     * Accumulated by setExtraProperties. The first call adopts the caller's map itself and later
     * calls copy entries into it. getDeviceData writes every entry into the device JSON.
     */
    public Map<String, String> extraParams;
    public WebViewLifecycleHelper lifecycleHelper;
    private View.OnLayoutChangeListener layoutChangeListener;

    /**
     * The layout listener is attached at once, but rectangle notifications only reach the page
     * after notifyRectsEnabled is set and the page is ready.
     */
    public WebViewWidgetController(WebView webView, NetworkManager networkManager, AdvertisingIdInfo advertisingIdInfo) {
        this.webView = webView;
        this.networkManager = networkManager;
        this.advertisingIdInfo = advertisingIdInfo;
        layoutChangeListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // A layout with all four bounds at zero sends nothing.
                if (left != 0 || top != 0 || right != 0 || bottom != 0)
                    sendExternalRects();
            }
        };
        this.webView.addOnLayoutChangeListener(layoutChangeListener);
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                if (WebViewWidgetController.this.webView != null)
                    sendExternalRects();
            }
        };

        // The message handler is built inside a post to the main handler, so its Handler binds to
        // the main looper. Until that runnable runs, and whenever the monitor is disabled,
        // messenger stays null and the monitor start and end reports pass null.
        if (isMonitorEnabled()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    messenger = new Messenger(new WebViewMessageHandler(WebViewWidgetController.this));
                }
            });
        }
    }
    /**
     * Creates the helper at most once; later calls keep the first instance until destroy clears
     * it.
     */
    public final void ensureLifecycleHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new WebViewLifecycleHelper(webView);
            lifecycleHelper.register(this);
        }
    }
    public boolean isRegistered() {
        return webViewRegistered;
    }

    public boolean isMonitorEnabled() {
        return TaboolaJs.getInstance().isSdkMonitorEnabled();
    }

    /**
     * Both guards must pass: after destroy webView is null, and without
     * setNotifyRectsEnabled(true) nothing is sent.
     */
    public final void sendExternalRects() {
        if (webView == null || !notifyRectsEnabled)
            return;
        emit("notifyExternalRects", getVisibleBounds());
    }

    public void notifyAttachedToWindow() {
        emit("onAttachedToWindow", null);
    }

    /**
     * Register the webView with the loader
     */
    public void registerWebView() {
        Context context = webView.getContext();
        if (context == null) {
            Logger.error(TAG, "registerWebView, WebView is not attached ", new Exception());
            return;
        }
        // The injected object receives this controller, so calls from the page through the
        // interface reach back into it; destroy removes the interface under the same name.
        jsInterface = new InjectedObject(context, this, networkManager);
        webView.addJavascriptInterface(jsInterface, "taboolaNative");
        //in case the advertising id is not yet received to AdvertisingIdInfo
        if (TextUtils.isEmpty(advertisingIdInfo.e())) {
            // wait until the advertising id lookup ends before marking the webView as registered
            advertisingIdInfo.l(context, new AdvertisingIdInfo.AdvertisingIdCallback() {
                @Override
                public void onIdRetrieved(String deviceId) {
                    // The callback may arrive after destroy; the null check stops a late answer
                    // from registering a released WebView.
                    if (webView != null) {
                        markWebViewRegistered();
                    }
                }

                // Registration also proceeds on this path, so a failed lookup still ends in the
                // webviewRegistered event.
                @Override
                public void onIdUnavailable() {
                    if (webView != null) {
                        markWebViewRegistered();
                    }
                }
            });
        } else {
            markWebViewRegistered();
        }
    }

    public final void markWebViewRegistered() {
        // The helper is attached before the flag flips. The webviewRegistered event is queued like
        // any other if the page is not ready yet.
        ensureLifecycleHelper();
        webViewRegistered = true;
        emit("webviewRegistered", null);
    }

    public final void reportDeviceData(final JSONObject deviceData) {
        // evaluateJavascript needs API 19, so on older levels the data is reported without the
        // loader version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && webView != null) {
            webView.evaluateJavascript("(function() { return MOBILE_LOADER_VERSION; })();", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                    try {
                        // The callback receives the script result as a JSON-encoded string, and an
                        // empty result is stored as the text undefined. The JSON object is mutated
                        // in place before it is reported.
                        deviceData.put("mobileLoaderVersion", TextUtils.isEmpty(s) ? "undefined" : s);
                        TaboolaJs.getInstance().reportDeviceDataToMonitor(deviceData.toString());
                    } catch (Exception e) {
                        Logger.error(TAG, e.toString(), e);
                    }
                }
            });
        } else {
            TaboolaJs.getInstance().reportDeviceDataToMonitor(deviceData.toString());
        }
    }

    /**
     * The report is posted, so it runs on the UI thread regardless of the calling thread.
     */
    public void reportUserAction(final int action, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TaboolaJs.getInstance().reportUserAction(action, data);
            }
        });
    }

    public void scrollToTop() {
        evaluateJs("document.body.scrollTop = 0;");
    }

    public void reportSdkMonitorEvent(final String placementName, final String eventType, final String additionalData) {
        // Reads the map directly instead of calling getPlacementId, so a placement that never got
        // an id passes null rather than creating one.
        final String placementId = placementIds.get(placementName);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TaboolaJs.getInstance().getSdkMonitorManager().w(placementId, eventType, additionalData);
            }
        });
    }

    public void reportSdkMonitorSimple(String placementName) {
        // The id is resolved before posting, and a name seen for the first time gets a fresh id
        // here.
        final String placementId = getPlacementId(placementName);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TaboolaJs.getInstance().getSdkMonitorManager().r(placementId);
            }
        });
    }

    /**
     * Start and end reports for the same placement name share one id through getPlacementId. They
     * also carry messenger, through which the monitor can send messages back to
     * WebViewMessageHandler.
     */
    public void reportSdkMonitorStart(final String placementName) {
        final String placementId = getPlacementId(placementName);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TaboolaJs.getInstance().getSdkMonitorManager().x(placementId, getSdkName(), placementName, messenger);
            }
        });
    }

    public void reportSdkMonitorEnd(final String placementName) {
        final String placementId = getPlacementId(placementName);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TaboolaJs.getInstance().getSdkMonitorManager().y(placementId, getSdkName(), placementName, messenger);
            }
        });
    }

    public void fetchWebPlacementContent(String placementName, HashMap<String, String> webPlacementData) {
        // Does nothing when the monitor is disabled; unlike the other reports, this one runs on
        // the caller's thread.
        if (isMonitorEnabled()) {
            String placementId = getPlacementId(placementName);
            TaboolaJs.getInstance().sendWebPlacementFetchContent(placementId, getSdkName(), placementName, webPlacementData);
        }
    }

    public void refreshContent() {
        emit("refreshContent", null);
    }

    public void setNotifyRectsEnabled(boolean enable) {
        this.notifyRectsEnabled = enable;
    }

    /**
     * Each flag is read with the current field value passed as the default argument. The map
     * passed in is modified: cdns is rewritten through ConsentUtils and two keys are removed, so
     * those two never reach the device data while the remaining keys do.
     */
    public void setExtraProperties(Map<String, String> extraProperties) {
        this.usedInTaboolaWidget = MapBooleanReader.readBoolean(extraProperties, "isUsedInTaboolaWidget", this.usedInTaboolaWidget);
        this.horizontalScrollEnabled = MapBooleanReader.readBoolean(extraProperties, "enableHorizontalScroll", this.horizontalScrollEnabled);
        this.locationCollectionDisabled = MapBooleanReader.readBoolean(
                extraProperties,
                ExtraPropertyKeys.getKey(ExtraProperty.DISABLE_LOCATION_COLLECTION),
                this.locationCollectionDisabled
        );
        this.checkHiddenWidgetVisible = MapBooleanReader.readBoolean(
                extraProperties,
                ExtraPropertyKeys.getKey(ExtraProperty.VISIBLE_CHECK_HIDDEN_WIDGET),
                this.checkHiddenWidgetVisible
        );

        String cdns = extraProperties.get("cdns");
        if (cdns != null) {
            extraProperties.put("cdns", ConsentUtils.convertCdns(cdns));
        }
        extraProperties.remove(ExtraPropertyKeys.getKey(ExtraProperty.DISABLE_LOCATION_COLLECTION));
        extraProperties.remove("enableHorizontalScroll");
        // mediatedVia is only taken in widget mode; otherwise the earlier value is kept.
        if (usedInTaboolaWidget) {
            mediatedVia = extraProperties.get("mediatedVia");
        }

        // A null override is turned into false here, because a null Boolean cannot serve as the
        // primitive default.
        boolean allow = allowNonOrganicClickOverride != null && allowNonOrganicClickOverride;
        allowNonOrganicClickOverride = MapBooleanReader.readBoolean(extraProperties, "allowNonOrganicClickOverride", allow);

        // Later calls merge into the same map, so a repeated key takes the newest value.
        if (extraParams != null)
            extraParams.putAll(extraProperties);
        else
            extraParams = extraProperties;
    }

    public void setClickListener(TaboolaOnClickListener listener) {
        this.clickListener = listener;
    }

    public void setRenderListener(@Nullable OnRenderListener renderListener) {
        this.renderListener = renderListener;
    }

    public void setResizeListener(@Nullable OnResizeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public void setUpdateContentListener(TaboolaUpdateContentListener updateContentListener) {
        this.updateContentListener = updateContentListener;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public Boolean getNonOrganicClickOverride() {
        return allowNonOrganicClickOverride;
    }

    public void showProgressBar() {
        evaluateJs("taboolaProgressBarShow()");
    }

    /**
     * Releases the WebView, its JavaScript interface and all listeners
     */
    public void destroy() {
        // Registration is cleared first and webView is nulled last, so callbacks still pending
        // elsewhere find null and return.
        webViewRegistered = false;
        if (lifecycleHelper != null) {
            lifecycleHelper.release();
            lifecycleHelper = null;
        }
        // Removing all callbacks cancels pending monitor reports, the delayed device-data report
        // and the scroll runnable together.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
        webView.removeOnLayoutChangeListener(layoutChangeListener);
        webView.removeJavascriptInterface("taboolaNative");
        if (jsInterface != null) {
            jsInterface.clearDependencies();
            jsInterface = null;
        }
        scrollRunnable = null;
        resizeListener = null;
        renderListener = null;
        webView = null;
    }

    public void updateContent() {
        emit("updateContent", null);
    }

    public void notifyUpdateContentCompleted() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TaboolaJs.getInstance().updateContentCompleted(WebViewWidgetController.this);
            }
        });
    }

    /**
     * Sends an update action to the loader
     *
     * @param action the action code
     * @param data   additional data of the action
     */
    public void sendUpdatedAction(int action, String data) {
        // The payload is a JSON object, so it is already a valid script argument. For action 3 and
        // data x, the page receives taboolaBridge.emit('updateAction',{"action":3,"data":"x"}).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            jsonObject.put("data", data);
            emit("updateAction", jsonObject.toString());
        } catch (JSONException e) {
            Logger.debug(TAG, "UpdatePassedAction : " + e.getMessage());
        }
    }

    /**
     * Adds the GDPR v1 and v2 consent data to the device data when available
     *
     * @param deviceData the device data JSON to fill
     */
    public final void addGdprInfo(JSONObject deviceData) {
        // Every failure is caught and logged, so the device data may end up with only the v1
        // entry, only v2, both or neither.
        try {
            if (this.webView == null) {
                return;
            }
            Context context = this.webView.getContext().getApplicationContext();
            //Add gdpr v1 data if available
            if (GdprUtils.hasGdprV1(context)) {
                // v1 and v2 are checked independently and stored under separate keys.
                JSONObject gdprV1Json = buildGdprJson(GdprUtils.isGdprV1Applicable(context), GdprUtils.getGdprV1ConsentString(context));
                deviceData.put("gdpr", gdprV1Json);
                String gdprV1Message = "GDPRInfo | v1 detected | json = " + gdprV1Json.toString();
            }
            //Add gdpr v2 data if available
            if (GdprUtils.hasGdprV2(context)) {
                JSONObject gdprV2Json = buildGdprJson(GdprUtils.isGdprV2Applicable(context), GdprUtils.getGdprV2ConsentString(context));
                deviceData.put("gdprV2", gdprV2Json);
                String gdprV2Message = "GDPRInfo | v2 detected | json = " + gdprV2Json.toString();
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            Logger.error(TAG, errorMsg, e);
        }
    }

    public final void addCcpaInfo(JSONObject deviceData) throws JSONException {
        // Adds nothing when the WebView is gone or the string is empty; JSON errors propagate to
        // getDeviceData, which logs them.
        if (this.webView != null) {
            Context context = this.webView.getContext().getApplicationContext();
            String ccpa = ConsentUtils.getCcpaString(context);
            if (!TextUtils.isEmpty(ccpa)) {
                deviceData.put("ccpaPs", ccpa);
            }
        }
    }

    public final void addHorizontalScrollInfo(JSONObject deviceData) throws JSONException {
        // All three conditions must hold, so horizontal scroll set through setExtraProperties is
        // ignored unless the widget flag is also set.
        if (this.webView != null && this.usedInTaboolaWidget && this.horizontalScrollEnabled) {
            deviceData.put("enableHorizontalScroll", true);
        }
    }

    public final JSONObject buildGdprJson(boolean gdprApplicable, String consent) throws JSONException {
        JSONObject json = new JSONObject();
        // cmpStatus is always the string 0, whatever the arguments are.
        json.put("cmpStatus", "0");
        json.put("gdprApplies", gdprApplicable);
        json.put("consentData", consent);
        return json;
    }

    public void addJsInitDataObserver(JsInitDataObserver jsInitDataObserver) {
        // Silently dropped when called before registerWebView has created the interface object.
        if (jsInterface != null)
            jsInterface.addJsInitDataObserver(jsInitDataObserver);
    }

    public void evaluateJs(String code) {
        if (webView != null) {
            // Before API 19 a javascript: URL runs the code instead, without any result callback.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                webView.evaluateJavascript(code, null);
            else
                webView.loadUrl("javascript:" + code);
        }
    }

    public void flushPendingEmits() {
        // jsReady is set before the replay, so each replayed emit goes straight to the WebView
        // instead of being added back into the map being iterated. The map is dropped afterwards.
        jsReady = true;
        if (pendingEmits != null) {
            for (Map.Entry<String, String> entry : pendingEmits.entrySet()) {
                emit(entry.getKey(), entry.getValue());
            }
        }
        pendingEmits = null;
    }

    /**
     * Precondition: data must already be a valid JavaScript expression, such as JSON text or a
     * quoted string, because it is appended verbatim. The event name is placed inside single
     * quotes without escaping.
     */
    public void emit(String eventName, String data) {
        if (!jsReady) {
            if (pendingEmits == null) {
                pendingEmits = new HashMap<>();
            }
            pendingEmits.put(eventName, data);
            return;
        }

        // Example: emit("highlightPlacement", "\"top\"") yields
        // taboolaBridge.emit('highlightPlacement',"top"). With null data, only the event name is
        // passed.
        StringBuilder emitCall = new StringBuilder("taboolaBridge.emit('").append(eventName).append("'");
        if (data != null) {
            emitCall.append(",").append(data);
        }
        emitCall.append(")");
        evaluateJs(emitCall.toString());
    }

    public void fetchContent() {
        // Only the context is checked; the request is queued if the page is not ready.
        if (webView.getContext() == null) {
            Logger.error(TAG, "fetchContent, WebView is not attached ", new Exception());
            return;
        }
        emit("fetchRbox", null);
    }

    @Override
    public void onScrollChanged() {
        // At most one immediate report is sent per 500 ms. With lastScrollTime at 1000, an event
        // at 1400 is skipped, and one at 1600 reports and becomes the new reference. The trailing
        // runnable sends one more report 500 ms after the last accepted event, so the final
        // resting position is reported even if later events were skipped.
        long now = System.currentTimeMillis();
        //do not notify in case the scroll events are more frequent than every 0.5 second
        if (lastScrollTime + 500 < now) {
            sendExternalRects();
            lastScrollTime = now;
            mainHandler.removeCallbacks(scrollRunnable);
            mainHandler.postDelayed(scrollRunnable, 500);
        }
    }

    public String getDeviceData() {
        final JSONObject deviceData = new JSONObject();
        // Keys are written in order, so an extra property named device or user_opt_out overwrites
        // the base entry. taboolaConfig and the consent and scroll entries, written later,
        // overwrite extra properties of the same name.
        JSONObject additionalData = SdkDetailsHelper.createSdkDetailsJSON(webView.getContext(), mediatedVia, getSdkName(), locationCollectionDisabled);
        String deviceId = advertisingIdInfo.e();
        try {
            deviceData.put("additional_data", additionalData);
            deviceData.put("device", TextUtils.isEmpty(deviceId) ? "undefined" : deviceId);
            deviceData.put("user_opt_out", advertisingIdInfo.j());
            if (extraParams != null) {
                for (Map.Entry<String, String> param : extraParams.entrySet()) {
                    deviceData.put(param.getKey(), param.getValue());
                }
            }
            // The config string is also kept in the taboolaConfig field.
            deviceData.put("taboolaConfig", taboolaConfig = Taboola.getTaboolaImpl().loadAndGetConfigManager().j());
            addGdprInfo(deviceData);
            addCcpaInfo(deviceData);
            addHorizontalScrollInfo(deviceData);

        } catch (JSONException e) {
            Logger.error(TAG, "getDeviceData: fail " + e.toString(), e);
        }

        // The same JSON object is reported to the monitor a second later, after reportDeviceData
        // adds the loader version to it. The string returned below is taken before that happens.
        if (isMonitorEnabled()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportDeviceData(deviceData);
                }
            }, 1000);
        }
        return deviceData.toString();
    }

    public TaboolaOnClickListener getClickListener() {
        return clickListener;
    }

    public OnRenderListener getRenderListener() {
        return renderListener;
    }

    public OnResizeListener getResizeListener() {
        return resizeListener;
    }

    public TaboolaUpdateContentListener getUpdateContentListener() {
        return updateContentListener;
    }

    public final String getPlacementId(String placementName) {
        // Example: the first call for "top" stores a random UUID, and every later call for "top"
        // returns that same UUID.
        String placementId = placementIds.get(placementName);
        if (placementId == null) {
            placementId = UUID.randomUUID().toString();
            placementIds.put(placementName, placementId);
        }
        return placementId;
    }

    public String getSdkName() {
        // usedInTaboolaWidget, set through setExtraProperties, chooses between the two SDK name
        // strings.
        if (usedInTaboolaWidget)
            return "Taboola Android SDK";
        return "Taboola Android SDK - JS";
    }

    public String getPageType() {
        return pageType;
    }

    /**
     * Returns a JSON string with webViewRect and nativeWindowRect. A JSON error is logged, and the
     * result then holds whatever was added before it.
     */
    public String getVisibleBounds() {
        JSONObject rootRect = new JSONObject();
        try {
            rootRect.put("webViewRect", ViewRectUtils.getViewRect(webView));
            if (nativeWindowRect == null)
                nativeWindowRect = ViewRectUtils.getWindowRect();
            rootRect.put("nativeWindowRect", nativeWindowRect);
        } catch (JSONException e) {
            Logger.debug(TAG, "getVisibleBounds :: " + e.toString());
        }
        return rootRect.toString();
    }

    public WebView getWebViewInstance() {
        return webView;
    }

    /**
     * Holds the controller weakly, so a message still queued does not keep a dropped controller
     * alive; such messages are ignored.
     */
    public static class WebViewMessageHandler extends Handler {
        public final WeakReference<WebViewWidgetController> outerRef;

        public WebViewMessageHandler(WebViewWidgetController outer) {
            outerRef = new WeakReference<>(outer);
        }

        @Override
        public void handleMessage(Message msg) {
            WebViewWidgetController outer = outerRef.get();
            if (outer == null)
                return;
            // Message codes other than the two handled here are ignored.
            switch (msg.what) {
                case 291: {
                    String placementName = msg.getData().getString("PLACEMENT_NAME_BUNDLE_KEY");
                    // The placement name is quoted into a JSON string, or passed as null, so emit
                    // receives a valid script argument.
                    outer.emit("highlightPlacement", placementName == null ? null : JSONObject.quote(placementName));
                    break;
                }
                case 231:
                    // Two arguments are joined with a comma: the quoted placement name and the
                    // properties passed through toJsonValue.
                    outer.emit("editProperties",
                            JSONObject.quote(msg.getData().getString("PLACEMENT_NAME_BUNDLE_KEY"))
                                    + "," + toJsonValue(msg.getData().getString("WEB_NEW_PROPERTIES_JSON_BUNDLE_KEY")));
                    break;
            }
        }

        /**
         * Re-parses the text so that a single JSON value reaches the script. For true it returns
         * true, for an object its JSON text, and for null, a JSON null or unparsable input it
         * returns the literal null. Only the first value is read, so any text after it is dropped.
         */
        private static String toJsonValue(String json) {
            if (json == null)
                return "null";
            try {
                Object value = new JSONTokener(json).nextValue();
                if (value instanceof String)
                    return JSONObject.quote((String) value);
                return value instanceof Number || value instanceof Boolean || value instanceof JSONObject
                        || value instanceof org.json.JSONArray ? value.toString() : "null";
            } catch (JSONException e) {
                Logger.debug(TAG, "toJsonValue : " + e.getMessage());
                return "null";
            }
        }
    }
}
