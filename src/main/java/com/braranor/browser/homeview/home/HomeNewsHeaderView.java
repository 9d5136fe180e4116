/*
 * Shows the home news header row: a title, today's date formatted in the browser's chosen
 * language, and a refresh button whose clicks go to a NewsRefreshListener. The constructors
 * inflate the layout into this horizontal LinearLayout and then look up the child views, so every
 * method that touches titleView, timeView or refreshButton needs that inflation to have run. The
 * date is written once during setup and again on each call to updateDateText. setNightMode and
 * setRefreshVisible only restyle or hide the existing views.
 */
package com.braranor.browser.homeview.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.res.drawable2.ColorResources;
import app.res.browser.ids.LayoutIds;
import app.res.drawable2.ViewIds;

import com.braranor.browser.dataprovider.DataProvider;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeNewsHeaderView extends LinearLayout {

    public Context context;
    
    public TextView titleView;
    
    public TextView timeView;
    
    public ImageView refreshButton;
    
    /**
     * Set through setNewsRefreshListener and may stay null, in which case refresh clicks do
     * nothing.
     */
    public NewsRefreshListener refreshListener;

    public HomeNewsHeaderView(Context context) {
        this(context, null);
    }

    public HomeNewsHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNewsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(LayoutIds.home_news_header_layout, this);
        initViews();
    }
    
    /**
     * Looks up the child views first because updateDateText and setRefreshVisible write to them;
     * the refresh button starts out visible.
     */
    public final void initViews() {
        refreshButton = findViewById(ViewIds.image_newsRefresh);
        titleView = findViewById(ViewIds.home_newsTitle);
        timeView = findViewById(ViewIds.home_newsTime);
        updateDateText();
        setRefreshVisible(true);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }
    
    public void setNewsRefreshListener(NewsRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
    
    /**
     * Builds a Locale from the browser language setting. An empty setting falls back to the device
     * default. 'zh-TW' is split into language and country because the one-argument Locale
     * constructor would treat the whole string as a language. Any other value is used as a
     * language code. The date is a short month name plus a two-digit day, and for a locale whose
     * language contains 'zh' the day character is appended.
     */
    public final void updateDateText() {
        String langFromSetting = DataProvider.getInstance().getAppSettings().getBrowserLanguage();
        Locale appLocale;
        if (TextUtils.isEmpty(langFromSetting)) {
            appLocale = Locale.getDefault();
        } else {
            if ("zh-TW".equals(langFromSetting)) {
                appLocale = new Locale("zh", "TW");
            } else {
                appLocale = new Locale(langFromSetting);
            }
        }
        String dateStr = new SimpleDateFormat("MMM dd", appLocale).format(new Date());
        String appLang = appLocale.getLanguage();
        if (!TextUtils.isEmpty(appLang) && appLang.contains("zh")) {
            dateStr = dateStr + "日";
        }
        timeView.setText(dateStr);
    }
    
    public void setNightMode(boolean isNightMode) {
        titleView.setTextColor(ContextCompat.getColor(context, isNightMode ? ColorResources.gray_999999 : ColorResources.dark_03081A));
        timeView.setTextColor(ContextCompat.getColor(context, isNightMode ? ColorResources.gray_4F4F4F : ColorResources.gray_AAAAAA));
        // The button is marked activated in night mode and cleared in day mode.
        refreshButton.setActivated(isNightMode);
        setBackgroundColor(ContextCompat.getColor(context, isNightMode ? ColorResources.dark_121212 : ColorResources.white_ffffff));
    }
    
    public void setRefreshVisible(boolean visible) {
        refreshButton.setVisibility(visible ? VISIBLE : GONE);
    }
    
    public interface NewsRefreshListener {
        void onRefresh();
    }
}
