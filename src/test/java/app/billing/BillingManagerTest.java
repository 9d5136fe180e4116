/*
 * Checks the purchase gates against billing responses. Without Play, every gate stays closed; a
 * completed purchase unlocks isPurchased, account sync and the remove-ads menu icon. Each test
 * first resets the billing and account singletons through restart, so a purchase made in one test
 * does not carry into the next. restart is public and static and takes only a context.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.FrameLayout;

import app.account.AccountManager;
import app.popup.menu.MenuAdapter;
import app.popup.menu.MenuItem;
import app.popup.menu.MenuViewHolder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.braranor.browser.dataprovider.Fresh;
import com.wordly.translate.browser.R;

import host.AppRunner;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppRunner.class)
public class BillingManagerTest {
    private Context app;

    /** The billing and account singletons outlive a test; this starts them as the program's start does. */
    public static void restart(Context app) throws Exception {
        // The data layer is reset before the billing fields are cleared and the connection starts.
        Fresh.dataLayer(app);
        AccountManager.instance = null;
        BillingManager.instance = new BillingManager();
        BillingManager.appContext = null;
        // Set before startConnection, so the value the first test checks is the one the connection
        // attempt writes.
        BillingManager.billingState = 2;
        BillingManager.lastCheckMillis = 0;
        // Cleared so that the purchase recorded by aCompletedPurchaseOpensTheGates cannot leak
        // into a test that expects locked gates.
        BillingManager.hasPurchased = false;
        // Connects last, once every field has been reset.
        BillingManager.getInstance().startConnection(app);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        restart(app);
    }

    @Test
    public void withoutPlayEveryGateStaysLocked() {
        // The real billing client finds no Play Store here and answers BILLING_UNAVAILABLE.
        assertEquals(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, BillingManager.billingState);
        assertFalse(BillingManager.isPurchased());
        assertFalse(AccountManager.getInstance(app).isSyncSupported());
        // Level 0 is the icon state the remove-ads item shows while nothing is bought.
        assertEquals(0, removeAdsMenuLevel());

        // A purchase flow the user cancels unlocks nothing.
        BillingManager.getInstance().onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null);
        // A USER_CANCELED result with a null purchase list must leave both gates closed.
        assertFalse(BillingManager.isPurchased());
        assertFalse(AccountManager.getInstance(app).isSyncSupported());
    }

    @Test
    public void aCompletedPurchaseOpensTheGates() throws Exception {
        // What Play hands the listener when a subscription is bought (already acknowledged).
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"productId\":\"subs_yearly\",\"purchaseState\":0,"
                + "\"purchaseToken\":\"token-1\",\"acknowledged\":true}", "signature");
        // An OK result carrying one purchase whose JSON marks it acknowledged is the path that
        // unlocks.
        BillingManager.getInstance().onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), List.of(purchase));

        assertTrue(BillingManager.isPurchased());
        assertTrue(AccountManager.getInstance(app).isSyncSupported());
        // Level 1 is the icon state once the purchase is recorded.
        assertEquals(1, removeAdsMenuLevel());
    }

    /**
     * The listener only needs the response code, so nothing else is set on the result.
     */
    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The popup menu's remove-ads item: image level 1 once purchased, 0 otherwise. */
    private int removeAdsMenuLevel() {
        // Builds a one-item adapter, binds position 0 and reads the icon drawable's level,
        // following the same create-and-bind path as a real list.
        MenuAdapter adapter = new MenuAdapter(app, new ArrayList<>(List.of(new MenuItem("Remove ads", R.drawable.drawable_menu_remove_ads))));
        MenuViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        return holder.icon.getDrawable().getLevel();
    }
}
