/*
 * Builds the browser toolbar: a URL bar; refresh, stop, bookmark and security buttons; back,
 * forward, tabs and menu buttons; translation shortcuts; and a load progress bar. Handlers read
 * the current tab from the TabManager passed to setToolbarDataProvider and report actions to the
 * ActionCallback passed to setDelegate, so both must be set before clicks or page events arrive.
 * Page events drive the state: onLoadStarted swaps refresh and bookmark for stop, setLoadProgress
 * advances the bar, and onPageLoadFinished recomputes the bookmark flag and swaps back. Long
 * presses on back or forward open a popup of navigation entries.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bookmark.db.BookmarkManager;
import app.browser.tab.TabManager;
import app.webview.api.WebPageInfo;
import app.tab.Tab;
import app.res.drawable2.ActionCallback;
import app.popup.menu.AddBookmarkDialog;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.mini.settings.SettingsActivity;
import com.braranor.browser.mini.ui.backforwardlist.BackForwardView;
import com.braranor.browser.mini.ui.widget.WebProgressBar;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.translation.ui.FlashCardActivity;
import com.braranor.translation.ui.TranslationHistoryActivity;
import com.wordly.translate.browser.R;

import java.util.List;

/**
 * 横向工具栏
 */
public class HorizontalToolbar extends FrameLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Kept for dialogs, popups, activity starts and analytics events.
     */
    public final Context context;

    public BookmarkManager bookmarkManager;
    public LinearLayout urlBarLayout;
    public TextView urlBar;
    public ImageButton homeButton, bookmarkButton, refreshButton, stopButton, securityButton, newsButton;
    public ImageButton translateHistoryButton, reciteWordsButton;
    public WebProgressBar progressBar;

    public ImageButton backButton, forwardButton, menuButton;
    public View multiTabsButton;
    public TextView multiTabsTitle;

    public ActionCallback delegate;

    /**
     * True when the current tab's URL is bookmarked or saved as a website in the current privacy
     * space; updateBookmarkState writes it and updateBookmarkSelected shows it.
     */
    public boolean collected;

    /**
     * Null until setToolbarDataProvider is called; onClick and updateNavEnabled dereference it
     * without a check.
     */
    public TabManager toolbarDataProvider;
    public boolean nightMode;

    /**
     * Shared by openFlashCard and openTranslationHistory, so an accepted tap on either one blocks
     * both for 500 ms.
     */
    public long lastClickTime = 0;

    public HorizontalToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Order matters: the layout must be inflated before findViews runs, and the fields must be
        // found before the listeners and the progress bar are set up.
        LayoutInflater.from(context).inflate(R.layout.horizontal_toolbar, this);
        initBookmarkManager();
        findViews();
        setListeners();
        initProgressBar();
    }


    /**
     * Dismisses the popup first. Entries of type 2 move the tab by their distance in the list,
     * which holds the nearest entry first.
     */
    private void navigateToHistoryItem(PopupWindow popupWindow, boolean isHistory, int position, WebPageInfo webPageInfo) {
        popupWindow.dismiss();
        Tab tab = toolbarDataProvider.getCurrentTab();
        if (tab != null) {
            if (webPageInfo.getType() == 2) {
                // Back entries move the tab backward and forward entries move it forward. Back
                // position 0 gives -1 and back position 2 gives -3, while forward position 0 gives
                // +1. Entries of other types only close the popup.
                tab.goBackOrForward(isHistory ? -(position + 1) : position + 1);
            }
        }
    }

    public void setUrlText(String url) {
        urlBar.setText(url);
    }

    /**
     * Callers pass the night flag, so the activated state of these six buttons follows the theme.
     */
    public final void setNavActivated(boolean activated) {
        refreshButton.setActivated(activated);
        stopButton.setActivated(activated);
        homeButton.setActivated(activated);
        bookmarkButton.setActivated(activated);
        newsButton.setActivated(activated);
        securityButton.setActivated(activated);
    }

    public final void updateForTab(Tab tab) {
        // The URL bar shows the tab's title, not its URL.
        setUrlText(tab.getTitle());
        updateSecurityIcon(tab);
        // The loading state comes from the current tab, which need not be the tab passed in.
        Tab currentTab = toolbarDataProvider.getCurrentTab();
        if (currentTab != null) {
            setLoadingVisibility(currentTab.isNavigating() ? RELOAD : GO);
        }
        updateNavEnabled(IS_TAB_UPDATE);
    }

    public final void showCollectDialog(Tab tab) {
        // The dialog gets the tab's title, URL and favicon as they are at tap time.
        AddBookmarkDialog addBookmarkDialog = new AddBookmarkDialog(context, nightMode);
        String title = tab.getTitle();
        String url = tab.getUrl();
        Bitmap favicon = tab.getFavicon();
        addBookmarkDialog.bind(tab, title, url, favicon);
        addBookmarkDialog.showDialog();
    }

    public void onPageLoadFinished() {
        // Must run before setLoadingVisibility(GO), which redraws the bookmark button from the
        // collected flag computed here.
        updateBookmarkState();
        setLoadingVisibility(GO);
        progressBar.finish(true);
        // DID_START_LOADING is one of the two codes that make updateNavEnabled refresh the back
        // and forward buttons.
        updateNavEnabled(DID_START_LOADING);
    }

    public final void initBookmarkManager() {
        bookmarkManager = BookmarkManager.getInstance(context);
    }

    public final void setListeners() {
        urlBar.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        bookmarkButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        securityButton.setOnClickListener(this);
        newsButton.setOnClickListener(this);
        translateHistoryButton.setOnClickListener(this);
        reciteWordsButton.setOnClickListener(this);

        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        multiTabsButton.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        forwardButton.setOnLongClickListener(this);
        backButton.setOnLongClickListener(this);
        menuButton.setOnLongClickListener(this);
    }

    public void initProgressBar() {
        // The top margin equals toolbar height minus progress height, which puts the bar along the
        // bottom edge; for example, 56 px minus 2 px gives 54 px.
        int progressBarHeight = getResources().getDimensionPixelOffset(com.braranor.commontools.R.dimen.toolbar_height) - getResources().getDimensionPixelOffset(R.dimen.toolbar_progress_height);
        progressBar.setTopMargin(progressBarHeight);
        progressBar.setControlContainer(this);
        progressBar.initializeAnimation();
    }

    public final void findViews() {
        urlBarLayout = (LinearLayout) findViewById(R.id.urlbar_layout);
        urlBar = (TextView) findViewById(R.id.url_bar);
        homeButton = (ImageButton) findViewById(R.id.home_button);
        newsButton = (ImageButton) findViewById(R.id.news_button);
        securityButton = (ImageButton) findViewById(R.id.security_button);
        bookmarkButton = (ImageButton) findViewById(R.id.btn_bookmark);
        refreshButton = (ImageButton) findViewById(R.id.btn_refresh);
        stopButton = (ImageButton) findViewById(R.id.btn_stop);
        progressBar = (WebProgressBar) findViewById(com.braranor.translation.R.id.progressbar);

        translateHistoryButton = (ImageButton) findViewById(R.id.nav_translate_history);
        reciteWordsButton = (ImageButton) findViewById(R.id.nav_recite_words);

        backButton = (ImageButton) findViewById(R.id.nav_urlbar_backward);
        forwardButton = (ImageButton) findViewById(R.id.nav_urlbar_forward);
        multiTabsButton = findViewById(R.id.nav_urlbar_multitabs);
        multiTabsTitle = (TextView) findViewById(R.id.nav_urlbar_multitabs_title);
        menuButton = (ImageButton) findViewById(R.id.nav_urlbar_menu);
    }

    public final void updateBookmarkState() {
        Tab tab = toolbarDataProvider.getCurrentTab();
        if (tab != null) {
            String url = tab.getUrl();
            String query = "";
            // An empty query string is passed, and a match in either store sets collected. With no
            // current tab, the flag keeps its old value.
            boolean isBookmark = bookmarkManager.hasUrl(url, query);
            collected = isBookmark || DataProvider.getInstance().getWebsiteProvider().isWebsiteExist(tab.getUrl(), DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
        }
    }

    public void onTabChanged(Tab tab) {
        if (tab == null) {
            return;
        }
        updateForTab(tab);
    }

    public void applyTheme(boolean nightMode, boolean incognito) {
        // Stored so that later dialogs and popups open in the same theme.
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
        setNavActivated(nightMode);
        // Reapplies the collected flag to the bookmark button after the theme change.
        updateBookmarkSelected();
        setMenuIcon(incognito);
    }

    public final void showBackForwardList(List<WebPageInfo> histories, int current, int currentItemIndex, boolean isHistory) {
        BackForwardView backForwardView = new BackForwardView(context);
        backForwardView.setNightMode(nightMode);
        backForwardView.setHistory(histories, current);
        // The popup is two thirds of the screen width and tall enough for every entry plus 24 dp,
        // capped at the screen height. For example, 5 entries of 48 px plus 72 px of padding ask
        // for 312 px.
        int width = DensityUtils.screenWidthLess(context) * 2 / 3;
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.backforward_item_height);
        int paddingHeight = DensityUtils.dip2px(context, 24);
        int needHeight = itemHeight * histories.size() + paddingHeight;
        int height = Math.min(needHeight, DensityUtils.screenHeight(context));
        PopupWindow popupWindow = new PopupWindow(backForwardView, width, height);
        popupWindow.setAnimationStyle(R.style.backforward_view_animation_sytle);
        popupWindow.setOutsideTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(this);

        // The listener is attached after showing; each pick closes the popup and moves the tab in
        // the direction that isHistory gives.
        backForwardView.setListener((index, webPageInfo) -> {
            navigateToHistoryItem(popupWindow, isHistory, index, webPageInfo);
        });
    }

    public final void openFlashCard() {
        long nowTime = System.currentTimeMillis();
        // Taps less than 500 ms after the last accepted one are dropped. With an accepted tap at
        // 1000 ms, a tap at 1300 ms is dropped and one at 1600 ms goes through.
        if (nowTime - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        FlashCardActivity.startActivity(context, nightMode);
        UmeAnalytics.logEvent(context, "flash_card_from_bottombar");
    }

    public final void openTranslationHistory() {
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        UmeAnalytics.logEvent(context, "phrasebook_from_bottombar");
        TranslationHistoryActivity.startActivity(context, nightMode);
    }

    @Override
    public void onClick(View v) {
        // Without a current tab no button responds, including menu and tabs.
        Tab tab = toolbarDataProvider.getCurrentTab();
        if (tab == null) {
            return;
        }
        if (v == urlBar) {
            if (delegate != null) {
                // Hands the current page URL to the delegate.
                delegate.onUrlChanged(tab.getUrl());
            }
        } else if (v == bookmarkButton) {
            showCollectDialog(tab);
            UmeAnalytics.logEvent(context, "home_collect_click");
        } else if (v == refreshButton) {
            tab.reload();
            UmeAnalytics.logEvent(context, "home_refresh_click");
        } else if (v == stopButton) {
            tab.stop();
            setLoadingVisibility(GO);
            UmeAnalytics.logEvent(context, "home_refresh_stop_click");
        } else if (v == homeButton) {
            // Unlike the other delegate calls, this one has no null check, so a delegate must be
            // set before home is tapped.
            delegate.onClose();
            UmeAnalytics.logEvent(context, "home_back_button_click");
        } else if (v == securityButton) {
            // Tapping the security icon reloads the page.
            tab.reload();
        } else if (v == translateHistoryButton) {
            openTranslationHistory();
        } else if (v == reciteWordsButton) {
            openFlashCard();
        } else if (v == backButton) {
            tab.goBackOrClose();
            UmeAnalytics.logEvent(context, "bottombar_back");
        } else if (v == forwardButton) {
            tab.goForward();
            UmeAnalytics.logEvent(context, "bottombar_forward");
        } else if (v == menuButton) {
            if (delegate != null) {
                delegate.onShow();
            }
            UmeAnalytics.logEvent(context, "bottombar_menu");
        } else if (v == multiTabsButton) {
            if (delegate != null) {
                delegate.onCancel();
            }
            UmeAnalytics.logEvent(context, "bottombar_multi_tab");
        }

    }

    /**
     * Returns true in every case, so a long press is consumed and never also counts as a click.
     * Menu opens settings, and back and forward open the entry popup.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v == menuButton) {
            SettingsActivity.start(context);
        } else if (v == backButton) {
            Tab tab = toolbarDataProvider.getCurrentTab();
            if (tab != null) {
                List<WebPageInfo> navigationHistory = tab.getNavigationHistory();
                // Without entries, the press is consumed and no popup opens.
                if (navigationHistory.isEmpty()) {
                    return true;
                }
                boolean isHistory = true;
                int currentItemIndex = 0;
                // The back list opens at entry 0; the forward list below opens at its last entry,
                // for example index 2 of 3 entries.
                int current = 0;
                showBackForwardList(navigationHistory, current, currentItemIndex, isHistory);
            }
        } else if (v == forwardButton) {
            Tab tab = toolbarDataProvider.getCurrentTab();
            if (tab != null) {
                List<WebPageInfo> navigationHistory = tab.getForwardHistory();
                if (navigationHistory.isEmpty()) {
                    return true;
                }
                boolean isHistory = false;
                int current = navigationHistory.size() - 1;
                int currentItemIndex = 0;
                showBackForwardList(navigationHistory, current, currentItemIndex, isHistory);
            }
        }
        return true;
    }

    public void onLoadStarted() {
        // Shows the stop button and hides refresh and bookmark. DID_FINISH_LOADING is not one of
        // the codes updateNavEnabled acts on, so back and forward keep their state here.
        progressBar.start();
        setLoadingVisibility(RELOAD);
        setNavActivated(nightMode);
        updateNavEnabled(DID_FINISH_LOADING);
    }

    public final void updateBookmarkSelected() {
        bookmarkButton.setSelected(collected);
    }

    public void updateNavEnabled(int updated) {
        Tab tab = toolbarDataProvider.getCurrentTab();
        if (null == tab) return;

        // Only IS_TAB_UPDATE and DID_START_LOADING update the buttons: back is enabled while the
        // tab is alive, and forward while it can go forward. DID_FINISH_LOADING returns with no
        // change.
        if (updated == IS_TAB_UPDATE || updated == DID_START_LOADING) {
            backButton.setEnabled(tab.isAlive());
            forwardButton.setEnabled(tab.canGoForward());
        }
    }

    public void refreshNavigationState() {
        updateNavEnabled(DID_FINISH_LOADING);
    }

    public void setBarStyle(boolean barStyle) {
        updateNavEnabled(DID_FINISH_LOADING);
    }

    public void setMenuIcon(boolean incognito) {
        if (incognito) {
            menuButton.setImageResource(R.drawable.navbar_home_menu_incognito_selector);
        } else {
            menuButton.setImageResource(R.drawable.navbar_home_menu_selector);
        }
    }

    public void setDelegate(ActionCallback delegate) {
        this.delegate = delegate;
    }

    public void setToolbarDataProvider(TabManager provider) {
        this.toolbarDataProvider = provider;
    }

    public void setLoadProgress(int progress) {
        // Values below 5 are raised to 5 and then scaled to a fraction: 3 shows 0.05, 42 shows
        // 0.42, and exactly 100 also finishes the bar.
        progress = Math.max(progress, 5);
        progressBar.setProgress(progress / 100.0f);
        if (progress == 100) {
            progressBar.finish(true);
        }
    }

    /**
     * Event codes passed to updateNavEnabled.
     */
    private final static int IS_TAB_UPDATE = 1;
    private final static int DID_FINISH_LOADING = 2;
    private final static int DID_START_LOADING = 3;

    /**
     * States for setLoadingVisibility: GO shows refresh and bookmark, and RELOAD shows stop.
     */
    private final static int GO = 1;
    private final static int RELOAD = 2;

    public void refreshBookmarkState() {
        // Recomputes the flag before drawing it.
        updateBookmarkState();
        updateBookmarkSelected();
    }

    public final void setLoadingVisibility(int status) {

        // Any status other than GO and RELOAD changes nothing.
        if (status == GO) {
            stopButton.setVisibility(GONE);
            refreshButton.setVisibility(VISIBLE);
            bookmarkButton.setVisibility(VISIBLE);
            updateBookmarkSelected();
        } else if (status == RELOAD) {
            stopButton.setVisibility(VISIBLE);
            refreshButton.setVisibility(GONE);
            bookmarkButton.setVisibility(GONE);
        }
    }

    public void updateSecurityIcon(Tab tab) {

        if (tab != null) {
            // A tab without page content counts as level 0.
            int resId = getSecurityIconRes(tab.navigator.content != null ? tab.navigator.content.getSecurityLevel() : 0);
            // Level 0 or an unknown level shows the favicon. If there is none, it shows the
            // default globe icon and leaves the visibility unchanged.
            if (resId == 0) {
                Bitmap bitmap = tab.getFavicon();
                if (bitmap != null) {
                    securityButton.setImageBitmap(bitmap);
                    securityButton.setVisibility(VISIBLE);
                } else {
                    securityButton.setImageResource(com.braranor.commontools.R.mipmap.ic_default_earth);
                }

                securityButton.setEnabled(true);
            } else {
                securityButton.setVisibility(VISIBLE);
                securityButton.setImageResource(resId);
                securityButton.setEnabled(true);
            }
        }
    }

    public void setMultiTabsCount(int count) {
        // The count becomes its decimal text; for example, 3 shows "3".
        multiTabsTitle.setText(count + "");
    }

    public int getSecurityIconRes(int securityLevel) {
        // Level 1 maps to the valid HTTPS icon, and levels 2 and 3 to the invalid one. Level 0 and
        // anything else return 0, which updateSecurityIcon reads as no icon.
        switch (securityLevel) {
            case 1:
                return com.braranor.commontools.R.drawable.urlbar_https_valid_selector;

            case 2:
            case 3:
                return com.braranor.commontools.R.drawable.urlbar_https_invalid_selector;
            case 0:
            default:
                return 0;
        }

    }
}
