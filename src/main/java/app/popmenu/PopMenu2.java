/*
 * Builds a four-column grid popup from a fixed list of eleven items and relays item state and
 * clicks between the grid and an outside listener. The constructor inflates the layout and wires a
 * PopMenuAdapter whose listener is this object, so each grid tap returns through onItemClick,
 * which forwards it and then calls onHide. State queries fall through to the listener set with
 * setListener, with fixed defaults when none is set. Clicks on the login, upgrade, book and
 * flashcard ids arrive through onClick, where login first passes a privacy-consent check.
 */
package app.popmenu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountManager;
import app.account.LoginCallback;
import app.onboarding.SignInDialog;

import com.braranor.account.model.AccountInfo;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.constant.Constants;
import com.braranor.commontools.policy.PolicyOperateListener;
import com.braranor.commontools.policy.PrivacyPolicyView;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.dialog.MaterialDialog;
import com.braranor.translation.util.LanguageUtil;

import java.util.ArrayList;
import java.util.Arrays;

public class PopMenu2 implements PopMenuListener, View.OnClickListener {

    public View view;

    /**
     * May stay null; the query methods then return their defaults, and clicks are only followed by
     * onHide.
     */
    public PopMenuListener listener;
    /**
     * Must be an Activity, since initView casts it.
     */
    public Context context;

    public PopMenu2(Context context) {
        this.context = context;
        initView(context);
    }

    /**
     * The more item is never shown as activated; every other id defers to the listener, or is
     * false when there is none.
     */
    @Override
    public boolean isItemActivated(int id) {
        if (id != ViewIds.menu_more && listener != null) {
            return listener.isItemActivated(id);
        } else {
            return false;
        }
    }

    /**
     * Items count as enabled without a listener, so a bare menu shows every entry usable.
     */
    @Override
    public boolean isItemEnabled(int id) {
        if (listener != null) {
            return listener.isItemEnabled(id);
        } else {
            return true;
        }
    }

    /**
     * The more item stays inside the menu and goes to onMoreClicked without hiding. Every other id
     * goes to the listener and then onHide runs, so the menu closes even with no listener set.
     */
    @Override
    public void onItemClick(int id) {
        if (id == ViewIds.menu_more) {
            onMoreClicked();
        } else {
            if (listener != null) {
                listener.onItemClick(id);
            }
            onHide();
        }
    }

    /**
     * Empty hook; overriding it is how the menu reacts to closing after each forwarded item click
     * and each onClick.
     */
    public void onHide() {

    }

    public void onMoreClicked() {

    }

    @Override
    public boolean isNightMode() {
        if (listener != null) {
            return listener.isNightMode();
        } else {
            return false;
        }
    }

    /**
     * List order is on-screen order. The reading-list entry uses the history title string.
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

        items.add(new PopMenuItem(ViewIds.menu_findinpage, StringResourceIds.popmenu_findInPage, DrawableIds.popmenu_selector_findinpage));
        items.add(new PopMenuItem(ViewIds.menu_textonly, StringResourceIds.popmenu_textOnly, DrawableIds.popmenu_selector_textonly));
        items.add(new PopMenuItem(ViewIds.menu_cleardata, StringResourceIds.popmenu_clearData, DrawableIds.popmenu_selector_cleardata));
        items.add(new PopMenuItem(ViewIds.menu_lockbars, StringResourceIds.popmenu_lockbars, DrawableIds.popmenu_selector_lock));

        return items;
    }

    public View getView() {
        return view;
    }

    /**
     * Created in setupRecyclerView; refreshNightMode rebinds through it, so it must exist before
     * any refresh.
     */
    public PopMenuAdapter adapter;

    public DataProvider dataProvider;


