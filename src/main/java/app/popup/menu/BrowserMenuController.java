/*
 * Turns taps in a browser's popup menus and tools panel into browser actions such as opening
 * screens, changing settings, saving the page offline and sharing it. show picks one of two menu
 * styles: a side panel inside popMenuContainer for phones in landscape, or an overflow menu
 * otherwise. Item ids arrive through onItemClick and onItemClick2, and each handler runs one
 * action, then closes the menu or panel it came from. The views are built lazily and then reused,
 * and the four animations are loaded once in the constructor and shared by the side panel and the
 * tools panel. The host screen gets night mode changes, find-in-page and exit through Callback.
 */
package app.popup.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.browser.core.BrowserManager;
import app.popmenu.PopMenu;
import app.popmenu.PopMenu2;
import app.popmenu.PopMenuListener;
import app.history2.HistoryFragment;
import app.tab.Tab;
import app.webview.api.ResultCallback;

import app.browser.tab.TabManager;
import app.common.snackbar.ActionToast;
import app.common.snackbar.ToastFactory;
import app.browser.common.utils.ToastUtils;

import com.braranor.account.ui.ads.RemoveAdsActivity;
import com.braranor.bookmark.TowTabsActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.offline.IOfflineProvider;
import com.braranor.browser.dataprovider.privacyspace.IPrivacySpaceProvider;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.browser.dataprovider.vpn.IVpnConfProvider;
import com.braranor.browser.downloadprovider.DownloadActivity;
import com.braranor.browser.downloadprovider.SortActivity;
import com.braranor.browser.mini.BrowserActivity;
import com.braranor.browser.mini.settings.SettingsActivity;
import com.braranor.browser.mini.ui.popupmenu.PopMenuLayout;
import com.braranor.browser.mini.ui.popupmenu.ToolsLayout;
import com.braranor.commontools.R;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.permisssion.PermissionsChecker;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.SdCardUtils;
import com.braranor.commontools.utils.ShareUtils;
import com.braranor.commontools.utils.TranslateUtils;
import com.braranor.commonview.swipe.BaseSwipeBackActivity;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;
import com.braranor.translation.ui.FlashCardActivity;
import com.braranor.translation.ui.TranslationHistoryActivity;
import com.braranor.translation.ui.TranslationTapSettingActivity;

import java.io.File;

/**
 * Implements the menu item, view click and PopMenu listener roles, so one instance dispatches item
 * taps, backdrop taps and the queries the menus make about item state.
 */
public class BrowserMenuController implements MenuItemClickListener, View.OnClickListener, PopMenuListener {
    /**
     * Used to start activities and load resources, and cast to Activity or BrowserActivity by the
     * fullscreen and clear data paths, so those paths need an activity context.
     */
    public Context context;
    /**
     * Host callback; onExit checks it for null, but findInPage and toggleNightMode call it
     * directly.
     */
    public final Callback listener;
    /**
     * Backdrop that holds the side panel; tapping it closes the menus through onClick, and its
     * isShown state is what isPopMenuShown and isVisible report.
     */
    public final ViewGroup popMenuContainer;
    /**
     * Backdrop for the tools panel; several methods check it for null before use.
     */
    public final ViewGroup toolsContainer;
    public final TabManager tabController;
    /**
     * Built on the first showToolsPanel call, then kept inside toolsContainer and reused.
     */
    public ToolsLayout toolsLayout;
    /**
     * Never assigned in this class, so setNightMode only reaches it when it is set from outside.
     */
    public PopMenuLayout popMenuLayout;
    public final boolean tablet;
    /**
     * Created by the first show call on a tablet or in portrait, then reused.
     */
    public PopMenu overflowMenu;
    /**
     * Created by the first show call for a phone in landscape; its view stays attached to
     * popMenuContainer after that.
     */
    public PopMenu2 sidePanel;
    /**
     * Animations loaded once by loadAnimations; the enter and exit pair move the side panel and
     * tools layout, the bg pair moves the containers.
     */
    public Animation enterAnimation;
    public Animation exitAnimation;
    public Animation bgEnterAnimation;
    public Animation bgExitAnimation;
    public IAppSettings appSettings;
    public IWebSettings webSettings;
    public IPrivacySpaceProvider privacySpaceProvider;

