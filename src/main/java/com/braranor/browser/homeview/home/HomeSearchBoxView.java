/*
 * Draws the home page search box as a rounded, shadowed card and reports taps to a
 * SearchBoxListener. The constructor sets the elevation, an 8 dp corner radius and, on Android P
 * or newer, the shadow color, then inflates the box content into the card. A tap is forwarded and
 * logged to analytics only when a listener has been set.
 */
package com.braranor.browser.homeview.home;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.res.drawable2.ColorResources;
import app.res.browser.ids.DimenIds;
import app.res.drawable2.DrawableIds;
import app.res.browser.ids.LayoutIds;

import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.DensityUtils;

public class HomeSearchBoxView extends CardView {

    public Context context;

    public SearchBoxListener listener;
    
    public HomeSearchBoxView(Context context) {
        this(context, null);
    }

    public HomeSearchBoxView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeSearchBoxView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setCardElevation(context.getResources().getDimensionPixelSize(DimenIds.home_search_box_shadow));
        setRadius(DensityUtils.dip2px(context, 8.0F));
        // setOutlineSpotShadowColor exists only from API 28, so older devices keep the default
        // shadow color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineSpotShadowColor(ContextCompat.getColor(context, ColorResources.gray_7B7B7B));
        }
        initView(context);
    }
    
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(LayoutIds.home_search_box_view, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, the tap is neither handled nor counted in analytics.
                if (listener != null) {
                    listener.onSearchBoxClick();
                    UmeAnalytics.logEvent(HomeSearchBoxView.this.context, "home_search_box_click");
                }
            }
        });
    }
    
    /**
     * The flag does not change the result: the same shape drawable is set in both modes.
     */
    public void applyBackground(boolean isNightMode) {
        setBackgroundResource(DrawableIds.home_search_box_shape_bg);
    }
    
    public void setSearchBoxListener(SearchBoxListener listener) {
        this.listener = listener;
    }
    
    public interface SearchBoxListener {
        void onSearchBoxClick();
    }
}