    /**
     * Inflating against the content container without attaching gives popView layout params of
     * that container's type, which the layout listener edits. The view itself is not attached
     * here.
     */
    public final void initView(Context context) {
        Activity activity = (Activity) context;

        ViewGroup contentView = activity.findViewById(android.R.id.content);
        final View popView = LayoutInflater.from(context).inflate(LayoutIds.layout_horizontal_popmenu, contentView, false);
        dataProvider = DataProvider.getInstance();

        setupRecyclerView(popView);

        // The width is set on the first layout pass and the listener then removes itself, so the
        // callback runs once.
        popView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams lp = popView.getLayoutParams();
                lp.width = DensityUtils.screenWidthLess(context);
                popView.setLayoutParams(lp);
                popView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });
    }

    /**
     * Also assigns view, so it must run before getView or refreshNightMode. Each call builds a new
     * adapter from a fresh item list.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupRecyclerView(View popView) {
        view = popView;
        // Lookup the recyclerview in the popup layout
        RecyclerView rvItems = popView.findViewById(ViewIds.recyclerView);

        // Create adapter with the menu items
        adapter = new PopMenuAdapter(buildMenuItems(), this);
        // Attach the adapter to the recyclerview to populate items
        rvItems.setAdapter(adapter);
        // Set layout manager to position the items
        GridLayoutManager gridLayoutManager = new GridLayoutManager(popView.getContext(), 4);
        // With four spans and one span per item, the eleven items fill rows of 4, 4 and 3.
        rvItems.setLayoutManager(gridLayoutManager);
    }

    /**
     * Returns true when login may go ahead at once: consent was already recorded, or the country
     * code is not found in the EU list. Otherwise it shows the consent sheet and returns false,
     * and login then starts only from the accept callback.
     */
    public final boolean checkGdprPolicy(Context context) {
        boolean gdprFirstShow = DataProvider.getInstance().getAppSettings().isGDPRViewShow();
        boolean nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        String countryCode = PhoneInfo.getInstance(context).getCountry(context);

        // The list is rendered as one string by Arrays.toString and searched as a substring, so
        // any country code occurring in that text counts as listed.
        if (gdprFirstShow || !Arrays.toString(Constants.EUCountry).contains(countryCode)) {
            return true;
        }
        UmeAnalytics.logEvent(context, "gdpr_show");
        MaterialDialog dialog;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        final PrivacyPolicyView privacyPolicyView = new PrivacyPolicyView(context, nightMode);

        builder.customView(privacyPolicyView, false);
        builder.gravity(Gravity.BOTTOM);
        dialog = builder.build();

        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(StyleIds.dialogWindowAnimation);
        }

        // All three outcomes dismiss the sheet, but only accept records consent, so after go-to or
        // close the sheet appears again on the next login tap.
        privacyPolicyView.setOperateListener(new PolicyOperateListener() {
            @Override
            public void onPolicyAccept() {
                UmeAnalytics.logEvent(context, "gdpr_privacy_policy_accept");
                DataProvider.getInstance().getAppSettings().setGDPRViewShow(true);
                dialog.dismiss();

                // Context must be an AppCompatActivity here. This is the deferred login that
                // onClick skipped when the check returned false.
                AccountManager.getInstance(context).login((AppCompatActivity) context, isNightMode(), new LoginCallback() {
                    @Override
                    public void onLoginFinished(AccountInfo accountInfo, Throwable error) {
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
            public void onPolicyGoto() {
                dialog.dismiss();
                UmeAnalytics.logEvent(context, "gdpr_privacy_policy_click");
                AppBus.getInstance().post(new BusEvent(8198));
            }

            @Override
            public void onPolicyClose() {
                UmeAnalytics.logEvent(context, "gdpr_privacy_policy_deny");
                dialog.dismiss();
                Toast.makeText(context, LanguageUtil.getStringByLocale(context, StringResourceIds.privacy_show, DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""), Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
        return false;
    }

    /**
     * The root's selected state carries its night-mode look, and the full rebind makes each item
     * re-query night mode, enabled and activated state.
     */
    public final void refreshNightMode() {
        view.setSelected(isNightMode());
        adapter.notifyDataSetChanged();
    }

    /**
     * The adapter holds this object rather than the listener, so a new listener takes effect on
     * the next bind or click.
     */
    public void setListener(PopMenuListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        refreshNightMode();
    }

    /**
     * onHide runs after every click that reaches here, including ids that match no branch, and it
     * runs before any asynchronous login finishes.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == ViewIds.tvLogin) {
            UmeAnalytics.logEvent(context, "signin_click");
            // False means the consent sheet is up and login waits for its accept callback. True
            // starts login now, and the clicked view's context must be an AppCompatActivity.
            if (checkGdprPolicy(v.getContext())) {
                AccountManager.getInstance(v.getContext()).login((AppCompatActivity) v.getContext(), isNightMode(), new LoginCallback() {
                    @Override
                    public void onLoginFinished(AccountInfo accountInfo, Throwable error) {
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
        } else if (v.getId() == ViewIds.tvUpgrade1) {
            UmeAnalytics.logEvent(context, "upgrade_click");
            SignInDialog signInDialog = new SignInDialog(isNightMode(), 3);
            signInDialog.show((Activity) v.getContext());
        } else if (v.getId() == ViewIds.menu_book || v.getId() == ViewIds.menu_flashcard) {
            if (listener != null) {
                listener.onItemClick(v.getId());
            }
        }

        onHide();

    }
}
