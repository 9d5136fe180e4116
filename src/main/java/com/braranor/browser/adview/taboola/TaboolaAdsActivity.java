/*
 * Shows a single Taboola ad full-screen. It binds the branding, title and thumbnail views, then
 * asks TaboolaAdManager to make sure ads are loaded, and finishes at once if that fails. Otherwise
 * it takes one item and fills the views, showing a placeholder drawable while the thumbnail loads.
 * Both the content area and the go button open the item's url and then close the screen.
 */
package com.braranor.browser.adview.taboola;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.res.drawable.AdIdRes;
import app.res.drawable.AdLayoutRes;
import app.res.drawable.DrawableIds;
import app.ads.taboola.TaboolaAdManager;

import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.BrowserUtils;

public class TaboolaAdsActivity extends AppCompatActivity {
    public TextView brandingView;
    public TextView titleView;
    public ImageView thumbView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdLayoutRes.activity_taboola_ads);
        brandingView = findViewById(AdIdRes.tvFrom);
        titleView = findViewById(AdIdRes.tvDesc);
        thumbView = findViewById(AdIdRes.imgPreview);
        findViewById(AdIdRes.imgClose).setOnClickListener(v -> closeActivity(v));
        if (!TaboolaAdManager.getInstance().ensureLoaded(this)) {
            finish();
            return;
        }
        // Asks for one item and reads index 0 directly, so this relies on ensureLoaded returning
        // true only when at least one item can be taken.
        TaboolaItem item = TaboolaAdManager.getInstance().takeItems(this, 1).get(0);
        brandingView.setText(item.branding);
        titleView.setText(item.title);
        ImageLoader.loadImage(this, item.thumb, DrawableIds.ad_img_holder, thumbView);
        findViewById(AdIdRes.contextContainer).setOnClickListener(v -> onContextClicked(item, v));
        findViewById(AdIdRes.tvGo).setOnClickListener(v -> onGoClicked(item, v));
    }

    private void closeActivity(View v) {
        finish();
    }

    private void onContextClicked(TaboolaItem taboolaItem, View view) {
        BrowserUtils.openUrl(this, taboolaItem.url, true, false);
        finish();
    }

    private void onGoClicked(TaboolaItem taboolaItem, View view) {
        BrowserUtils.openUrl(this, taboolaItem.url, true, false);
        finish();
    }
}
