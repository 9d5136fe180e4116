/*
 * Hosts a PurchaseFragment and listens on AppBus for purchase outcomes. Code 2305 dismisses any
 * loading dialog and closes the screen, and code 2308 shows a failure toast on the UI thread. Bus
 * registration happens in onCreate and is undone in onDestroy, so events arrive only while the
 * activity exists.
 */
package com.braranor.account.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.squareup.otto.Subscribe;
import app.account.AccountManager;
import app.account.IdRes;
import app.account.LayoutIds;
import app.purchase.PurchaseFragment;

import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;

public class MyAccountActivity extends AppCompatActivity {
    public boolean nightMode = true;
    public AlertDialog loadingDialog;

    public AccountManager billingManager;

    public void dismissLoadingDialog() {
        // Does nothing when loadingDialog is null or already hidden, so either bus branch can call
        // it unconditionally.
        if(loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_my_account);
        billingManager = AccountManager.getInstance(this);

        // Replaces the field's initial true, and a launch intent without the extra yields false.
        nightMode = getIntent().getBooleanExtra("KeyNightMode", false);

        PurchaseFragment fragment = new PurchaseFragment();
        FragmentManager fm = getSupportFragmentManager();
        // commitAllowingStateLoss lets the replace go ahead even after the activity's state has
        // been saved, instead of throwing.
        fm.beginTransaction().replace(IdRes.fragmentContainer, fragment).commitAllowingStateLoss();

        AppBus.getInstance().register(this);

        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#F8FCFF"));
    }

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    public static void startActivity(Context context, boolean nightMode) {
        UmeAnalytics.logEvent(context, "my_account_click");
        try {
            Intent intent = new Intent(context, MyAccountActivity.class);
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("KeyNightMode", nightMode);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPayFailed() {
        dismissLoadingDialog();
        Toast.makeText(this, "Pay Failed", Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onPurchase(BusEvent event) {
        if(event.getCode() == 2305) {
            dismissLoadingDialog();
            finish();
        } else if(event.getCode() == 2308) {
            notifyPayFailed();
        }
    }

    public final void notifyPayFailed() {
        // Routes onPayFailed through runOnUiThread, so the dialog and toast are touched on the
        // main thread whichever thread delivered the event.
        runOnUiThread(() -> onPayFailed());
    }
}
