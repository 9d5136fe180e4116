/*
 * Wraps a bottom-sheet dialog that holds the browser's popup menu: an account header, three
 * settings switches with Lottie animations, font-size buttons, a day/night button and a
 * four-column grid of menu items. The constructor inflates the layout and binds views through
 * initView and bindViews. show calls updateViews to re-sync the controls from the stored settings
 * before the sheet opens. Switch and font changes are written straight to the settings objects,
 * while item taps go to an outside PopMenuListener. Most taps then close the sheet, but the more
 * item only toggles between collapsed and expanded. The listener also supplies night mode, and
 * without one the menu falls back to defaults.
 */
package app.popmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.braranor.account.model.AccountInfo;
import com.braranor.account.ui.MyAccountActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.model.AccountTipsBean;
import com.braranor.browser.dataprovider.config.model.AccountTipsConfig;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.constant.Constants;
import com.braranor.commontools.policy.PolicyOperateListener;
import com.braranor.commontools.policy.PrivacyPolicyView;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.commonview.widget.NightButton;
import com.braranor.dialog.MaterialDialog;
import com.braranor.sumebrowser.core.impl.settings.IWebSettings;
import com.braranor.translation.util.LanguageUtil;

import app.account.AccountManager;
import app.account.LoginCallback;
import app.billing.BillingManager;
import app.browser.core.BrowserManager;
import app.browser.tab.TabManager;
import app.tab.Tab;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Main PopMenu dialog UI wrapper.
 */
public class PopMenu implements PopMenuListener, View.OnClickListener {

    /**
     * Must be an Activity, because initView casts it to find the content root.
     */
    public Context context;
    /**
     * When true, initView gives the sheet content a fixed tablet width after its first layout.
     */
    public boolean tabletMode;

    public View rootView;
    public LinearLayout contentLayout;
    public BottomSheetDialog dialog;
    public NightButton dayNightButton;
    public RadioGroup fontSizeGroup;
    public SwitchCompat translateSwitch;
    public SwitchCompat tabSwitch;
    public SwitchCompat carouselSwitch;
    /**
     * Assigned in initView before bindViews, which reads translation settings through it.
     */
    public DataProvider dataProvider;
    /**
     * Refreshed by the sheet callback on every settled state, so the more item's activated look
     * follows isItemActivated.
     */
    public PopMenuAdapter menuAdapter;

    public View upgradeButton1;
    public View upgradeButton2;
    public View unLoginLayout;
    public View loginLayout;
    public TextView userNameText;
    public TextView fromText;
    public ImageView avatarImage;
    public TextView unLoginTipsText;
    public ImageView vipImage;

    /**
     * One animation per switch: word for translate, tab for bilingual, carousel for carousel.
     * These are assigned at the end of bindViews.
     */
    public LottieAnimationView wordAnim;
    public LottieAnimationView tabAnim;
    public LottieAnimationView carouselAnim;

    /**
     * Consulted by isItemEnabled, isItemActivated, isNightMode and onItemClick. While it is null
     * these answer true, false and false, and clicks are dropped.
     */
    public PopMenuListener listener;

    /**
     * All views, the dialog and the listeners exist once this returns. show can then be called
     * repeatedly on the same instance.
     */
    public PopMenu(Context context, boolean tabletMode) {
        this.context = context;
        this.tabletMode = tabletMode;
        initView(context);
    }

