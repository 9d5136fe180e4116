/*
 * Hosts a browser toolbar whose constructor inflates the layout, binds the child buttons, routes
 * every one of their clicks to one handler and pins the progress bar inside it. A TabManager must
 * be handed in through setToolbarDataProvider before any click, night-mode switch, bookmark
 * refresh or tab update, because those paths read the current tab from it without a null check.
 * Page and tab callbacks switch the buttons between a loading state with only stop and an idle
 * state with refresh and bookmark, and they drive the progress bar. The bookmarked flag comes from
 * the bookmark store and the website provider, keyed by a privacy space id, and is then pushed to
 * the bookmark button's selected state.
 */
package com.braranor.browser.mini.ui.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import app.bookmark.db.BookmarkManager;
import app.popup.menu.AddBookmarkDialog;
import app.browser.tab.TabManager;
import app.res.drawable2.ActionCallback;
import app.tab.Tab;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.mini.ui.widget.WebProgressBar;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.wordly.translate.browser.R;

public class Toolbar extends FrameLayout implements View.OnClickListener{
    public WebProgressBar progressBar;
    public boolean bookmarked;
    public BookmarkManager bookmarkManager;
    public String privacySpaceId;
    public ImageButton securityButton;
    public ImageButton refreshButton;
    public ImageButton stopButton;
    public ImageButton homeButton;
    public ImageButton newsButton;
    public ImageButton bookmarkButton;
    public LinearLayout urlBarLayout;
    public TextView urlBar;
    public boolean nightMode;
    public ActionCallback delegate;
    public TabManager dataProvider;
    public Context context;
    /**
     * The order of steps matters: bindViews can only find the children after the inflate, and
     * setClickListeners and setupProgressBar both use the fields that bindViews fills. The data
     * provider and the delegate are still null when the constructor returns.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.toolbar, this);
        initState();
        bindViews();
        setClickListeners();
        setupProgressBar();
    }

    /**
     * The dialog is pre-filled from the tab. The bookmarked flag is left unchanged here and is
     * only recomputed by the next updateBookmarkState.
     */
    public final void addBookmark(Tab tab) {
        AddBookmarkDialog dialog = new AddBookmarkDialog(context, nightMode);
        dialog.bind(tab, tab.getTitle(), tab.getUrl(), tab.getFavicon());
        dialog.showDialog();
    }

    /**
     * The bookmark state is recomputed before mode 1, so that the updateBookmarkButton call inside
     * setButtonMode shows the fresh flag.
     */
    public void onPageFinished() {
        updateBookmarkState();
        setButtonMode(1);
        progressBar.finish(true);
    }

