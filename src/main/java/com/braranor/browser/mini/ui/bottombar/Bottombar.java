/*
 * A browser's bottom navigation bar inflates its own layout and sends taps on back, forward,
 * tab-switcher, menu, flash-card and phrasebook buttons to the current tab, a delegate callback or
 * new activities. Tab state comes from the TabManager given to setToolbarDataProvider, which every
 * click, long press and page callback reads, so it has to be set before any of these run. Page
 * start, page finish and navigation callbacks all lead into updateNavigationButtons, which sets
 * whether back and forward are enabled. Long-pressing back or forward opens a popup of history
 * entries below the bar, and picking one moves the tab by that many steps.
 */
package com.braranor.browser.mini.ui.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.drawable2.ActionCallback;
import app.browser.tab.TabManager;
import app.webview.api.WebPageInfo;
import app.tab.Tab;

import com.braranor.browser.mini.settings.SettingsActivity;
import com.braranor.browser.mini.ui.backforwardlist.BackForwardView;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.translation.ui.FlashCardActivity;
import com.braranor.translation.ui.TranslationHistoryActivity;
import com.wordly.translate.browser.R;

import java.util.List;

public class Bottombar extends FrameLayout
		implements View.OnClickListener, View.OnLongClickListener {
	public Context context;
	public boolean nightMode;

	public View multiTabsButton;
	public ImageButton backButton;
	public ImageButton forwardButton;
	public ImageButton menuButton;
	public TextView multiTabsTitle;
	public LinearLayout urlbarLayout;
	public ImageButton translateHistoryButton, reciteWordsButton;

	public TabManager toolbarDataProvider;

	// Time of the last activity launch, used to ignore repeated taps within 500 ms
	public long lastClickTime = 0L;

	public ActionCallback browserDelegate;

	public void setBrowserDelegate(ActionCallback browserDelegate) {
		this.browserDelegate = browserDelegate;
	}

	public void setToolbarDataProvider(TabManager dataProvider) {
		this.toolbarDataProvider = dataProvider;
	}

	public Bottombar(Context context) {
		this(context, null);
	}

	public Bottombar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflating into this view must come before findViews, and findViews before setClickListeners,
	 * because the listeners are attached to the views it looks up; out of order, those fields are
	 * still null.
	 */
	public Bottombar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.bottombar, this);
		findViews();
		setClickListeners();
	}

	public final void findViews() {
		translateHistoryButton = findViewById(R.id.nav_translate_history);
		reciteWordsButton = findViewById(R.id.nav_recite_words);
		urlbarLayout = findViewById(R.id.urlbar_layout);
		backButton = findViewById(R.id.nav_urlbar_backward);
		forwardButton = findViewById(R.id.nav_urlbar_forward);
		multiTabsButton = findViewById(R.id.nav_urlbar_multitabs);
		multiTabsTitle = findViewById(R.id.nav_urlbar_multitabs_title);
		menuButton = findViewById(R.id.nav_urlbar_menu);
	}

	public final void setClickListeners() {
		translateHistoryButton.setOnClickListener(this);
		reciteWordsButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		multiTabsButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);

		// Only back, forward and menu get long-press handling; the other buttons respond to plain
		// taps alone.
		forwardButton.setOnLongClickListener(this);
		backButton.setOnLongClickListener(this);
		menuButton.setOnLongClickListener(this);
	}

	public void onLayoutChanged(boolean keyboardShowing) {
	}

	public void onPageStarted(Tab tab) {
		if (tab != null) {
			refreshAfterLoad(tab);
		}
	}

	public void onPageFinished(Tab tab) {
		if (tab != null) {
			refreshAfterLoad(tab);
		}
	}

	public void onNavigationUpdated() {
		// Type 3 refreshes the back and forward enabled state in the same way as type 1 after a
		// load.
		updateNavigationButtons(3);
	}

	public void onLoadingUpdated() {
		// Type 2 matches neither check in updateNavigationButtons, so loading updates leave both
		// buttons as they are.
		updateNavigationButtons(2);
	}
    
    public void applyTheme(boolean nightMode, boolean isIncognito, boolean keyboardShowing) {
    		// The stored flag is reused later by the history popup and by the flash-card and
    		// phrasebook launches.
    		this.nightMode = nightMode;
    		if (nightMode) {
    			setBackgroundResource(com.braranor.commontools.R.drawable.bottombar_bg_night);
				backButton.setImageResource(R.drawable.navbar_back_selector_night);
    			forwardButton.setImageResource(R.drawable.navbar_forward_selector_night);
    		} else {
    			setBackgroundResource(com.braranor.commontools.R.drawable.bottombar_bg);
 				backButton.setImageResource(R.drawable.navbar_back_selector);
    			forwardButton.setImageResource(R.drawable.navbar_forward_selector);
    		}

    		updateMenuIcon(isIncognito);
    		onLayoutChanged(keyboardShowing);
    }

	public final void refreshAfterLoad(@NonNull Tab tab) {
		// Type 1 sets the button states from the provider's current tab.
		updateNavigationButtons(1);

		Tab currentTab = toolbarDataProvider.getCurrentTab();
		if (currentTab != null) {
			currentTab.isPlaying();
		}
	}

	/**
	 * Does nothing when the provider has no current tab. Types 1 and 3 set back from tab.isAlive()
	 * and forward from tab.canGoForward(); any other value leaves both buttons unchanged.
	 */
	public void updateNavigationButtons(int navigationType) {
		Tab tab = toolbarDataProvider.getCurrentTab();
		if (tab == null) {
			return;
		}

		if (navigationType == 1 || navigationType == 3) {
			backButton.setEnabled(tab.isAlive());
			forwardButton.setEnabled(tab.canGoForward());
		}
	}

	public void setPrivacyMode(boolean privacyMode) {
		updateMenuIcon(privacyMode);
	}

	public void setBarStyle(boolean barStyle) {
		onLayoutChanged(barStyle);
	}

	public void updateMenuIcon(boolean isIncognito) {
		if (isIncognito) {
			menuButton.setImageResource(R.drawable.navbar_home_menu_incognito_selector);
		} else {
			menuButton.setImageResource(R.drawable.navbar_home_menu_selector);
		}
	}

	@Override
	public void onClick(View v) {
		// With no current tab every button is ignored, including the flash-card, phrasebook and
		// menu buttons that do not use the tab.
		Tab tab = toolbarDataProvider.getCurrentTab();
		if (tab == null) {
			return;
		}
		int id = v.getId();
		switch (id) {
			case R.id.nav_urlbar_backward:
				tab.goBackOrClose();
				UmeAnalytics.logEvent(context, "bottombar_back");
				break;

			case R.id.nav_urlbar_forward:
				tab.goForward();
				UmeAnalytics.logEvent(context, "bottombar_forward");
				break;

			case R.id.nav_urlbar_multitabs:
				// A null delegate skips the callback, but the analytics event is still logged.
				if (browserDelegate != null) {
					browserDelegate.onCancel();
				}
				UmeAnalytics.logEvent(context, "bottombar_multi_tab");
				break;

			case R.id.nav_urlbar_menu:
				if (browserDelegate != null) {
					browserDelegate.onShow();
				}
				UmeAnalytics.logEvent(context, "bottombar_menu");
				break;

			case R.id.nav_recite_words:
				openFlashCard();
				break;

			case R.id.nav_translate_history:
				openPhrasebook();
				break;
		}
	}

	/**
	 * Always returns true, so the long press is consumed and no click follows it, even for views
	 * that match none of the branches.
	 */
	@Override
	public boolean onLongClick(View view) {
		if (view == menuButton) {
			SettingsActivity.start(context);
		} else if (view == backButton) {
			Tab tab = toolbarDataProvider.getCurrentTab();
			if (tab != null) {
				List<WebPageInfo> list = tab.getNavigationHistory();
				// An empty history opens no popup.
				if (!list.isEmpty()) {
					showBackForwardPopup(list, 0, 0, true);
				}
			}
		} else if (view == forwardButton) {
			Tab tab = toolbarDataProvider.getCurrentTab();
			if (tab != null) {
				List<WebPageInfo> list = tab.getForwardHistory();
				if (!list.isEmpty()) {
					// The forward popup marks the last entry as current: with three forward
					// entries currentIndex is 2, while the back popup always marks index 0.
					showBackForwardPopup(list, list.size() - 1, 0, false);
				}
			}
		}
		return true;
	}

	public void setMultiTabCount(int count) {
		// Concatenating with an empty string passes a CharSequence, so setText shows the number
		// instead of treating count as a string resource id.
		multiTabsTitle.setText(count + "");
	}

	public final void showBackForwardPopup(@NonNull final List<WebPageInfo> historyList, final int currentIndex, int offset, final boolean isGoingBack) {
		BackForwardView backForwardView = new BackForwardView(context);
		backForwardView.setNightMode(nightMode);
		backForwardView.setHistory(historyList, currentIndex);
		// Width is two thirds of screenWidthLess, e.g. 1080 px gives 720 px. Height is one item
		// height per entry plus 24 dp, capped at the screen height: with 144 px items, 4 entries
		// and density 3 that is 576 + 72 = 648 px.
		int w = 2 * DensityUtils.screenWidthLess(context) / 3;
		int minDelta = DensityUtils.dip2px(context, 24);
		int minH = Math.min(getResources().getDimensionPixelSize(R.dimen.backforward_item_height) * historyList.size() + minDelta, DensityUtils.screenHeight(context));
		final PopupWindow dialog = new PopupWindow(backForwardView, w, minH);
		dialog.setAnimationStyle(R.style.backforward_view_animation_sytle);
		dialog.setOutsideTouchable(true);
		dialog.setFocusable(true);
		dialog.showAsDropDown(this);
		// The listener is set after showing. It dismisses first, then reads the current tab again
		// at selection time. For type 2 entries the tab
		// goes back or forward by the picked entry's distance.
		backForwardView.setListener((index, pageInfo) -> {
			dialog.dismiss();
			Tab tab = toolbarDataProvider.getCurrentTab();
			if (tab != null) {
				int pageInfoType = pageInfo.getType();
				// Entries of any other type close the popup without navigating. Picking index 2
				// from the back list calls goBackOrForward(-3); from the forward list it calls
				// goBackOrForward(3).
				if (pageInfoType == 2) {
					// The lists hold the nearest entry first: position 0 is one step away.
					tab.goBackOrForward(isGoingBack ? -(index + 1) : index + 1);
				}
			}
		});
	}

	public final void openFlashCard() {
		// openFlashCard and openPhrasebook share lastClickTime, so a tap on either within 500 ms
		// of launching the other is also dropped; the time is only updated when a launch goes
		// ahead.
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		FlashCardActivity.startActivity(context, nightMode);
		UmeAnalytics.logEvent(context, "flash_card_from_bottombar");
	}

	public final void openPhrasebook() {
		if (System.currentTimeMillis() - lastClickTime < 500) {
			return;
		}
		lastClickTime = System.currentTimeMillis();
		UmeAnalytics.logEvent(context, "phrasebook_from_bottombar");
		TranslationHistoryActivity.startActivity(context, nightMode);
	}
}
