/*
 * A purchase screen for the remove_ads_monthly product. It asks BillingManager for SKU details,
 * keeps the matching SkuDetails as the buy button's tag and shows its price, then launches the
 * purchase flow on click. Outcomes come back over AppBus: 2307 carries the purchase list to
 * acknowledge, 2309 shows a success toast and closes, and either 2307 with null data or 2310 shows
 * a failure toast. The bus subscription lasts from onCreate to onDestroy.
 */
package com.braranor.account.ui.ads;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.otto.Subscribe;
import app.account.IdRes;
import app.account.LayoutIds;
import app.billing.BillingManager;
import app.billing.SkuDetailsCallback;
import app.billing.WeakSkuDetailsCallback;

import com.android.billingclient.api.SkuDetails;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;

import java.util.List;

public class RemoveAdsActivity extends AppCompatActivity implements SkuDetailsCallback {
    public boolean nightMode = true;
    public LinearLayout buyLayout;// 购买按钮
    public TextView priceText;// 价格
    public TextView periodText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_remove_ads);

        nightMode = getIntent().getBooleanExtra("KeyNightMode", false);
        findViewById(IdRes.back).setOnClickListener(v -> onBackClicked(v));

        // The night flag is carried as the root view's selected state, and the status bar colour
        // below is chosen by the same flag.
        findViewById(IdRes.root_layout).setSelected(nightMode);

        getWindow().setStatusBarColor(Color.parseColor(nightMode ? "#121212" : "#007AFF"));

        BillingManager.getInstance().loadSkuDetails(this, new WeakSkuDetailsCallback(this));

        buyLayout = findViewById(IdRes.lltBuy);
        priceText = findViewById(IdRes.tvPrice);
        periodText = findViewById(IdRes.tvPeriod);

        buyLayout.setOnClickListener(v -> onBuyClicked(v));

        AppBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        AppBus.getInstance().unregister(this);
        super.onDestroy();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onBuyClicked(View view) {
        // The tag stays null until onSkuDetails finds the monthly SKU. A click before then, or
        // when no match came back, only shows a toast.
        SkuDetails skuDetails = (SkuDetails) buyLayout.getTag();
        if(skuDetails != null) {
            BillingManager.getInstance().launchPurchaseFlow(this, skuDetails);
        } else {
            Toast.makeText(this, "Coming soon...", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onPurchase(BusEvent event) {
        if(event.getCode() == 2307) {
            // The event data is cast to a raw List and passed on unchecked to
            // acknowledgePurchases.
            List purchases = (List) event.getData();
            if(purchases == null) {
                postPayFailed();
            } else {
                BillingManager.getInstance().acknowledgePurchases(purchases);
            }
        } else if(event.getCode() == 2309) {
            Toast.makeText(this, "Pay Success", Toast.LENGTH_SHORT).show();
            finish();
        } else if(event.getCode() == 2310) {
            postPayFailed();
        }
    }

    public final void postPayFailed() {
        // Posting through priceText queues the toast on that view's UI thread, whichever thread
        // delivered the bus event.
        priceText.post(() -> showPayFailed());
    }

    private void showPayFailed() {
        Toast.makeText(this, "Pay Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSkuDetails(List<SkuDetails> skuDetailsList) {
        if(skuDetailsList == null || skuDetailsList.isEmpty()) {
            // 无法获取SkuDetails，隐藏购买按钮
            buyLayout.setVisibility(View.GONE);
        } else {
            for (SkuDetails item: skuDetailsList) {
                // The match ignores case and the first matching entry wins. Without any match the
                // button stays visible with its tag unset.
                if(item.getSku().equalsIgnoreCase("remove_ads_monthly")) {
                    buyLayout.setTag(item);

                    priceText.setText(item.getPrice());
                    break;
                }
            }
        }
    }
}