    /**
     * The privacy space id is cached here and stays as it is until refreshPrivacySpaceId runs.
     */
    public final void initState() {
        bookmarkManager = BookmarkManager.getInstance(context);
        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    public final void setClickListeners() {
        urlBar.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        securityButton.setOnClickListener(this);
        newsButton.setOnClickListener(this);
    }

    public void setupProgressBar(){
        // The progress bar's top is placed at the toolbar's bottom edge minus the bar's own
        // height. For example, a 56 px toolbar with a 2 px bar gives a top margin of 54 px.
        int toolbarChromeHeight = getResources().getDimensionPixelOffset(com.braranor.commontools.R.dimen.toolbar_height) -
                getResources().getDimensionPixelOffset(R.dimen.toolbar_progress_height);
        progressBar.setTopMargin(toolbarChromeHeight);
        progressBar.setControlContainer(this);
        progressBar.initializeAnimation();
    }

    public final void bindViews() {
        urlBarLayout = (LinearLayout) findViewById(R.id.urlbar_layout);
        urlBar = (TextView) findViewById(R.id.url_bar);
        homeButton = (ImageButton) findViewById(R.id.home_button);
        newsButton = (ImageButton) findViewById(R.id.news_button);
        securityButton = (ImageButton) findViewById(R.id.security_button);
        bookmarkButton = (ImageButton) findViewById(R.id.btn_bookmark);
        refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
        stopButton = (ImageButton) findViewById(R.id.btn_stop);
        progressBar = (WebProgressBar) findViewById(com.braranor.translation.R.id.progressbar);
    }

    /**
     * With no current tab the flag keeps its previous value. It is true if either source knows the
     * URL. The bookmark store is queried with the cached privacySpaceId, while the website
     * provider gets a freshly read id. The button is not updated here.
     */
    public final void updateBookmarkState() {
        Tab tab = dataProvider.getCurrentTab();
        if (tab != null) {
            bookmarked = bookmarkManager.hasUrl(tab.getUrl(), privacySpaceId) || DataProvider.getInstance().getWebsiteProvider().isWebsiteExist(tab.getUrl(), DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
        }
    }

    public void onPrivacyModeChanged() {
        refreshPrivacySpaceId();
    }

    public void refreshNavigationState() {
        refreshState();
    }

    public void setThemeColor(int color) {
        applyBackgroundColor(color);
    }

    public void refreshPrivacySpaceId() {
        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
    }

    public void onTabSelected(Tab tab) {
        if (tab == null) {
            return;
        }
        updateFromTab(tab);
    }

    /**
     * onPageFinished runs first, then updateFromTab, which can switch straight back to mode 2 if
     * the current tab is still navigating.
     */
    public void onTabReset(Tab tab) {
        if (tab == null) {
            return;
        }
        onPageFinished();
        updateFromTab(tab);
    }

    /**
     * The buttons are reset to the night-mode activation, which undoes any luminance-based
     * activation that applyBackgroundColor set on refresh and stop.
     */
    public void startLoading() {
        progressBar.start();
        setButtonMode(2);
        setButtonsActivated(nightMode);
    }

    public final void updateBookmarkButton() {
        bookmarkButton.setSelected(bookmarked);
    }

    /**
     * The input is a percentage, clamped to at least 5 so the bar stays visible. For example, 40
     * becomes 0.4 and 0 becomes 0.05. Only a value of exactly 100 finishes the bar.
     */
    public void setProgress(int progress) {
        progress = Math.max(progress, 5);
        progressBar.setProgress(progress/100f);
        if(progress==100)
            progressBar.finish(true);
    }

    public void refreshState(){
        updateBookmarkState();
        updateBookmarkButton();
    }

    /**
     * No button does anything while there is no current tab, including home and news. Branches
     * match by view identity, and the security button reloads without logging an event.
     */
    @Override
    public void onClick(View v) {
        Tab tab = dataProvider.getCurrentTab();
        if(tab == null)
            return;
        if(v == urlBar){
            if(delegate!=null) {
                delegate.onUrlChanged(tab.getUrl());
            }
        }else if(v == bookmarkButton){
            addBookmark(tab);
            UmeAnalytics.logEvent(context, "home_collect_click");
        }else if(v == refreshButton){
            tab.reload();
            UmeAnalytics.logEvent(context, "home_refresh_click");
        }else if(v == stopButton){
            tab.stop();
            UmeAnalytics.logEvent(context, "home_refresh_stop_click");
        }else if(v == homeButton){
            if(delegate!=null){
                delegate.onClose();
            }
            UmeAnalytics.logEvent(context, "home_back_button_click");
        }else if(v == securityButton){
            tab.reload();
        }else if(v == newsButton){
            if(delegate!=null){
                delegate.onFinish();
            }
            UmeAnalytics.logEvent(context, "toolbar_news_show");
        }
    }

    // Mode 1 shows refresh and bookmark buttons, mode 2 shows the stop button.
    public final void setButtonMode(int mode) {
        // Mode values other than 1 and 2 leave all visibility unchanged.
        if (mode == 1) {
            stopButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.VISIBLE);
            bookmarkButton.setVisibility(View.VISIBLE);
            updateBookmarkButton();
        } else if (mode == 2) {
            stopButton.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.GONE);
            bookmarkButton.setVisibility(View.GONE);
        }
    }