    public BrowserMenuController(Context context, TabManager tabController,
                                 ViewGroup popMenuContainer,
                                 ViewGroup toolsContainer,
                                 Callback listener) {
        this.context = context;
        this.listener = listener;
        this.tabController = tabController;
        this.popMenuContainer = popMenuContainer;
        this.toolsContainer = toolsContainer;
        // Both containers listen for their own clicks, so a tap on the backdrop beside a panel
        // closes it.
        this.popMenuContainer.setOnClickListener(this);
        this.toolsContainer.setOnClickListener(this);
        // Computed once. show uses it to choose between the side panel and the overflow menu.
        tablet = DensityUtils.isTablet(context);
        DataProvider provider = DataProvider.getInstance();
        appSettings = provider.getAppSettings();
        privacySpaceProvider = provider.getPrivacySpaceProvider();
        // Settings come from two stores: appSettings for app-level flags such as auto-hide toolbar
        // and translate language, webSettings for page rendering such as incognito, image blocking
        // and night mode.
        webSettings = BrowserManager.getInstance().getSettings();

        // Must run in the constructor, because show, the hide methods and showToolsPanel pass
        // these animations to startAnimation.
        loadAnimations();
    }

    @Override
    public boolean isNightMode() {
        return appSettings.isNightMode();
    }

    public boolean isOverflowShowing() {
        return overflowMenu != null && overflowMenu.isShowing();
    }

    /**
     * Runs the offline save again once storage access has been granted, repeating the permission
     * check from the start.
     */
    public void onPermissionGranted() {
        savePageOffline();
    }

    public void dismissOverflow() {
        if (overflowMenu != null) {
            overflowMenu.dismiss();
        }
    }