    private void onTranslateSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The translation card setting is stored as an int. A checked switch writes 3 and an
        // unchecked one writes 0, and isNonZero reads it back as on for any non-zero value.
        dataProvider.getTranslationSettingsProvider().setTranslationCardSetting(isChecked ? 3 : 0);
        // The same 3 or 0 rides on the bus event so other parts of the app can react without
        // reading the setting again.
        BusEvent msg = new BusEvent(4100);
        msg.setData(isChecked ? 3 : 0);
        if (isChecked) {
            // Speed 1 plays the animation forward into its on pose, and -1 plays it backward
            // toward the off pose.
            wordAnim.setSpeed(1);
        } else {
            wordAnim.setSpeed(-1);
        }
        wordAnim.playAnimation();
        AppBus.getInstance().post(msg);
        if (isChecked) {
            UmeAnalytics.logEvent(context, "menu_translate_switch_on");
        } else {
            UmeAnalytics.logEvent(context, "menu_translate_switch_off");
        }
    }

    /**
     * Stores paragraph-by-paragraph translation, animates the tab icon and logs the change.
     */
    private void onBilingualSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        dataProvider.getTranslationSettingsProvider().setTranslateByParagraph(isChecked);
        tabAnim.setSpeed(isChecked ? 1 : -1);
        tabAnim.playAnimation();
        if (isChecked) {
            UmeAnalytics.logEvent(context, "menu_bilingual_switch_on");
        } else {
            UmeAnalytics.logEvent(context, "menu_bilingual_switch_off");
        }

        // The current tab is reloaded so a web page picks up the new mode. Native pages are
        // skipped, and nothing happens when there is no tab manager or no current tab.
        TabManager tabView = BrowserManager.getInstance().getTabManager();
        if (tabView != null) {
            Tab webView = tabView.getCurrentTab();
            if (webView != null && !webView.isNativePage()) {
                webView.reload();
            }
        }
    }

    /**
     * Stores the carousel flag in browser settings, then animates and logs it. No page is reloaded
     * here.
     */
    private void onCarouselSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        BrowserManager.getInstance().getSettings().setCarouselEnabled(isChecked);
        carouselAnim.setSpeed(isChecked ? 1 : -1);
        carouselAnim.playAnimation();
        if (isChecked) {
            UmeAnalytics.logEvent(context, "menu_carousel_switch_on");
        } else {
            UmeAnalytics.logEvent(context, "menu_carousel_switch_off");
        }
    }

    /**
     * Called by show before every display so the controls reflect settings that may have changed
     * while the sheet was hidden. If a stored value differs from a switch's state, setChecked here
     * fires the listener installed in bindViews. That listener writes the same value back, posts
     * or reloads as it does on a tap, and logs the change.
     */
    public final void updateViews() {
        if (translateSwitch != null) {
            translateSwitch.setChecked(isNonZero(dataProvider.getTranslationSettingsProvider().getTranslationCardSetting()));
        }

        if (tabSwitch != null) {
            tabSwitch.setChecked(dataProvider.getTranslationSettingsProvider().getTranslateByParagraph());
        }

        if (carouselSwitch != null) {
            carouselSwitch.setChecked(BrowserManager.getInstance().getSettings().isCarouselEnabled());
        }

        // The selected state of the root lets its drawables switch between day and night looks.
        rootView.setSelected(isNightMode());
        dayNightButton.setMode(isNightMode());

        int zoom = BrowserManager.getInstance().getSettings().getFontSizeZoom();
        // Any zoom maps back to one of the three buttons. For example, 120 checks S, 175 checks M
        // and 250 checks L; the group listener keeps a zoom that lies in the checked range.
        if (zoom < 150) {
            ((RadioButton) rootView.findViewById(ViewIds.tvFontS)).setChecked(true);
        } else if (zoom < 200) {
            ((RadioButton) rootView.findViewById(ViewIds.tvFontM)).setChecked(true);
        } else {
            ((RadioButton) rootView.findViewById(ViewIds.tvFontL)).setChecked(true);
        }

        // The animation files are swapped for the current theme on every call, so a theme change
        // shows up the next time the sheet opens.
        if (isNightMode()) {
            wordAnim.setAnimation("wordly_night.json");
            tabAnim.setAnimation("tab_night.json");
            carouselAnim.setAnimation("carousel_night.json");
        } else {
            wordAnim.setAnimation("wordly_day.json");
            tabAnim.setAnimation("tab_day.json");
            carouselAnim.setAnimation("carousel_day.json");
        }
        // Reverse playback stops at this minimum frame, so the word animation's off pose is frame
        // 5 rather than frame 0.
        wordAnim.setMinFrame(5);
        // Each animation plays in the direction of its switch, so it settles on its on pose or its
        // off pose to match the switch.
        wordAnim.setSpeed(translateSwitch.isChecked() ? 1 : -1);
        tabAnim.setSpeed(tabSwitch.isChecked() ? 1 : -1);
        carouselAnim.setSpeed(carouselSwitch.isChecked() ? 1 : -1);
        wordAnim.playAnimation();
        tabAnim.playAnimation();
        carouselAnim.playAnimation();

        updateAccountSection();
    }

    public void setListener(PopMenuListener listener) {
        this.listener = listener;
    }

    /**
     * updateViews runs first so the sheet never appears with stale switch, font or account state.
     * The listener should already be set, since isNightMode depends on it.
     */
    public void show() {
        updateViews();
        dialog.show();
    }

    /**
     * Flips only between collapsed and expanded. Dragging, settling or hidden states are left
     * unchanged.
     */
    public void toggleSheet() {
        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        if (behavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else if (behavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /**
     * When logged in, the header shows a random greeting, the email and a VIP badge if a purchase
     * is found. A configured tip (variety 2 if purchased, otherwise 1) replaces the email. When
     * logged out, only a variety-0 tip can replace the default tips text.
     */
    public final void updateAccountSection() {
        View view = rootView;
        Context context = view.getContext();
        boolean isLoggedIn = AccountManager.getInstance(context).isLoggedIn();
        if (isLoggedIn) {
            loginLayout.setVisibility(View.VISIBLE);
            unLoginLayout.setVisibility(View.GONE);
            AccountInfo accountInfo = AccountManager.getInstance(context).getAccount();

            avatarImage.setImageResource(DrawableIds.head_login);
            userNameText.setText(HelloText.randomGreeting(isNightMode()));
            fromText.setText(accountInfo.getEmail());
            vipImage.setVisibility(BillingManager.refreshAndCheckPurchased() ? View.VISIBLE : View.GONE);
            String migrationTip = getTipText(BillingManager.refreshAndCheckPurchased() ? 2 : 1);
            if (migrationTip != null) {
                fromText.setText(migrationTip);
            }
            fromText.requestFocus();
        } else {
            vipImage.setVisibility(View.GONE);
            avatarImage.setImageResource(DrawableIds.head_unlogin);
            loginLayout.setVisibility(View.GONE);
            unLoginLayout.setVisibility(View.VISIBLE);
            String migrationTip = getTipText(0);
            if (migrationTip != null) {
                unLoginTipsText.setText(migrationTip);
            }
            unLoginTipsText.requestFocus();
        }
    }

    @Override
    public boolean isItemEnabled(int viewId) {
        if (listener != null) {
            return listener.isItemEnabled(viewId);
        }
        return true;
    }

    /**
     * The more item expands or collapses the sheet and keeps it open. Every other id is forwarded
     * and then the sheet closes.
     */
    @Override
    public void onItemClick(int viewId) {
        if (viewId == ViewIds.menu_more) {
            toggleSheet();
            return;
        }
        if (listener != null) {
            listener.onItemClick(viewId);
        }
        dismiss();
    }

    /**
     * The more item counts as activated while the sheet is expanded. Other ids are decided by the
     * listener.
     */
    @Override
    public boolean isItemActivated(int viewId) {
        if (viewId == ViewIds.menu_more) {
            return dialog.getBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED;
        } else if (listener != null) {
            return listener.isItemActivated(viewId);
        }
        return false;
    }

    /**
     * cancel also fires the dismiss listener set in initView, which resets the sheet to collapsed.
     */
    public void dismiss() {
        if (dayNightButton != null) {
            dayNightButton.stopRotationAnimation();
        }
        dialog.cancel();
    }

    /**
     * Uses the system display metrics, not the context's. Adding 0.5 before truncating rounds to
     * the nearest pixel: at density 2.625, 460 dp gives 1207.5 + 0.5, which is 1208.
     */
    public int dpToPx(float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().getDisplayMetrics()) + 0.5f);
    }

    @Override
    public boolean isNightMode() {
        if (listener != null) {
            return listener.isNightMode();
        }
        return false;
    }

    /**
     * Variety 0 reads the unlogin tips, 1 the unsubscribe tips, and any other value the subscribed
     * tips. Returns null when there is no tips config or config.pick finds no bean, and callers
     * then keep their default text.
     */
    public final String getTipText(int variety) {
        AccountTipsConfig config = DataProvider.getInstance().getUsrStatusProvider().getAccountTipsConfig();
        if (config != null) {
            AccountTipsBean bean = config.pick(context);
            if (bean != null) {
                if (variety == 0) {
                    return bean.random(bean.unlogin);
                } else if (variety == 1) {
                    return bean.random(bean.unsubscribe);
                } else {
                    return bean.random(bean.subscribed);
                }
            }
        }
        return null;
    }

    /**
     * In the four-column grid set up in bindViews, these twelve items form three rows of four, and
     * the more item closes the second row.
     */
    public final ArrayList<PopMenuItem> buildMenuItems() {
        ArrayList<PopMenuItem> items = new ArrayList<>();
        items.add(new PopMenuItem(ViewIds.menu_bookmark, StringResourceIds.popmenu_bookmark, DrawableIds.popmenu_selector_bookmark));
        items.add(new PopMenuItem(ViewIds.menu_readinglist, StringResourceIds.tab_history, DrawableIds.popmenu_selector_readlist));
        items.add(new PopMenuItem(ViewIds.menu_incognito, StringResourceIds.popmenu_incognito, DrawableIds.popmenu_selector_incognito));
        items.add(new PopMenuItem(ViewIds.menu_downloads, StringResourceIds.popmenu_downloads, DrawableIds.popmenu_selector_download));
        items.add(new PopMenuItem(ViewIds.menu_tap2translate, StringResourceIds.popmenu_tap2translate, DrawableIds.popmenu_selector_traslate_history));
        items.add(new PopMenuItem(ViewIds.menu_share, StringResourceIds.popmenu_share, DrawableIds.popmenu_selector_share));
        items.add(new PopMenuItem(ViewIds.menu_settings, StringResourceIds.popmenu_setting, DrawableIds.popmenu_selector_settings));
        items.add(new PopMenuItem(ViewIds.menu_more, StringResourceIds.popmenu_more, DrawableIds.popmenu_selector_more));
        items.add(new PopMenuItem(ViewIds.menu_findinpage, StringResourceIds.popmenu_findInPage, DrawableIds.popmenu_selector_findinpage));
        items.add(new PopMenuItem(ViewIds.menu_textonly, StringResourceIds.popmenu_textOnly, DrawableIds.popmenu_selector_textonly));
        items.add(new PopMenuItem(ViewIds.menu_cleardata, StringResourceIds.popmenu_clearData, DrawableIds.popmenu_selector_cleardata));
        items.add(new PopMenuItem(ViewIds.menu_lockbars, StringResourceIds.popmenu_lockbars, DrawableIds.popmenu_selector_lock));
        return items;
    }

    /**
     * The layout is inflated against the activity's content view with attachToRoot false, so its
     * layout params resolve without attaching it. The dialog then takes it as its content.
     */
    public final void initView(Context context) {
        View root = ((Activity) context).findViewById(android.R.id.content);

        LayoutInflater inflater = LayoutInflater.from(context);
        View content = inflater.inflate(LayoutIds.layout_popmenu, (ViewGroup) root, false);
        contentLayout = (LinearLayout) content.findViewById(ViewIds.content_layout);
        if (tabletMode) {
            // On tablets the menu gets a fixed width once laid out
            contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so the tablet width is applied only once
                    // and not on every later layout pass.
                    contentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    ViewGroup.LayoutParams lps = contentLayout.getLayoutParams();
                    lps.width = context.getResources().getDimensionPixelOffset(DimenIds.tablet_popupmenu_width);
                    contentLayout.setLayoutParams(lps);
                }
            });
        }
        dialog = new BottomSheetDialog(context, StyleIds.popmenu);
        dialog.setDismissWithAnimation(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(content);

        dataProvider = DataProvider.getInstance();
        bindViews(content);

        BottomSheetBehavior<FrameLayout> behavior = dialog.getBehavior();
        // Sets the collapsed sheet to 460 dp tall, with the change animated.
        behavior.setPeekHeight(dpToPx(460), true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_EXPANDED) {
                    // Only settled states trigger a refresh, which redraws the grid so the more
                    // item's activated state matches the new expansion.
                    menuAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onSlide(@NonNull View view, float v) {
            }
        });
        dialog.setOnDismissListener(dialog -> {
            // Resets the sheet on every dismissal so the next show opens collapsed, even if it was
            // closed while expanded.
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        });
    }

    /**
     * The order here matters. The switches get their initial checked states before their change
     * listeners are installed, so binding does not run the handlers. Those handlers use the
     * animation fields, which are only assigned near the end of this method.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void bindViews(View content) {
        rootView = content;
        unLoginLayout = content.findViewById(ViewIds.lltUnLogin);
        loginLayout = content.findViewById(ViewIds.lltLogin);
        userNameText = content.findViewById(ViewIds.tvUserName);
        fromText = content.findViewById(ViewIds.tvFrom);
        avatarImage = content.findViewById(ViewIds.imgAvatar);
        unLoginTipsText = content.findViewById(ViewIds.tvUnLoginTips);
        vipImage = content.findViewById(ViewIds.imgVip);

        // Tapping the logged-in row does nothing in onClick except close the sheet.
        loginLayout.setOnClickListener(this);
        content.findViewById(ViewIds.tvLogin).setOnClickListener(this);

        upgradeButton1 = content.findViewById(ViewIds.tvUpgrade1);
        upgradeButton2 = content.findViewById(ViewIds.tvUpgrade2);
        upgradeButton1.setOnClickListener(this);
        upgradeButton2.setOnClickListener(this);

        this.translateSwitch = content.findViewById(ViewIds.switchTanslate);
        this.tabSwitch = content.findViewById(ViewIds.switchTab);
        this.carouselSwitch = content.findViewById(ViewIds.switchCarousel);
        this.fontSizeGroup = content.findViewById(ViewIds.rdgFontSize);
        this.dayNightButton = content.findViewById(ViewIds.menuDayNight);

        translateSwitch.setChecked(isNonZero(dataProvider.getTranslationSettingsProvider().getTranslationCardSetting()));
        tabSwitch.setChecked(dataProvider.getTranslationSettingsProvider().getTranslateByParagraph());
        carouselSwitch.setChecked(BrowserManager.getInstance().getSettings().isCarouselEnabled());

        this.translateSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onTranslateSwitchChanged(buttonView, isChecked);
        });
        this.tabSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onBilingualSwitchChanged(buttonView, isChecked);
        });
        this.carouselSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCarouselSwitchChanged(buttonView, isChecked);
        });

        // Only these three zoom values are ever written. Any id other than S or M, including -1
        // from a cleared group, selects 200. A zoom already inside the checked button's range
        // (as when updateViews syncs the buttons) is kept.
        this.fontSizeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            IWebSettings settings = BrowserManager.getInstance().getSettings();
            int zoom = settings.getFontSizeZoom();
            if (checkedId == ViewIds.tvFontS) {
                if (zoom >= 150) settings.setFontSizeZoom(100);
            } else if (checkedId == ViewIds.tvFontM) {
                if (zoom < 150 || zoom >= 200) settings.setFontSizeZoom(150);
            } else if (zoom < 200) {
                settings.setFontSizeZoom(200);
            }
        });

        RecyclerView recyclerView = content.findViewById(ViewIds.recyclerView);
        // Four columns per row. The adapter gets this instance as its PopMenuListener for enabled,
        // activated and click queries.
        recyclerView.setLayoutManager(new GridLayoutManager(content.getContext(), 4));
        recyclerView.setAdapter(menuAdapter = new PopMenuAdapter(buildMenuItems(), this));

        // Any day/night change is forwarded as the menu_daynight item, and then the sheet closes.
        dayNightButton.setStatusChangeListener(new NightButton.StatusChangeListener() {
            @Override
            public void onStatusChanged(boolean isNightMode) {
                if (listener != null) {
                    listener.onItemClick(ViewIds.menu_daynight);
                }
                dismiss();
            }
        });
        wordAnim = rootView.findViewById(ViewIds.gif1);
        tabAnim = rootView.findViewById(ViewIds.gif2);
        carouselAnim = rootView.findViewById(ViewIds.gif3);
        // The flashcard and book icons go through onClick, which forwards their ids to the
        // listener.
        ImageView flashcard = content.findViewById(ViewIds.menu_flashcard);
        flashcard.setOnClickListener(this);
        ImageView book = content.findViewById(ViewIds.menu_book);
        book.setOnClickListener(this);
    }

    /**
     * Returns true when login may go ahead at once. Returns false after showing the privacy
     * dialog, in which case login starts only from its accept handler.
     */
    public final boolean ensurePrivacyAccepted(Context context) {
        boolean isGdprShown = DataProvider.getInstance().getAppSettings().isGDPRViewShow();
        boolean isNightMode = DataProvider.getInstance().getAppSettings().isNightMode();

        PhoneInfo phoneInfo = PhoneInfo.getInstance(context);
        String countryInfo = phoneInfo.getCountry(context);
        if (!isGdprShown &&
                Arrays.toString(Constants.EUCountry).contains(countryInfo)) {
            UmeAnalytics.logEvent(context, "gdpr_show");

            final MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            PrivacyPolicyView view = new PrivacyPolicyView(context, isNightMode);
            builder.customView(view, false);
            builder.gravity(Gravity.BOTTOM);
            MaterialDialog dialog = builder.show();

            Window window = dialog.getWindow();
            if (window != null) {
                window.setWindowAnimations(StyleIds.dialogWindowAnimation);
            }

            view.setOperateListener(new PolicyOperateListener() {
                @Override
                public void onPolicyAccept() {
                    UmeAnalytics.logEvent(context, "gdpr_privacy_policy_accept");
                    // Recorded before login starts, so later sign-in taps skip this dialog and log
                    // in directly.
                    DataProvider.getInstance().getAppSettings().setGDPRViewShow(true);

                    dialog.dismiss();
                    AccountManager.getInstance(context).login((AppCompatActivity) context, isNightMode(),
                            new LoginCallback() {
                                @Override
                                public void onLoginFinished(AccountInfo account, Throwable error) {
                                    if (error != null) {
                                        Toast.makeText(context, "Login failed！", Toast.LENGTH_SHORT).show();
                                        UmeAnalytics.logEvent(context, "signin_failed");
                                    } else {
                                        Toast.makeText(context, "Login successful！", Toast.LENGTH_SHORT).show();
                                        UmeAnalytics.logEvent(context, "signin_success");
                                    }
                                }
                            });
                }

                @Override
                public void onPolicyClose() {
                    UmeAnalytics.logEvent(context, "gdpr_privacy_policy_deny");
                    dialog.dismiss();
                    // The message is looked up in the browser's chosen language rather than the
                    // system locale.
                    String msg = LanguageUtil.getStringByLocale(context, StringResourceIds.privacy_show,
                            DataProvider.getInstance().getAppSettings().getBrowserLanguage(), "");
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                
                }

                @Override
                public void onPolicyGoto() {
                    dialog.dismiss();
                    UmeAnalytics.logEvent(context, "gdpr_privacy_policy_click");
                    // Asks another part of the app through the bus to open the policy, after this
                    // dialog has closed.
                    BusEvent e = new BusEvent(8198);
                    AppBus.getInstance().post(e);
                }
            });
            return false;
        }
        return true;

    }

    /**
     * Every click handled here ends by closing the sheet. This includes the login tap that only
     * brought up the privacy dialog and the logged-in row, which matches no branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tvLogin) {
            UmeAnalytics.logEvent(context, "signin_click");
            if (ensurePrivacyAccepted(v.getContext())) {
                AccountManager.getInstance(v.getContext()).login((AppCompatActivity) v.getContext(), isNightMode(),
                        new LoginCallback() {
                            @Override
                            public void onLoginFinished(AccountInfo account, Throwable error) {
                                if (error != null) {
                                    UmeAnalytics.logEvent(context, "signin_failed");
                                    Toast.makeText(v.getContext(), "Login failed！", Toast.LENGTH_SHORT).show();
                                } else {
                                    UmeAnalytics.logEvent(context, "signin_success");
                                    Toast.makeText(v.getContext(), "Login successful！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } else if (v.getId() == ViewIds.tvUpgrade1 || v.getId() == ViewIds.tvUpgrade2) {
            UmeAnalytics.logEvent(context, "upgrade_click");
            // Opens the account screen, styled for night mode if the listener reports it.
            MyAccountActivity.startActivity(context, isNightMode());
        } else if (v.getId() == ViewIds.menu_book || v.getId() == ViewIds.menu_flashcard) {
            if (listener != null) {
                listener.onItemClick(v.getId());
            }
        }
        dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Treats any non-zero translation card setting as on, so the switch is checked for 3 or any
     * other stored non-zero value.
     */
    public final boolean isNonZero(int value) {
        return value != 0;
    }
}
