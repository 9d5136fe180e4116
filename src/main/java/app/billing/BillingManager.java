/*
 * Wraps the Play Billing client in one shared instance. It opens a connection and records the
 * setup result in a static state. On the first success it queries active subscriptions and
 * prefetches details for three subscription SKUs into a map. Calls that need a ready client first
 * start a connection and queue a retry lambda as the pending callback, which
 * onBillingSetupFinished runs on success and then clears. Purchases from onPurchasesUpdated or the
 * subscription query go to acknowledgement or to a server report whose success leads back to
 * acknowledgement, while the static hasPurchased flag caches the outcome for isPurchased.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import app.account.AccountManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.braranor.account.model.PurchaseInfo;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.logger.UmeLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理 BillingClient 的连接、sku 查询与购买流程。
 * 通过静态单例，应用可在任意位置检查购买状态。
 */
public class BillingManager implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Created eagerly; getInstance returns it and refreshAndCheckPurchased calls through it, so
     * billingClient, pendingCallback and the SKU map are shared by every caller of those.
     */
    public static BillingManager instance = new BillingManager();
    /**
     * Null until a connection is started, and set back to null on disconnect or on a failed setup
     * so the next start builds a fresh client.
     */
    public BillingClient billingClient;

    /**
     * 连接状态：0 表示 onBillingSetupFinished 返回成功，
     * 其它值表示尚未连接成功（初始为 2，失败时为返回码）。
     * 这是全局静态变量，类中任何一个函数改变它，都是在改变同一个值
     */
    public static int billingState = 2;

    //先手动启动连接
    public void startConnection(Context appContext) {
        // Passing null leaves any retry queued earlier in place.
        startConnectionWithCallback(appContext, null);
    }

    //手动启动，并有一个callback
    public void startConnectionWithCallback(Context appContext, BillingCallback callback) {
        // Kept statically so callers without a Context, such as refreshAndCheckPurchased and the
        // acknowledgement listeners, can use the application context rather than an Activity.
        BillingManager.appContext = appContext.getApplicationContext();

        // A null callback does not clear a queued one, and a non-null one replaces it, so only the
        // latest retry runs when setup finishes.
        if (callback != null) {
            pendingCallback = callback;
        }

        // 已有客户端且尚未连接完成时，说明连接正在进行，不再重复启动
        if (billingClient != null && !billingClient.isReady()) return;

        //重连操做
        billingClient = BillingClient.newBuilder(appContext.getApplicationContext())
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // And now actually start our billingClient connection.
        //启动连接,其结果由下面的  onBillingSetupFinished()获取
        billingClient.startConnection(BillingManager.this);
    }

    //谷歌回调接口：连接断开
    @Override
    public void onBillingServiceDisconnected() {
        // Only the client is dropped: billingState keeps its value, so isBillingReady can stay
        // true while isClientReady is false, and the next call that needs the client reconnects.
        billingClient = null;
    }

    //谷歌回调接口：有启动结果
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // billingState is written only while it is not 0, so the subscription refresh and SKU
        // prefetch run after the first successful setup, and later reconnects leave the state at 0
        // and skip both.
        if (billingState != 0) {
            billingState = billingResult.getResponseCode();
            if (billingState == 0) {
                refreshSubscriptions();
                prefetchSkuDetails(appContext);
            }
        }

        // This branch reads the current result rather than billingState, so a queued retry runs
        // after every successful reconnect.
        if (billingResult.getResponseCode() == 0) {
            if (pendingCallback != null) {
                pendingCallback.execute();
            }
        } else {
            // Stamping the time on failure makes refreshAndCheckPurchased wait a full interval,
            // one hour by default, before it tries to connect again.
            lastCheckMillis = System.currentTimeMillis();
            try {
                billingClient.endConnection();    // disconnect pleasantly
            } catch (Exception e) {/*ignore*/}
            billingClient = null; //清空以便下次可以正常连接
        }

        // Cleared on both outcomes, so a failed setup drops the queued retry instead of keeping it
        // for the next connection.
        pendingCallback = null;
    }


    //核心应用：单例获取器
    public static BillingManager getInstance() {
        return instance;
    }


    /**
     * Holds at most one retry; startConnectionWithCallback sets it and onBillingSetupFinished runs
     * and clears it.
     */
    public BillingCallback pendingCallback;
    /**
     * Filled by prefetchSkuDetails, keyed by SKU id; loadSkuDetails reads from it once it is
     * non-empty.
     */
    public HashMap<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>(); //存储sku细节
    public static Context appContext;
    /**
     * Set on each subscription refresh and on failed setup; starting at 0 makes the first
     * isPurchased call always trigger a check.
     */
    public static long lastCheckMillis = 0; // Helps avoid many checks over a 1 hour span
    /**
     * 3,600,000 ms is 60 × 60 × 1000, one hour.
     */
    public static long checkIntervalMillis = 3600000; // in milliseconds!
    /**
     * This class only ever sets it to true: on a successful purchase update, on an acknowledged
     * purchase found by a query, or on a successful acknowledgement.
     */
    public static boolean hasPurchased = false;

    //快速检查函数
    public static boolean isPurchased() {
        return refreshAndCheckPurchased();
    }

    //超过检查间隔则刷新，然后返回缓存的结果
    public static boolean refreshAndCheckPurchased() {
        // Example: with lastCheckMillis at 0, the first call exceeds the interval and calls
        // ensureConnected; the refresh is asynchronous, so this call still returns the value
        // cached before it.
        if (System.currentTimeMillis() - lastCheckMillis > checkIntervalMillis) {
            instance.ensureConnected(appContext);
        }
        return hasPurchased;
    }

    //初始刷新：检查激活的订阅订单，然后刷新发给服务器即可
    public void ensureConnected(Context context) {
        // When the client is not ready, a connection is started with a retry of this method
        // queued, which calls refreshSubscriptions once setup succeeds.
        if (!isClientReady()) {
            UmeLogger.e( "BillingManager","billingClient is not ready yet,try to start!");
            startConnectionWithCallback(context, ()->retryEnsureConnected(context));
            return;
        }
        refreshSubscriptions();
    }
    //辅助
    private void retryEnsureConnected(Context context) {
        ensureConnected(context);
    }
    public final void refreshSubscriptions() {
        try {
            // Both guards are needed: a client can exist before setup succeeds, and billingState
            // can be 0 after a disconnect has nulled the client.
            if (billingClient == null) {
                return;
            }
            if (!isBillingReady()) {
                return; // 未连接则不检查
            }
            // The timestamp is set before the asynchronous query, so the interval counts from the
            // request, not from its answer.
            lastCheckMillis = System.currentTimeMillis();
            queryActiveSubscriptions();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //判断连接是否已经完成
    public static boolean isBillingReady() {
        return billingState == 0;
    }

    //中间核心重要：启动购买流程
    public void launchPurchaseFlow(Activity activity, SkuDetails skuDetails) {
        try {
            // When the client is not ready, the same SKU is retried through the pending callback
            // after a successful connection; any exception on either path is caught and ignored.
            if (isClientReady()) {
                BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                builder.setSkuDetails(skuDetails);
                BillingFlowParams params = builder.build();
                // The outcome arrives later in onPurchasesUpdated, because this instance is the
                // client's purchases listener.
                billingClient.launchBillingFlow(activity, params);
                return;
            }
            UmeLogger.e( "BillingManager","billingClient is not ready yet,try to start!");
            startConnectionWithCallback(activity, ()->retryLaunchPurchase(activity, skuDetails));
        } catch (Exception e) {
        }
    }
    //辅助
    private void retryLaunchPurchase(Activity activity,SkuDetails skuDetails) {
        launchPurchaseFlow(activity,skuDetails);
    }


    //谷歌回调接口：购买结果监听
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A 0 response marks the user as purchased before acknowledgement is tried; the purchases
        // are passed on whatever the response code.
        if (billingResult.getResponseCode() == 0) {
            setHasPurchased(true);
        }

        //保证所有purchases都被处理：向googleplay报告购买结果
        handlePurchases(purchases);
    }

    //确认未确认的购买，并通知结果
    public void handlePurchases(List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (Purchase purchase : purchases) {
            // 1 表示已购买
            if (purchase.getPurchaseState() != 1) {
                continue;
            }

            // Only entries in the purchased state that are not yet acknowledged are sent, each
            // with its own listener.
            if (!purchase.isAcknowledged()) {
                // 仅未确认的购买执行确认操作
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        // On success it sets a translation setting, logs an analytics event and
                        // posts a bus event; on failure it posts a different bus event and logs a
                        // failure event.
                        if (billingResult.getResponseCode() == 0) {
                            //首次购买成功事件
                            DataProvider.getInstance().getTranslationSettingsProvider().setDefaultFlashCardPlay(true);
                            UmeAnalytics.logEvent(getAppContext(),"purchase_success");
                            AppBus.getInstance().post(new BusEvent(2305));
                        } else {
                            AppBus.getInstance().post(new BusEvent(2308));
                            UmeAnalytics.logEvent(getAppContext(),"purchase_failed");
                        }
                    }
                };
                AcknowledgePurchaseParams ack =  AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                // Acknowledgement is asynchronous; the listener runs once for each purchase sent.
                billingClient.acknowledgePurchase(ack, listener);
            }
        }
    }


    //发送收条给GooglePlay
    public void acknowledgePurchases(List<Purchase> purchases) {
        // Same selection as handlePurchases, but success sets hasPurchased and posts another bus
        // event with no analytics; there is no null check, so purchases must be non-null.
        for (Purchase purchase : purchases) {
            // 1 表示已购买
            if (purchase.getPurchaseState() != 1) {
                continue;
            }

            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                        if (billingResult.getResponseCode() == 0) {
                            setHasPurchased(true);
                            AppBus.getInstance().post(new BusEvent(2309));

                        } else {
                            String msg = "确认购买失败！" +
                                    billingResult.getResponseCode() +
                                    ",msg=" + billingResult.getDebugMessage();
                            AppBus.getInstance().post(new BusEvent(2310));
                        }
                    }
                };
                AcknowledgePurchaseParams ack = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(ack, listener);
            }
        }
    }

    //查询有效的订阅
    public List<Purchase> queryActiveSubscriptions() {
        // Returns an empty list when there is no client or setup has not succeeded.
        if (billingClient == null || !isBillingReady()) {
            return new ArrayList<Purchase>();
        }

        //先获取，再发给服务器
        final ArrayList<Purchase> purchases = new ArrayList<>();
        // The query is asynchronous, so the returned list is still empty at return and gains
        // entries only when the listener gets a 0 response; those results also go to
        // reportPurchases.
        billingClient.queryPurchasesAsync("subs",
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() == 0) {
                            purchases.addAll(list);
                            reportPurchases(BillingManager.this, list);
                        }
                    }
                });

        return purchases;
    }

    public static void reportPurchases(BillingManager mgr, List<Purchase> purchases) {
        mgr.sendPurchasesToServer(purchases);
    }

    public static HashMap getSkuDetailsMap(BillingManager mgr) {
        return mgr.skuDetailsMap;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the value it was given, so it can be used inline.
     */
    public static boolean setHasPurchased(boolean hasPurchased) {
        BillingManager.hasPurchased = hasPurchased;
        return hasPurchased;
    }

    //检查连接状态
    public boolean isClientReady() {
        // isReady alone is not enough, since the client is set to null on disconnect and on failed
        // setup.
        return billingClient != null // 完整的检查
                && billingClient.isReady();
    }

    //优先返回缓存的sku详情，否则查询订阅
    public void loadSkuDetails(Context appContext, SkuDetailsCallback callback) {
        // Cached path: entries are read in a fixed order (monthly, yearly, remove-ads), and
        // missing ones or ones titled with test are dropped. The query path below passes the
        // callback the raw list, unfiltered and null on failure, and does not fill the cache; the
        // callback must be non-null here.
        if (skuDetailsMap.size() > 0) {
            ArrayList<SkuDetails> skuDetails = new ArrayList<>();
            addSkuIfValid(skuDetails, skuDetailsMap.get("subs_monthly"));
            addSkuIfValid(skuDetails, skuDetailsMap.get("subs_yearly"));
            addSkuIfValid(skuDetails, skuDetailsMap.get("remove_ads_monthly"));
            callback.onSkuDetails(skuDetails);
            return;
        }

        List<String> subscriptionSkuIds = new ArrayList<>();
        subscriptionSkuIds.add("subs_monthly");
        subscriptionSkuIds.add("subs_yearly");
        subscriptionSkuIds.add("remove_ads_monthly");

        querySubsSkus(appContext, subscriptionSkuIds, callback);

    }

    // 跳过空的以及描述中含有 test 的 sku
    public final void addSkuIfValid(List<SkuDetails> skuDetails, SkuDetails skuDetail) {
        // The title check ignores case, so a title like "Monthly TEST" is skipped.
        if (skuDetail == null || skuDetail.getTitle().toLowerCase().contains("test")) {
            return;
        }
        skuDetails.add(skuDetail);
    }


    //辅助：查询订阅类型的sku
    public final void querySubsSkus(Context appContext, List<String> skuIds, SkuDetailsCallback callback) {
        querySkus(appContext, skuIds, "subs", callback);
    }
    //查询sku详情，未连接时先连接再重试
    public final void querySkus(Context context,List<String> params, String skuType,SkuDetailsCallback callback) {
        // When the client is not ready, it connects and queues a retry with the same arguments; if
        // setup fails, that retry is dropped and the callback never runs.
        if (!isClientReady()) {
            startConnectionWithCallback(context, ()->retryQuerySkus(context,params,skuType,callback));
            return;
        }

        SkuDetailsParams.Builder queryBuilder = SkuDetailsParams.newBuilder();
        queryBuilder.setSkusList(params).setType(skuType);

        // The callback gets the list on a 0 response and null otherwise; a null callback is
        // allowed.
        billingClient.querySkuDetailsAsync(queryBuilder.build(), (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0) {
                if (callback != null) {
                    callback.onSkuDetails(list);
                }
            } else {
                if (callback != null) {
                    callback.onSkuDetails(null);
                }
            }
        });
    }
    //辅助：
    private void retryQuerySkus(Context context,List<String> params, String skuType,SkuDetailsCallback callback) {
        querySkus(context,params,skuType,callback);
    }

    //把未确认的购买上报服务器，已确认的则标记为已购买
    public final void sendPurchasesToServer(List<Purchase> purchases) {
        List<Purchase> reportPurchases = new ArrayList<>();
        for (Purchase purchase : purchases) {
            // 1 表示已购买
            if (purchase.getPurchaseState() != 1) {
                continue;
            }

            // Unacknowledged purchases are collected for the server, while acknowledged ones only
            // set hasPurchased, so nothing is sent when all are already acknowledged.
            if (!purchase.isAcknowledged()) {
                reportPurchases.add(purchase);
            } else {
                setHasPurchased(true);
            }

        }
        if (reportPurchases.isEmpty()) {
            return;
        }
        List<PurchaseInfo> purchaseInfoList = new ArrayList<>();
        for (Purchase purchase : reportPurchases) {
            PurchaseInfo purchaseInfo = new PurchaseInfo(purchase);
            purchaseInfoList.add(purchaseInfo);
        }

        // The server call runs on the RxJava io scheduler; on success, retryHandlePurchases
        // acknowledges the reported purchases with Play and does not read the server's list, and
        // errors are only printed.
        AccountManager accountManager = AccountManager.getInstance(appContext);
        accountManager.getApi()
                .confirmGooglePay(accountManager.getToken(), accountManager.getAppId(), purchaseInfoList)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(ret -> retryHandlePurchases(reportPurchases, ret), e -> {
                    e.printStackTrace();
                });
    }

    private void retryHandlePurchases(List<Purchase> purchases, List<?> responseList) {
        handlePurchases(purchases);
    }
    //预加载sku价格详情
    public final void prefetchSkuDetails(Context appContext) {
        // 预加载skuid
        List<String> subscriptionSkuIds = new ArrayList<>();
        subscriptionSkuIds.add("subs_monthly");
        subscriptionSkuIds.add("subs_yearly");
        subscriptionSkuIds.add("remove_ads_monthly");
        // The fetched list is merged into skuDetailsMap keyed by getSku, and an empty or failed
        // result leaves the map unchanged.
        querySubsSkus(appContext, subscriptionSkuIds, new SkuDetailsCallback() {
                    @Override
                    public void onSkuDetails(List<SkuDetails> list) {
                        if (list == null || list.size() < 1) {
                            return;
                        }

                        for (SkuDetails sd : list) {
                            skuDetailsMap.put(sd.getSku(), sd);
                        }
                    }
                }
        );
    }


}
