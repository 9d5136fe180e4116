/*
 * Shows a full-screen overlay by inflating a layout onto the activity's decor view, with a
 * one-page OnboardingAdapter in a ViewPager and a dot indicator. show must run before dismiss or
 * any listener, since it stores the activity they all read. A back press or a tap outside the
 * centre layout removes the overlay. The adapter's confirm callback logs analytics, may start a
 * login, and then dismisses. In mode 3, login is gated by checkGdprConsent, which shows a privacy
 * dialog when consent is missing and starts the login itself if the policy is accepted.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.account.AccountManager;
import app.account.IdRes;
import app.account.LayoutIds;
import app.account.LocaleUtils;
import app.account.StringRes2;
import app.account.StyleRes;

import com.braranor.account.ui.MyAccountActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.constant.Constants;
import com.braranor.commontools.policy.PolicyOperateListener;
import com.braranor.commontools.policy.PrivacyPolicyView;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.PhoneInfo;
import com.braranor.commonview.tablayout.DummyCircleNavigator;
import com.braranor.commonview.tablayout.MagicIndicator;
import com.braranor.dialog.MaterialDialog;

import app.resources2.IndicatorBinder;

import java.util.Arrays;

public class SignInDialog {
    /**
     * Last page reported by onPageSelected; trackPopupSkip reads it.
     */
    public int currentPage;
    public ViewPager viewPager;
    /**
     * Passed to the adapter as its selected flag and on to login and MyAccountActivity.
     */
    public boolean upgradeFlow;
    /**
     * Passed to the adapter as pageType; the value 3 also selects the login path in onConfirm.
     */
    public int pageMode;
    public View dialogView; //自定义对话框
    public Activity activity;

    public SignInDialog(boolean upgradeFlow, int pageMode) {
        this.currentPage = 0;
        this.upgradeFlow = upgradeFlow;
        this.pageMode = pageMode;
    }

    /**
     * Returning true consumes the key. The listener gets both the down and the up event, so
     * dismiss can run twice, which it allows by checking the parent first.
     */
    private boolean handleBackKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UmeAnalytics.logEvent(activity,"upgrade_signin_close");
            dismiss();
            return true;
        }

        return false;
    }

    private void onDismissClick(View view) {
        dismiss();
    }


    //显示对话框
    public void show(Activity activity) {

        // Stored first because dismiss, the key handler and every listener read this field.
        this.activity = activity;

        //添加到窗口的 decorView 上
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        dialogView = inflateView(decorView);
        // The view must be focusable to receive the back key through its key listener.
        dialogView.setFocusable(true);
        dialogView.setFocusableInTouchMode(true);
        dialogView.setOnKeyListener((v, keyCode, event) -> handleBackKey(v, keyCode, event));
        // Clicks on the backdrop dismiss the overlay.
        dialogView.setOnClickListener(view -> onDismissClick(view));
        // This empty listener consumes clicks inside the content so they do not reach the
        // backdrop's dismiss.
        dialogView.findViewById(IdRes.centerLayout).setOnClickListener(v -> {
        });

        decorView.addView(dialogView);

        // Brought to the front and focused so it draws above the other decor children and receives
        // key events.
        dialogView.bringToFront();
        dialogView.requestFocus();
    }

    //加载布局并设置ViewPager
    public final View inflateView(ViewGroup parentView) {
        // attachToRoot is false because show adds the view itself.
        View dialogView = LayoutInflater.from(parentView.getContext()).inflate(LayoutIds.layout_thanks_dialog, parentView, false);

        setupViewPager(dialogView);
        return dialogView;
    }

    public final void dismiss() {
        FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
        // Removing only while attached lets dismiss run more than once.
        if (dialogView.getParent() != null) {
            decorView.removeView(dialogView);
        }
    }

    public final void setupViewPager(View dialogView) {
        viewPager = dialogView.findViewById(IdRes.viewPager);

        OnboardingAdapter adapter = new OnboardingAdapter(new OnboardingAdapter.PagerListener() {
            @Override
            public void onConfirm(boolean skip) {

                // skip is true only for the skip view; the premium and close views take the else
                // branch and only log a close event.
                if (skip) {
                    if (pageMode == 3) {//upgrade
                        UmeAnalytics.logEvent(activity, "upgrade_signin_confirm");
                        // Login starts here only if consent already exists; otherwise the privacy
                        // dialog starts it on accept, while this overlay is dismissed below either
                        // way.
                        if (checkGdprConsent(activity)) {
                            AccountManager.getInstance(activity).login(
                                    (AppCompatActivity) activity,
                                    upgradeFlow,
                                    (accountInfo, throwable) -> {
                                        if (throwable == null) {
                                            UmeAnalytics.logEvent(activity, "signin_success");
                                        } else {
                                            UmeAnalytics.logEvent(activity, "signin_failed");
                                        }
                                    });
                        }
                    } else {
                        trackPopupSkip();
                    }

                } else {
                    UmeAnalytics.logEvent(activity, "upgrade_signin_close");
                }

                // Runs on every confirm path, so for the premium view the overlay is removed
                // before onMyAccount runs.
                dismiss();
            }

            @Override
            public void onMyAccount() {
                MyAccountActivity.startActivity(activity, upgradeFlow);
            }
        }, upgradeFlow, pageMode);
        viewPager.setAdapter(adapter);

        MagicIndicator indicator = dialogView.findViewById(IdRes.indicator);
        DummyCircleNavigator circleNavigator = new DummyCircleNavigator(dialogView.getContext());
        circleNavigator.setCircleColor(Color.parseColor("#DCDCDC"));
        circleNavigator.setSelectedColor(Color.parseColor("#007AFF"));
        // The dot count follows the adapter; with one page the check below hides the indicator.
        circleNavigator.setCircleCount(viewPager.getAdapter().getCount());
        circleNavigator.setRadius(DensityUtils.dip2px(dialogView.getContext(), 4));
        circleNavigator.setCircleSpacing(DensityUtils.dip2px(dialogView.getContext(), 8));
        indicator.setNavigator(circleNavigator);
        IndicatorBinder.bind(indicator,viewPager);
        if(adapter.getCount() < 2) {
            indicator.setVisibility(View.GONE);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions 1 and 2 log distinct show events, and position 0 logs none.
                currentPage = position;
                if (position == 1) {
                    UmeAnalytics.logEvent(activity, "signin_success_pop_show_2");
                } else if (position == 2) {
                    UmeAnalytics.logEvent(activity, "signin_success_pop_show_3");
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public final void trackPopupSkip() {
        // Only pages 0 and 1 log a skip event.
        if (currentPage == 0) {
            UmeAnalytics.logEvent(activity, "signin_success_pop_skip_1");
        } else if (currentPage == 1) {
            UmeAnalytics.logEvent(activity, "signin_success_pop_skip_2");
        }
    }


    public final boolean checkGdprConsent(Context context) {
        boolean gdprViewShow = DataProvider.getInstance().getAppSettings().isGDPRViewShow();
        boolean nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
        String iso3Code = PhoneInfo.getInstance(context).getCountry(context);
        // Consent is missing only when the policy has not been shown and the device country is
        // found by a substring search in the text that Arrays.toString makes from
        // Constants.EUCountry.
        boolean hasConsent = !(!gdprViewShow && Arrays.toString(Constants.EUCountry).contains(iso3Code));
        // When consent is missing, the privacy dialog opens and false is returned at once; the
        // caller does not wait for the user's choice.
        if (!hasConsent) {
            UmeAnalytics.logEvent(context, "gdpr_show");
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
            PrivacyPolicyView privacyPolicyView = new PrivacyPolicyView(context, nightMode);
            builder.customView(privacyPolicyView, false);

            builder.gravity(Gravity.BOTTOM);
            MaterialDialog privacyDialog = builder.show();
            Window window = privacyDialog.getWindow();
            if (window != null) {
                //设置弹窗动画
                window.setWindowAnimations(StyleRes.dialogWindowAnimation);
            }
            privacyPolicyView.setOperateListener(new PolicyOperateListener() {
                @Override
                public void onPolicyAccept() {
                    UmeAnalytics.logEvent(context, "gdpr_privacy_policy_accept");
                    // Accepting records the policy as shown so later checks return true, and then
                    // starts the login directly.
                    DataProvider.getInstance().getAppSettings().setGDPRViewShow(true);
                    privacyDialog.dismiss();

                    // Uses the activity field, so show must have run first.
                    AccountManager.getInstance(activity).login((AppCompatActivity) activity, nightMode, (data, exception)->{
                        if (exception == null) {
                            UmeAnalytics.logEvent(context, "signin_success");
                        } else {
                            UmeAnalytics.logEvent(context, "signin_failed");
                        }
                    });

                }

                @Override
                public void onPolicyClose() {
                    // Denying only shows a localized toast; the flag stays unset, so the dialog
                    // appears again on the next attempt.
                    UmeAnalytics.logEvent(context, "gdpr_privacy_policy_deny");
                    privacyDialog.dismiss();

                    Toast.makeText(context, LocaleUtils.getLocalizedString(
                            context, StringRes2.privacy_show,
                            DataProvider.getInstance().getAppSettings().getBrowserLanguage(), ""),
                            Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onPolicyGoto() {
                    // Closes the dialog and posts a bus event; this path starts no login.
                    privacyDialog.dismiss();
                    UmeAnalytics.logEvent(context, "gdpr_privacy_policy_click");
                    AppBus.getInstance().post(new BusEvent(8198));
                }

            });
        }
        return hasConsent;
    } //检查是否满意GDPR

}
