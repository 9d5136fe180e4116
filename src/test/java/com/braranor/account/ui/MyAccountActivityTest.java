/*
 * Drives the subscription screen under Robolectric along two paths. One test goes from the upgrade
 * dialog's premium button to the started MyAccountActivity and checks the two plan cells. The
 * other taps buy on a fresh screen and follows the sign-in request through a cancelled result.
 * Each test first runs BillingManagerTest.restart on the application. After each start or tap, the
 * test idles the main looper so that queued work is applied before the assertions read views,
 * toasts and dialogs.
 */
package com.braranor.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.account.AccountManager;
import app.account.IdRes;
import app.billing.BillingManagerTest;
import app.onboarding.SignInDialog;

import host.AppRunner;
import host.Views;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppRunner.class)
public class MyAccountActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one begins from what BillingManagerTest.restart sets up
        // on the application.
        BillingManagerTest.restart(RuntimeEnvironment.getApplication());
    }

    @Test
    public void upgradeEntryOpensTheSubscribeScreenWithBothPlans() {
        // A plain host activity gives the dialog a window and records the activity the tap starts,
        // which getNextStartedActivity reads back below.
        AppCompatActivity browser = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The menu's "upgrade" entry shows this dialog; its premium button leads to the account screen.
        SignInDialog dialog = new SignInDialog(false, 3);
        dialog.show(browser);
        // Runs the main-thread work queued by show() before the tap reaches the premium button.
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(dialog.dialogView.findViewById(IdRes.tvPremium));

        // A null parent shows that the dialog's view was taken off the window when the tap moved
        // on.
        assertNull(dialog.dialogView.getParent());
        Intent next = shadowOf(browser).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), next.getComponent().getClassName());
        // The account screen is built from the exact intent the tap started, so whatever that
        // intent carries reaches the screen.
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        GoodsItemView yearly = screen.findViewById(IdRes.itemYear);
        GoodsItemView monthly = screen.findViewById(IdRes.itemMonth);
        // Prices are compared as displayed text, so the currency sign and both decimals are part
        // of the check.
        assertEquals("$29.99", ((TextView) yearly.findViewById(IdRes.tvPrice)).getText().toString());
        assertEquals("$3.99", ((TextView) monthly.findViewById(IdRes.tvPrice)).getText().toString());
        // The yearly cell starts out selected and the monthly cell does not.
        assertTrue(yearly.isChecked());
        assertFalse(monthly.isChecked());
        // Without Play no plan details arrive, so no plan can be bought yet.
        assertNull(yearly.getItem());
    }

    @Test
    public void buyingSignsInFirstAndTheRefusalIsShown() {
        // Built without an intent, unlike the screen in the first test.
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View buy = screen.findViewById(IdRes.btnBuy);
        // A small screen shows the button once the page is scrolled to it.
        buy.requestRectangleOnScreen(new Rect(0, 0, buy.getWidth(), buy.getHeight()), true);
        Views.tap(buy);
        // Idling after the tap lets the dialog and the sign-in start take effect before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The sign-in is started for a result, so its intent is taken from the shadow here and fed
        // back below with a result code.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertNotNull(signIn);
        // No Google account can be picked here; whatever comes back, sign-in is refused.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();

        // The toast text is also the assertion message, so a failure shows what was actually
        // toasted.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("Login failed"));
        // After the refusal, the dialog is dismissed, the user stays signed out and the screen
        // stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AccountManager.getInstance(screen).isLoggedIn());
        assertFalse(screen.isFinishing());
    }
}