    public void updateSecurityIcon(Tab tab) {
        if (tab == null)
            return;
        // A tab without content counts as security level 0, which falls through to the favicon
        // path.
        int drawableRes = getSecurityIconRes(tab.navigator.content != null ? tab.navigator.content.getSecurityLevel() : 0);
        if (drawableRes == 0) {
            Bitmap favicon = tab.getFavicon();
            if (favicon != null) {
                securityButton.setImageBitmap(favicon);
                securityButton.setVisibility(VISIBLE);
            } else {
                // Visibility is not set on this path, so the button keeps whatever visibility it
                // had before.
                securityButton.setImageResource(com.braranor.commontools.R.mipmap.ic_default_earth);
            }
            securityButton.setEnabled(true);
        } else{
            securityButton.setVisibility(VISIBLE);
            securityButton.setImageResource(drawableRes);
            securityButton.setEnabled(true);
        }
    }

    public void applyBackgroundColor(int color) {
        if (nightMode) {
            setBackgroundResource(com.braranor.commontools.R.drawable.toolbar_bg_night);
            refreshButton.setActivated(true);
            stopButton.setActivated(true);
            return;
        }
        // A color of 0 means no theme color, so the white background is used. Luminance of 0.5 or
        // more counts as a light color and leaves refresh and stop not activated. For example,
        // white at 1.0 gives false, and black at 0.0 gives true.
        if (color != 0) {
            setBackgroundColor(color);
            boolean whiteBoo = true;
            if (ColorUtils.calculateLuminance(color) >= 0.5D)
                whiteBoo = false;
            refreshButton.setActivated(whiteBoo);
            stopButton.setActivated(whiteBoo);
        } else {
            setBackgroundResource(com.braranor.commontools.R.drawable.toolbar_bg_white);
            refreshButton.setActivated(false);
            stopButton.setActivated(false);
        }
    }
    public void setUrlText(String url){
        urlBar.setText(url);
    }

    public void setDelegate(ActionCallback delegate){
        this.delegate = delegate;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        if (nightMode) {
            setBackgroundResource(com.braranor.commontools.R.drawable.toolbar_bg_night);
            urlBarLayout.setBackgroundResource(R.drawable.bg_urlbar_shape_night);
            urlBar.setTextColor(ContextCompat.getColor(context, com.braranor.commontools.R.color.dark_DCDCDC));
        } else {
            setBackgroundResource(com.braranor.commontools.R.drawable.toolbar_bg);
            urlBarLayout.setBackgroundResource(R.drawable.bg_urlbar_shape);
            urlBar.setTextColor(ContextCompat.getColor(context, com.braranor.browser.dataprovider.R.color.black_212121));
        }
        // All six buttons take the night flag first. The applyBackgroundColor call below may then
        // override refresh and stop according to the tab's theme color. In night mode it sets the
        // night background again, whatever the color.
        setButtonsActivated(nightMode);
        updateBookmarkButton();
        Tab tab = dataProvider.getCurrentTab();
        if (tab != null) {
            applyBackgroundColor(tab.getThemeColor());
        }
    }

    // Returns 0 when no https icon applies and the favicon should be shown.
    public int getSecurityIconRes(int securityLevel){
        switch (securityLevel){
            case 1:
                return com.braranor.commontools.R.drawable.urlbar_https_valid_selector;
            case 2:
            case 3:
                return com.braranor.commontools.R.drawable.urlbar_https_invalid_selector;
            default:
                return 0;
        }
    }

    public void setToolbarDataProvider(TabManager tabProvider) {
        this.dataProvider = tabProvider;
    }

    public final void setButtonsActivated(boolean activated) {
        refreshButton.setActivated(activated);
        stopButton.setActivated(activated);
        homeButton.setActivated(activated);
        bookmarkButton.setActivated(activated);
        newsButton.setActivated(activated);
        securityButton.setActivated(activated);
    }

    public final void updateFromTab(Tab tab) {
        // The URL bar shows the tab's title, not its URL.
        setUrlText(tab .getTitle());
        updateSecurityIcon(tab);
        // The button mode follows the current tab, not the tab passed in. Without a current tab
        // the mode is left as it was.
        Tab currentTab = dataProvider.getCurrentTab();
        if (currentTab != null) {
            setButtonMode(currentTab.isNavigating() ? 2 : 1);
        }
    }

}
