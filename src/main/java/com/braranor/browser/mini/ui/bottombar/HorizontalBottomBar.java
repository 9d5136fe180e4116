/*
 * A browser's bottom navigation bar with a tappable search area inflates its own layout and sends
 * taps on back, forward, tab-switcher, menu, flash-card, phrasebook and search views to the
 * current tab, a delegate callback, an app-wide event bus or new activities. The TabManager given
 * to setToolbarDataProvider is read on every click, long press and page callback, so it must be
 * set before any of them run. Page start, page finish and navigation callbacks lead into
 * updateNavigationButtons, which sets the back and forward enabled state. Long-pressing back or
 * forward shows a history popup below the bar whose selection moves the tab that many steps, and
 * applyTheme stores the night flag that later popups and launched activities receive.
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
import androidx.annotation.Nullable;

import app.res.drawable2.ActionCallback;
import app.browser.tab.TabManager;
import app.webview.api.WebPageInfo;
import app.tab.Tab;

import com.braranor.browser.mini.settings.SettingsActivity;
import com.braranor.browser.mini.ui.backforwardlist.BackForwardView;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.translation.ui.FlashCardActivity;
import com.braranor.translation.ui.TranslationHistoryActivity;
import com.wordly.translate.browser.R;

import java.util.List;

public class HorizontalBottomBar extends FrameLayout
		implements View.OnClickListener, View.OnLongClickListener {
	public Context context;
	public boolean nightMode;

	public View multiTabsButton;
	public ImageButton backButton;
	public ImageButton forwardButton;
	public ImageButton menuButton;
	public TextView multiTabsTitle;
	public LinearLayout urlbarLayout;
	public LinearLayout horizontalSearchView;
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

	public HorizontalBottomBar(@NonNull Context context) {
		this(context, null);
	}

	public HorizontalBottomBar(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Inflation, then findViews, then setClickListeners: each step needs the one before, since
	 * listeners go on the views found in the inflated layout.
	 */
	public HorizontalBottomBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.horizontal_bottombar, this);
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
		// The search area is looked up like the buttons and must exist in the layout, because
		// setClickListeners and applyTheme use it without a null check.
		horizontalSearchView =  findViewById(R.id.bottombar_horizontalSearchView);
	}

	public final void setClickListeners() {
		translateHistoryButton.setOnClickListener(this);
		reciteWordsButton.setOnClickListener(this);

		backButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		multiTabsButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);

		// Long presses are handled only for back, forward and menu; the search area and other
		// buttons react to plain taps alone.
		forwardButton.setOnLongClickListener(this);
		backButton.setOnLongClickListener(this);
		menuButton.setOnLongClickListener(this);

		horizontalSearchView.setOnClickListener(this);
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
		// Type 3 refreshes back and forward exactly as type 1 does.
		updateNavigationButtons(3);
	}

	public void onLoadingUpdated() {
		// Type 2 passes neither check below, so loading updates leave the buttons unchanged.
		updateNavigationButtons(2);
	}
    
    public void applyTheme(boolean nightMode, boolean isIncognito, boolean keyboardShowing) {
    		// The flag is kept for the history popup and the flash-card and phrasebook launches;
    		// the search area also switches between its night and day backgrounds here.
    		this.nightMode = nightMode;
    		if (nightMode) {
    			setBackgroundResource(com.braranor.commontools.R.drawable.bottombar_bg_night);
				backButton.setImageResource(R.drawable.navbar_back_selector_night);
    			forwardButton.setImageResource(R.drawable.navbar_forward_selector_night);
				horizontalSearchView.setBackgroundResource(R.drawable.bg_urlbar_shape_night);
    		} else {
    			setBackgroundResource(com.braranor.commontools.R.drawable.bottombar_bg);
 				backButton.setImageResource(R.drawable.navbar_back_selector);
    			forwardButton.setImageResource(R.drawable.navbar_forward_selector);
				horizontalSearchView.setBackgroundResource(R.drawable.shape_horizontal_bottombar);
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
	 * Returns early when the provider has no current tab. Back follows tab.isAlive() and forward
	 * follows tab.canGoForward(), both only for types 1 and 3.
	 */
	public void updateNavigationButtons(int navigationType) {
		Tab tab = toolbarDataProvider.getCurrentTab();
		if (tab == null) {
			return;
		}

		if (navigationType == 1 || navigationType == 3) {
			backButton.setEnabled(tab.isAlive());
		}

		if (navigationType == 1 || navigationType == 3) {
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
		// Every tap, even on the search area or the flash-card and phrasebook buttons, is ignored
		// while the provider has no current tab.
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
				// Without a delegate the callback is skipped, though the analytics event is still
				// logged.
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

			case R.id.bottombar_horizontalSearchView:
				// The search area does not act itself; it posts event code 1027 on the shared
				// AppBus for whatever is subscribed to handle.
				AppBus.getInstance().post(new BusEvent(1027));
				break;
		}
	}

	/**
	 * Returning true consumes every long press, so no click is performed after it.
	 */
	@Override
	public boolean onLongClick(View view) {
		if (view == menuButton) {
			SettingsActivity.start(context);
		} else if (view == backButton) {
			Tab tab = toolbarDataProvider.getCurrentTab();
			if (tab != null) {
				List<WebPageInfo> list = tab.getNavigationHistory();
				// Nothing opens when the history list is empty.
				if (!list.isEmpty()) {
					showBackForwardPopup(list, 0, 0, true);
				}
			}
		} else if (view == forwardButton) {
			Tab tab = toolbarDataProvider.getCurrentTab();
			if (tab != null) {
				List<WebPageInfo> list = tab.getForwardHistory();
				if (!list.isEmpty()) {
					// Forward history is shown with its last entry marked current, e.g. index 2 of
					// three entries; back history marks index 0.
					showBackForwardPopup(list, list.size() - 1, 0, false);
				}
			}
		}
		return true;
	}

	public void setMultiTabCount(int count) {
		// Adding an empty string makes a CharSequence, so the count is displayed rather than
		// looked up as a resource id.
		multiTabsTitle.setText(count + "");
	}

	public final void showBackForwardPopup(@NonNull final List<WebPageInfo> historyList, final int currentIndex, int offset, final boolean isGoingBack) {
		BackForwardView backForwardView = new BackForwardView(context);
		backForwardView.setNightMode(nightMode);
		backForwardView.setHistory(historyList, currentIndex);
		// Width is two thirds of screenWidthLess (1080 px gives 720 px). Height is item height
		// times entry count plus 24 dp, no larger than the screen: 144 px items, 4 entries and
		// density 3 give 576 + 72 = 648 px.
		int w = 2 * DensityUtils.screenWidthLess(context) / 3;
		int minDelta = DensityUtils.dip2px(context, 24);
		int minH = Math.min(getResources().getDimensionPixelSize(R.dimen.backforward_item_height) * historyList.size() + minDelta, DensityUtils.screenHeight(context));
		final PopupWindow dialog = new PopupWindow(backForwardView, w, minH);
		dialog.setAnimationStyle(R.style.backforward_view_animation_sytle);
		dialog.setOutsideTouchable(true);
		dialog.setFocusable(true);
		dialog.showAsDropDown(this);
		// The popup is dismissed before handling the pick, and the current tab is fetched again
		// here. For type 2 entries the tab goes back or forward by the picked entry's distance.
		backForwardView.setListener((index, pageInfo) -> {
			dialog.dismiss();
			Tab tab = toolbarDataProvider.getCurrentTab();
			if (tab != null) {
				int pageInfoType = pageInfo.getType();
				// Other entry types only close the popup. Index 2 from the back list calls
				// goBackOrForward(-3), and from the forward list goBackOrForward(3).
				if (pageInfoType == 2) {
					// The lists hold the nearest entry first: position 0 is one step away.
					tab.goBackOrForward(isGoingBack ? -(index + 1) : index + 1);
				}
			}
		});
	}

	public final void openFlashCard() {
		// The same lastClickTime guards openPhrasebook, so a launch of either one blocks both for
		// 500 ms; a dropped tap does not update it.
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
		// The analytics event is logged before the launch here, the reverse of openFlashCard.
		UmeAnalytics.logEvent(context, "phrasebook_from_bottombar");
		TranslationHistoryActivity.startActivity(context, nightMode);
	}
}
