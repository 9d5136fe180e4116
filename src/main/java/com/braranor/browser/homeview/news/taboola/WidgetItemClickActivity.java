/*
 * Turns a tap on the home-screen widget into a browser page load. The placement and the tapped
 * position are read from the launching intent's extras, and the item at that position becomes a
 * URL through RecommendationFormatter. BrowserUtils then opens that URL, and the activity closes
 * in every case.
 */
package com.braranor.browser.homeview.news.taboola;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.braranor.commontools.utils.BrowserUtils;
import com.cyratra.android.api.TBPlacement;

import sdk.plus.events.RecommendationFormatter;

/**
 * Opens a news item tapped in the home-screen widget (action
 * com.cyratra.android.plus.home.screen.widget.ITEM_CLICK_ACTION) in the browser, then closes.
 */
public class WidgetItemClickActivity extends Activity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The bundle needs the placement class's loader to rebuild the parcelled TBPlacement.
            extras.setClassLoader(TBPlacement.class.getClassLoader());
            TBPlacement placement = extras.getParcelable("widget_placement");
            int position = extras.getInt("widget_clicked_item_position", -1);
            // A missing position extra reads as -1 and fails this bounds check.
            if (placement != null && position >= 0 && position < placement.getItems().size()) {
                String url = RecommendationFormatter.getItemUrl(placement.getItems().get(position));
                if (!TextUtils.isEmpty(url)) {
                    BrowserUtils.openUrl(this, url, false, false);
                }
            }
        }
        finish();
    }
}