    /**
     * Closes only the side panel style and leaves the overflow menu alone; onItemClick uses it
     * after an action picked from the side panel.
     */
    public void hidePanel() {
        // isShown is false when the container or any ancestor is hidden, so a second call does
        // nothing and the exit animation is not played twice.
        if (popMenuContainer.isShown()) {
            if (sidePanel != null) {
                sidePanel.getView().startAnimation(exitAnimation);
            }
            popMenuContainer.startAnimation(bgExitAnimation);
            popMenuContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Closes both menu styles, because either one may be open depending on how show was
     * reached.
     */
    public void dismissPopupMenu() {
        if (popMenuContainer.isShown()) {
            if (sidePanel != null) {
                sidePanel.getView().startAnimation(exitAnimation);
            }
            popMenuContainer.startAnimation(bgExitAnimation);
            popMenuContainer.setVisibility(View.GONE);
        }
        if (overflowMenu != null) {
            overflowMenu.dismiss();
        }
    }

    /**
     * Hides the side panel container at once without the exit animation and leaves any overflow
     * menu as it is.
     */
    public void hideMainMenu() {
        if (popMenuContainer.isShown()) {
            popMenuContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The container is hidden and gets the background exit animation; the tools layout inside it
     * stays attached for the next showToolsPanel.
     */
    public void dismissToolbox() {
        if (toolsContainer == null) {
            return;
        }
        toolsContainer.setVisibility(View.GONE);
        toolsContainer.startAnimation(bgExitAnimation);
    }

    @Override
    public void onClick(View v) {
        // Only clicks on the containers themselves land here; item clicks come through onItemClick
        // or onItemClick2.
        if (v == popMenuContainer) {
            dismissPopupMenu();
        } else if (v == toolsContainer) {
            dismissToolbox();
        }
    }

    public final void onBackClick() {
        dismissToolbox();
    }

    public final void openNewTab() {
        // Reads the privacy space flag at tap time, so the new tab opens in the space that is
        // active right now.
        boolean isPrivacy = DataProvider.getInstance().getPrivacySpaceProvider().isPrivacySpaceEnable();
        tabController.getTabCreator(isPrivacy).launchUrl("ume://newtab/", TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW);
    }

    public final void openBookmarks() {
        // Logs before opening so the event is counted even if the screen fails to start.
        logMenuEvent("menu_bookmark");
        TowTabsActivity.startTowTabsActivity(context, 1, false);
        hideMainMenu();
    }

    public final void openHistory() {
        logMenuEvent("menu_history");
        TowTabsActivity.startTowTabsActivity(context, 4, false);
        hideMainMenu();
    }

    /**
     * Context must be an Activity here, or the cast throws ClassCastException.
     */
    public final void clearData() {
        logMenuEvent("menu_clear_data");
        hideTools();
        SettingsActivity.showClearDataDialog((Activity) context, BrowserManager.getInstance().getSettings().isNightMode());
    }

    public final void reloadPage() {
        Tab tab = tabController.getCurrentTab();
        // When there is no tab or the tab is playing, the method returns before dismissPopupMenu,
        // so the menu stays open.
        if (tab == null || tab.isPlaying()) {
            return;
        }
        tab.reload();
        dismissPopupMenu();
    }

    public final void toggleDesktopMode() {
        Tab tab = tabController.getCurrentTab();
        if (null != tab) {
            // Flips the current tab's own desktop flag, so the change applies per tab; the toolbox
            // closes even when there is no tab.
            tab.setDesktopMode(!tab.isDesktopMode());
        }
        dismissToolbox();
    }

    public final void openDownloads() {
        logMenuEvent("menu_download");
        DownloadActivity.start(context, 0, -1);
        hideMainMenu();
    }

    public final void onExit() {
        // The one Callback call in this class that is checked for null first.
        if (listener != null) {
            listener.onExit();
        }
    }

    public final void onPrivacy() {
        dismissPopupMenu();
    }


    public final void addBookmark() {
        logMenuEvent("menu_add_bookmark");
        Tab tab = tabController.getCurrentTab();
        // Nothing happens, and the menu stays open, when there is no tab or the tab is playing.
        if (tab != null && !tab.isPlaying()) {
            String title = tab.getTitle();
            String url = tab.getCurrentUrl();
            Bitmap bitmap = tab.getFavicon();
            // The dialog takes its night styling from the web settings store, not from
            // appSettings.
            boolean nightMode = webSettings.isNightMode();
            AddBookmarkDialog2 dialog = new AddBookmarkDialog2(context, nightMode);
            dialog.setData(title, url, bitmap);
            dialog.showDialog();
            dismissPopupMenu();
        }
    }

    public final void openSettings() {
        logMenuEvent("menu_settings");
        BaseSwipeBackActivity.startActivity(context, SettingsActivity.class);
        hideMainMenu();
    }

    public final void sharePage() {
        Tab tab = tabController.getCurrentTab();
        if (tab != null) {
            // A playing tab is shared as the app name and a fixed site address instead of its own
            // title and URL.
            if (tab.isPlaying()) {
                ShareUtils.sharePage(context, context.getResources().getString(R.string.app_name),
                        "http://www.browser.example/", context.getString(R.string.share_link_chooser_title));
            } else {
                ShareUtils.sharePage(context, tab.getTitle(), tab.getUrl(),
                        context.getString(R.string.share_link_chooser_title));
            }
            // Logged only when a tab exists, but the menu closes in both cases.
            logMenuEvent("menu_share");
        }
        dismissPopupMenu();
    }

    public final void findInPage() {
        logMenuEvent("menu_find_page");
        Tab tab = tabController.getCurrentTab();
        if (null != tab && !tab.isPlaying()) {
            // listener is called without a null check. Unlike onExit, this path needs a non-null
            // Callback.
            listener.onFindInPage();
            hideTools();
        }
    }

    public final void savePageOffline() {
        // The tools panel closes before the permission check, so it is gone whether the dialog
        // shows or the save starts.
        hideTools();
       // When checkStoragePermission returns true, only the storage dialog is shown and nothing is
       // saved now; onPermissionGranted calls this method again later.
       if (PermissionsChecker.checkStoragePermission(context)) {
            PermissionsChecker.showStorageDialog(context, PermissionsChecker.PERMISSION_REQUEST_CODE_STORAGE);
        } else {
            final Tab tab = tabController.getCurrentTab();
            if (null != tab) {
                // The title is turned into a file name; that name and the privacy space id
                // together are the key for the duplicate check below, so a page with the same
                // title in the same space is refused.
                final String fileName = HistoryFragment.toSafeFileName(tab.getTitle());
                final String path  = SdCardUtils.getOffLinePath(context) + fileName;
                final IOfflineProvider offlineProvider = DataProvider.getInstance().getOfflineProvider();
                final String privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
                // On a duplicate, the user sees the already-exists message, no archive is written
                // and no record is added.
                if(offlineProvider.isOfflineExist(fileName,privacySpaceId)) {
                    showMessage(context.getResources().getString(R.string.edit_already_exist));

                } else {
                    // saveWebArchive is asynchronous; the callback's value is ignored and success
                    // is judged only by whether the file now exists at path.
                    tab.saveWebArchive(path, false,  new ResultCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            File offlineFile = new File(path);
                            if (offlineFile.exists()) {
                                // The offline record holds the file name, the tab URL read when
                                // the callback runs, the absolute path, the file size in bytes and
                                // the privacy space id captured before the save.
                                DataProvider.getInstance().getOfflineProvider().insert(fileName, tab.getUrl(), offlineFile.getAbsolutePath(), offlineFile.length(), privacySpaceId);
                                showMessage(context.getResources().getString(R.string.offline_save_toast));
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows a toast with a view-offline action that opens the downloads screen and cancels the
     * toast; empty or null messages show nothing.
     */
    public final void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Any exception while building or showing the toast is caught and dropped, so a toast
            // failure cannot escape the save callback.
            try {
                final ActionToast toast = ToastFactory.make(context, message, 2147483646, 2);
                toast.setAction(context.getString(R.string.offline_view), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DownloadActivity.start(context, 1, -1);
                        toast.cancel();
                    }
                }).show();
            } catch (Exception e) {
            }
        }
    }

    public final void translatePage() {
        logMenuEvent("menu_tap_to_translate");
        Tab tab = tabController.getCurrentTab();
        if (null != tab && !tab.isPlaying()) {
            // The target language comes from app settings, and the translated page loads into the
            // same tab, replacing the current one.
            String locale = appSettings.getTranslateLanguage();
            String url = TranslateUtils.generateTranslateUrl(locale, tab.getUrl());
            tab.loadUrl(url);
            hideTools();
        }
    }

    public final void openVideos() {
        SortActivity.start(context, context.getResources().getString(R.string.video));
        hideMainMenu();
    }

    /**
     * Dispatch for the side panel and tools panel ids; ids with no case are ignored, but the side
     * panel is still closed afterward if it is showing.
     */
    @Override
    public void onItemClick(int id) {
        switch (id) {
            case com.wordly.translate.browser.R.id.menu_book:
                openPhrasebook();
                break;
            case com.wordly.translate.browser.R.id.menu_bookmark:
                openBookmarks();
                break;
            case com.wordly.translate.browser.R.id.menu_cleardata:
                clearData();
                break;
            case com.wordly.translate.browser.R.id.menu_daynight:
                toggleNightMode();
                break;
            case com.wordly.translate.browser.R.id.menu_downloads:
                openDownloads();
                break;
            case com.wordly.translate.browser.R.id.menu_findinpage:
                findInPage();
                break;
            case com.wordly.translate.browser.R.id.menu_flashcard:
                openFlashCards();
                break;
            case com.wordly.translate.browser.R.id.menu_fullscreen:
                toggleFullscreen();
                break;
            case com.wordly.translate.browser.R.id.menu_incognito:
                toggleIncognito();
                break;
            case com.wordly.translate.browser.R.id.menu_lockbars:
                toggleLockBars();
                break;
            case com.wordly.translate.browser.R.id.menu_newpage:
                openNewTab();
                break;
            case com.wordly.translate.browser.R.id.menu_offlinepage:
                savePageOffline();
                break;
            case com.wordly.translate.browser.R.id.menu_readinglist:
                openReadingList();
                break;
            case com.wordly.translate.browser.R.id.menu_refresh:
                reloadPage();
                break;
            // Settings is matched by an id from the translation module's R class, unlike the other
            // cases.
            case com.braranor.translation.R.id.menu_settings:
                openSettings();
                break;
            case com.wordly.translate.browser.R.id.menu_share:
                sharePage();
                break;
            case com.wordly.translate.browser.R.id.menu_tap2translate:
                openTapToTranslate();
                break;
            case com.wordly.translate.browser.R.id.menu_textonly:
                toggleImageBlocking();
                break;
            default:
                break;
        }
        // Actions that already hid the container leave isPopMenuShown false here, so hidePanel
        // runs only when the action left the side panel open.
        if (isPopMenuShown()) {
            hidePanel();
        }
    }

    /**
     * Dispatch for the overflow menu, keyed mostly by drawable ids plus a few view ids; unlike
     * onItemClick, it closes nothing itself, so each action closes its own UI.
     */
    @Override
    public void onItemClick2(int rid) {
        switch (rid) {
            case com.wordly.translate.browser.R.drawable.drawable_menu_add_level:
                addBookmark();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_bookmark:
                openBookmarks();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_history:
                openHistory();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_translate:
                translatePage();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_refresh:
                reloadPage();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_tools:
                showTools();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_download:
                openDownloads();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_nightmode:
                toggleNightMode();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_finpage:
                findInPage();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_share:
                sharePage();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_savepage:
                savePageOffline();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_full_screen:
                toggleFullscreen();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_cleardata:
                clearData();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_notrace:
                toggleIncognito();
                break;
            case com.braranor.translation.R.id.menu_settings:
                openSettings();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_picturemode:
                toggleImageBlocking();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_computer:
                toggleDesktopMode();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_remove_ads:
                onRemoveAds();
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_adblock:
                onAdblock();
                break;
            case com.braranor.translation.R.id.menu_back:
                onBackClick();
                break;
            // Both the close id and the second placeholder id just close the menus.
            case com.braranor.translation.R.id.menu_close:
            case com.braranor.translation.R.id.menu_place_holder_2:
                dismissPopupMenu();
                break;
            case com.braranor.translation.R.id.menu_exit:
                onExit();
                break;
            case com.braranor.translation.R.id.menu_privacy:
                onPrivacyClick();
                break;
            // The first placeholder id opens settings, the same action as the settings id.
            case com.braranor.translation.R.id.menu_place_holder_1:
                openSettings();
                break;
            case com.braranor.translation.R.id.menu_video:
                openVideos();
                break;
        }
    }
    /**
     * Logs the same event name as openBookmarks, so reading list opens are counted as bookmark
     * opens.
     */
    public final void openReadingList() {
        logMenuEvent("menu_bookmark");
        TowTabsActivity.startTowTabsActivity(context, 3, false);
        hideMainMenu();
    }
    public final void toggleIncognito() {
        boolean incognito = webSettings.isIncognitoMode();
        // True when incognito is being turned on; the old state is logged to analytics before the
        // toggle.
        final boolean isEnterOrExit = !incognito;
        UmeAnalytics.logEvent(context, "menu_incognito", UmeAnalytics.createLogBundle(incognito));
        webSettings.setIncognitoMode(!incognito);
        // The settings change is passed to the activity only when the context is a
        // BrowserActivity.
        if (context instanceof BrowserActivity) {
            ((BrowserActivity) context).onSettingsChanged(new BusEvent(260));
        }
        IVpnConfProvider mVpnConfProvider = DataProvider.getInstance().getVpnConfProvider();
        boolean vpnEngineShow = mVpnConfProvider.getVpnEngineShow();
        boolean vpnEngineSwitchCurrent = mVpnConfProvider.getVpnEngineSwitchCurrent();
        // The latest variant of the toast text is used only when the VPN engine is both shown and
        // switched on; for example, shown true and switched false gives the plain enter or leave
        // text.
        final boolean isLatestVersion = vpnEngineShow && vpnEngineSwitchCurrent;
        String toastMsg;
        if(isEnterOrExit) {
            toastMsg = isLatestVersion ? context.getResources().getString(R.string.enter_incognito_latest) : context.getResources().getString(R.string.enter_incognito);
        } else {
            toastMsg = isLatestVersion ? context.getResources().getString(R.string.leave_incognito_latest) : context.getResources().getString(R.string.leave_incognito);
        }
        ToastUtils.show(context, toastMsg);
        hideTools();
    }

    public final void toggleLockBars() {
        logMenuEvent("menu_lock_bars");
        // Flips auto-hide and posts a bus event; this action closes no menu itself, so in the side
        // panel the close comes from onItemClick.
        appSettings.setAutoHideToolbar(!appSettings.isAutoHideToolbar());
        AppBus.getInstance().post(new BusEvent(256));
    }

    public final void openFlashCards() {
        // The flash card, phrasebook and tap-to-translate screens all take their night styling
        // from app settings and leave the menus open.
        FlashCardActivity.startActivity(context, isNightMode());
        UmeAnalytics.logEvent(context, "flash_card_from_menu");
    }
    public final void openPhrasebook() {
        UmeAnalytics.logEvent(context, "phrasebook_from_menu");
        TranslationHistoryActivity.startActivity(context, isNightMode());
    }
    public final void openTapToTranslate() {
        UmeAnalytics.logEvent(context, "menu_tap_to_translate");
        TranslationTapSettingActivity.startActivity(context, isNightMode());
    }

    public final void toggleFullscreen() {
        // Read before the flags change, so the bars are hidden exactly when entering fullscreen.
        boolean isFullscreen = isFullscreen();
        // Context must be an Activity here, and a BrowserActivity for the call below, or a cast
        // throws ClassCastException.
        Window win = ((Activity) context).getWindow();
        if (isFullscreen) {
            win.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ((BrowserActivity) context).setFullscreenMode(!isFullscreen, true);
        dismissToolbox();
    }
    public final void toggleNightMode() {
        // Writes the new value to both settings stores so app and page rendering stay in step,
        // then tells the host through the listener, which must be non-null.
        boolean enable = !appSettings.isNightMode();
        appSettings.setNightMode(enable);
        webSettings.setNightMode(enable);
        listener.onNightModeChanged(enable);
        String str = context.getResources().getString(enable ? R.string.night_model_on : R.string.night_model_off);
        ToastUtils.show(context, str);
        UmeAnalytics.logEvent(context, "menu_night_mode", UmeAnalytics.createLogBundle(enable));
        hideMainMenu();
    }

    public final void toggleImageBlocking() {
        String str = null;
        // Any mode other than Default switches back to Default, and only Default switches to
        // BlockImage, so the toggle always lands on one of these two.
        IWebSettings.BlockImageMode mode = webSettings.getBlockImageMode();
        if (mode == IWebSettings.BlockImageMode.Default) {
            webSettings.setBlockImageMode(IWebSettings.BlockImageMode.BlockImage);
            str = context.getResources().getString(R.string.picture_hide);
        } else {
            webSettings.setBlockImageMode(IWebSettings.BlockImageMode.Default);
            str =  context.getResources().getString(R.string.picture_dispaly);
        }
        if(!TextUtils.isEmpty(str)) {
            ToastUtils.show(context, str);
        }
        // logs the mode that was active before the toggle
        UmeAnalytics.logEvent(context, "menu_text_only",
                UmeAnalytics.createLogBundle(mode == IWebSettings.BlockImageMode.BlockImage));
        hideTools();
    }

    public final void onAdblock() {
        // Closes the side panel container and does nothing else.
        hideMainMenu();
    }

    public final void onRemoveAds() {
        dismissPopupMenu();
        // The menus close before the remove-ads screen starts.
        context.startActivity(new Intent(context, RemoveAdsActivity.class));
    }

    public final void onPrivacyClick() {
        onPrivacy();
    }

    /**
     * Same as showToolsPanel; it is the entry used by the overflow menu's tools item.
     */
    public final void showTools() {
        showToolsPanel();
    }
    public final void loadAnimations() {
        enterAnimation = AnimationUtils.loadAnimation(context, com.braranor.translation.R.anim.popmenu_enter);
        exitAnimation = AnimationUtils.loadAnimation(context, com.braranor.translation.R.anim.popmenu_exit);
        bgEnterAnimation = AnimationUtils.loadAnimation(context, com.braranor.translation.R.anim.popmenu_bg_enter);
        bgExitAnimation = AnimationUtils.loadAnimation(context, com.braranor.translation.R.anim.popmenu_bg_exit);
    }

    /**
     * Reads the live window flags, so the result follows changes made anywhere to the window.
     */
    public final boolean isFullscreen() {
        WindowManager.LayoutParams attrs = ((Activity) context).getWindow().getAttributes();
        // OR-ing in the bit leaves flags unchanged only when the bit is already set; for example
        // flags 0x400 gives 0x400 == 0x400, true, while flags 0 gives 0x400 != 0, false.
        return (attrs.flags | WindowManager.LayoutParams.FLAG_FULLSCREEN) == attrs.flags;
    }

    /** Either menu style is open. */
    public boolean isPopupMenuShowing() {
        return isPopMenuShown() || isOverflowShowing();
    }

    public boolean isToolboxShowing() {
        return toolsContainer != null && toolsContainer.isShown();
    }

    /**
     * isPopMenuShown and isVisible give the same result; neither includes the overflow menu.
     */
    public boolean isPopMenuShown() {
        return popMenuContainer.isShown();
    }

    public boolean isVisible() {
        return popMenuContainer.isShown();
    }

    /**
     * Restyles only the layouts that exist; the overflow menu and side panel are left to their own
     * handling.
     */
    public void setNightMode(boolean night) {
        if (popMenuLayout != null) {
            popMenuLayout.setNightMode(night);
        }
        if (toolsLayout != null) {
            toolsLayout.setNightMode(night);
        }
    }

    public final void logMenuEvent(String event) {
        UmeAnalytics.logEvent(context, event);
    }

    /**
     * landscape comes from the caller; tablets ignore it and always get the overflow menu.
     */
    public void show(boolean landscape) {
        if (popMenuContainer == null) {
            return;
        }
        // Phones in landscape get the side panel. Tablets, and phones in portrait, get the
        // overflow menu.
        if (!tablet && landscape) {
            // The side panel is created and attached once; later calls reuse it and call refresh
            // so its items reflect the current state.
            if (sidePanel == null) {
                sidePanel = new PopMenu2(context);
                sidePanel.setListener(this);
                popMenuContainer.addView(sidePanel.getView());
            }
            popMenuContainer.setVisibility(View.VISIBLE);
            popMenuContainer.startAnimation(bgEnterAnimation);
            sidePanel.getView().startAnimation(enterAnimation);
            sidePanel.refresh();
        } else {
            if (overflowMenu == null) {
                // The tablet flag is passed on so the overflow menu can lay itself out for the
                // device.
                overflowMenu = new PopMenu(context, tablet);
                overflowMenu.setListener(this);
            }
            overflowMenu.show();
        }
    }

    public void showToolsPanel() {
        // The side panel is closed first so it never shows at the same time as the tools panel.
        if (isVisible()) {
            dismissPopupMenu();
        }
        if (toolsContainer == null) {
            return;
        }
        if (toolsLayout == null) {
            toolsLayout = new ToolsLayout(context);
            toolsLayout.setMenuItemClickListener(this);
            toolsContainer.addView(toolsLayout);
        }
        // States are refreshed before the panel becomes visible, so it never shows stale toggles.
        refreshToolsState();
        toolsContainer.setVisibility(View.VISIBLE);

        toolsContainer.startAnimation(bgEnterAnimation);
        toolsLayout.startAnimation(enterAnimation);
    }

    public final void refreshToolsState() {
        Tab tab = tabController.getCurrentTab();
        // With no current tab the panel is told the page is playing, the same state used to block
        // page actions.
        boolean playing = true;
        if (tab != null) {
            playing = tab.isPlaying();
        }
        // Text-only means any block mode other than Default, which matches the toggle in
        // toggleImageBlocking.
        boolean isTextOnly = webSettings.getBlockImageMode() != IWebSettings.BlockImageMode.Default;
        boolean isIncognito = webSettings.isIncognitoMode();
        boolean isFullscreen = isFullscreen();
        toolsLayout.updateStates(playing, isTextOnly, isIncognito, isFullscreen);
    }

    @Override
    public boolean isItemEnabled(int rid) {
        return true;
    }

    /**
     * Tells the menu which toggle items to draw as on; any other id returns false.
     */
    @Override
    public boolean isItemActivated(int rid) {
        if (rid == com.wordly.translate.browser.R.id.menu_fullscreen) {
            return isFullscreen();
        } else if (rid == com.wordly.translate.browser.R.id.menu_textonly) {
            IWebSettings.BlockImageMode mode = webSettings.getBlockImageMode();
            return mode == IWebSettings.BlockImageMode.BlockImage;
        } else if (rid == com.wordly.translate.browser.R.id.menu_incognito) {
            return webSettings.isIncognitoMode();
        } else if (rid == com.wordly.translate.browser.R.id.menu_lockbars) {
            // Lock bars counts as on when auto-hide is off, so with isAutoHideToolbar true the
            // item shows inactive.
            return !appSettings.isAutoHideToolbar();
        }
        return false;
    }

    /**
     * Same as dismissToolbox; the page actions use this name to close the tools panel after
     * running.
     */
    public final void hideTools() {
        dismissToolbox();
    }

    // Callbacks from the menu to its host screen.
    public interface Callback {
        /**
         * Called with the new value after both settings stores have been updated.
         */
        void onNightModeChanged(boolean night);

        void onFindInPage();

        void onExit();
    }
}
