package com.braranor.browser.mini.settings.about;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.dialog.ConfigInfoDialog;
import app.dialog.RatingDialog;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.RestProxy;
import com.braranor.browser.dataprovider.config.model.RequestParams;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.browser.dataprovider.version.IVersionProvider;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.NetUtils;
import com.braranor.commontools.utils.PkgUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commontools.utils.ThirdUrlHandler;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.dialog.MaterialDialog;
import com.wordly.translate.browser.R;

import okhttp3.ResponseBody;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingAboutActivity extends BaseStatusBarActivity implements View.OnClickListener {
    public int clickCount = 1;
    /**
     * Background color for the root layout and the update result dialog, chosen by initColors from
     * nightMode.
     */
    @ColorInt
    public int contentColor;
    @ColorInt
    public int textColor;
    @ColorInt
    public int lineColor;
    @ColorInt
    public int titleColor;
    /**
     * Drawable ids for the two buttons of the update dialog, also chosen from nightMode in
     * initColors.
     */
    @DrawableRes
    public int notNowBackground;
    @DrawableRes
    public int updateNowBackground;

    /**
     * Read once from the "nightMode" intent extra in onCreate; it defaults to false when the extra
     * or the intent is absent.
     */
    public boolean nightMode;
    /**
     * Only a default; initConfig replaces it during onCreate before any dialog can be built.
     */
    public float dialogWidthRatio = 0.8f;

    /**
     * Lazily built once from RequestParams in submitFeedback and reused; each request copies it
     * rather than adding keys to it.
     */
    public Map<String, String> baseParams;

    /**
     * The two static codes are compared only against networkErrorCode in showUpdateResultDialog,
     * so they must stay different or the latest-version branch becomes unreachable.
     */
    public static int networkErrorCode;
    public static int latestVersionCode = 1;

    public View rootLayout;
    public ImageView backButton;
    public ImageView logoView;
    public TextView titleView;
    public View toolbarLine;

    public View copyrightItem;
    public LinearLayout copyrightContainer;
    public TextView copyrightTitle;

    public View versionItem;
    public TextView versionTitle;
    public TextView versionValue;

    public View rateItem;
    public TextView rateTitle;
    public TextView rateValue;

    public View contactItem;
    public TextView contactTitle;
    public TextView contactValue;

    public View agreementItem;
    public TextView agreementTitle;
    public TextView agreementValue;

    public View privacyItem;
    public TextView privacyTitle;
    public TextView privacyValue;

    public RatingDialog feedbackDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The initialisers below depend on each other: nightMode must be known before initColors,
        // and initView applies the colors it sets.
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            nightMode = getIntent().getBooleanExtra("nightMode", false);

        }
        initColors();
        initConfig();
        initStatusBar();
        initView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_setting_about;
    }

    /**
     * Returns false when the package is not installed, because getApplicationInfo then throws and
     * the catch keeps the initial false; any other exception also yields false.
     */
    public static boolean isAppEnabled(Context context, @NonNull String packageId) {
        PackageManager pm = context.getPackageManager();
        boolean isEnabled = false;
        try {
            isEnabled = pm.getApplicationInfo(packageId, 0).enabled;
        } catch (Exception e) {
        }
        return isEnabled;
    }

    /**
     * Targets the store app explicitly only when it is installed and enabled; otherwise, or if
     * starting the activity throws (for example when no activity handles the market URI), it falls
     * back to openWebsite.
     */
    public final void openMarket() {
        try {
            Uri uri = Uri.parse("market://details?id=" + getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (isAppEnabled(SettingAboutActivity.this, "com.android.vending")) {
                intent.setPackage("com.android.vending");
                startActivity(intent);
            } else {
                openWebsite();
            }
        } catch (Exception e) {
            e.printStackTrace();
            openWebsite();
        }
    }

    public final void openWebsite() {
        // A URL that URLUtils accepts opens in the in-app browser; anything else, including a
        // non-web scheme, goes to ThirdUrlHandler.
        String url = PkgUtils.getUrl(getPackageName());
        if (URLUtils.isValidUrl(url)) {
            BrowserUtils.openUrl(mContext, url, false);
        } else {
            ThirdUrlHandler.handleThirdApplication(mContext, url);
        }
    }

    /**
     * Called from the rating dialog's onFeedback, which passes rating before content; the
     * arguments are swapped there to match this signature.
     */
    public final void submitFeedback(String content, float rating) {
        // The connectivity toast comes before the empty-content check, so it appears even when
        // nothing would be sent.
        if (!NetUtils.isNetworkConnected(mContext)) {
            Toast.makeText(mContext, mContext.getString(com.braranor.commontools.R.string.contect_network), Toast.LENGTH_SHORT).show();
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (baseParams == null) {
            RequestParams requestParam = new com.braranor.browser.dataprovider.config.model.RequestParams(mContext);
            baseParams = ConversionUtils.bean2Map(requestParam);
        }
        // A fresh map per request keeps package_name, content and stars out of the cached
        // baseParams.
        Map<String, String> params = new HashMap<>(16);
        params.putAll(baseParams);
        params.put("package_name", getPackageName());
        params.put("content", content);
        // The rating is truncated, not rounded: a rating of 4.5 is sent as "4".
        params.put("stars", String.valueOf((int) rating));
        // enqueue runs the POST asynchronously, so this method returns before the server replies.
        RestProxy.getInstance().getRequestApi().postFeedbackServer(params).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    public final void showDeviceInfoDialog() {
        ConfigInfoDialog mDialog = new ConfigInfoDialog(this);
        Window dialogWindow = mDialog.getWindow();
        // If the dialog has no window, the method returns before resetting clickCount, so it stays
        // at 5 and the next tap tries again.
        if (dialogWindow == null) {
            return;
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = DensityUtils.screenWidth(getApplicationContext());
        dialogWindow.setAttributes(lp);
        StringBuilder infoBuilder = new StringBuilder();
        com.braranor.browser.dataprovider.config.model.RequestParams params = new com.braranor.browser.dataprovider.config.model.RequestParams(getApplicationContext());
        // Builds a query-style string of key=value pairs joined by '&', such as
        // "location=X&lang=Y&...", with values appended unencoded in a fixed order.
        infoBuilder.append("location=").append(params.getLocation())
                .append("&lang=").append(params.getLang())
                .append("&packageId=").append(params.getPackageId())
                .append("&cid=").append(params.getCid())
                .append("&operator=").append(params.getOperator())
                .append("&version=").append(params.getVersion())
                .append("&device=").append(params.getDevice())
                .append("&imsi=").append(params.getImsi())
                .append("&mid=").append(params.getMid());
        mDialog.setConfigInfo(infoBuilder.toString());
        mDialog.show();
        // Resetting to 1 means another five taps are needed to reopen the dialog.
        clickCount = 1;
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps; if no app can handle it,
     * the exception is swallowed and nothing happens.
     */
    public final void sendFeedbackEmail() {
        Uri uri = Uri.parse("mailto:contact@app.example");

        String[] email = {""};
        String title = "";
        String content = "";

        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            intent.putExtra(Intent.EXTRA_CC, email);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {

        }
    }

    public final void showFeedbackDialog() {
        // A new dialog is made on each tap and kept in the field so onBackPressed can dismiss the
        // one currently showing.
        feedbackDialog = new RatingDialog(this, nightMode);
        feedbackDialog.setListener(new RatingDialog.RatingListener() {
            @Override
            public void onRateStore() {
                openMarket();
            }

            @Override
            public void onFeedback(float rating, String content) {
                submitFeedback(content, rating);
            }
        });
        feedbackDialog.show();
    }

    /**
     * Without a connection it shows the failure variant of the result dialog and returns without
     * consulting the version provider.
     */
    public final void checkVersion() {
        if (!NetUtils.isNetworkConnected(mContext)) {
            showUpdateResultDialog(networkErrorCode);
            return;
        }
        IVersionProvider versionProvider = DataProvider.getInstance().getVersionProvider();
        // An update is offered only when the provider's version code is strictly greater than the
        // installed one; an equal or lower code shows the up-to-date dialog.
        if (versionProvider.getVersionCode() > PkgUtils.getVersionCode(mContext)) {
            showUpdatingDialog(versionProvider.getVersionName(), versionProvider.getVersionUrl());
        } else {
            showUpdateResultDialog(latestVersionCode);
        }
    }

    /**
     * The argument is a status code rather than a version number: networkErrorCode selects the
     * no-network text, and any other value shows the up-to-date text with the installed version
     * name.
     */
    public void showUpdateResultDialog(int version) {
        View dialogLayout = LayoutInflater.from(mContext)
                .inflate(R.layout.update_version_updated, null);
        ImageView statusImg = (ImageView) dialogLayout.findViewById(R.id.update_status_img);
        TextView title = (TextView) dialogLayout.findViewById(R.id.update_title);
        TextView description = (TextView) dialogLayout.findViewById(com.braranor.translation.R.id.update_description);
        dialogLayout.setBackgroundColor(contentColor);
        title.setTextColor(titleColor);

        if (version == networkErrorCode) {
            statusImg.setImageResource(R.mipmap.update_version_no_network);
            title.setText(mContext.getResources().getString(com.braranor.commontools.R.string.update_version_failed_title));
            description.setText(mContext.getResources().getString(com.braranor.commontools.R.string.update_version_failed_description));
        } else {
            String versionName = PkgUtils.getVersionName(mContext);
            statusImg.setImageResource(R.mipmap.update_version_lastst);
            title.setText(mContext.getResources().getString(com.braranor.commontools.R.string.setting_about_version) + ":" + versionName);
            // The installed version name fills the format placeholder of the success description
            // string.
            description.setText(String.format(getResources().getString(com.braranor.commontools.R.string.update_version_success_description), versionName));
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .customView(dialogLayout, false);
        // Bottom gravity plus the dialog_style window animation make this dialog enter from the
        // bottom edge.
        builder.gravity(Gravity.BOTTOM);
        final MaterialDialog dialog = builder.build();
        Window window = dialog.getWindow();
        if (null != window) {
            window.setWindowAnimations(com.braranor.translation.R.style.dialog_style);
        }
        dialog.show();
    }

    public final void showUpdatingDialog(String versionName, final String url) {
        View content = LayoutInflater.from(mContext)
                .inflate(R.layout.update_version_updating, null);
        TextView description = (TextView) content.findViewById(R.id.update_activate_description);
        TextView notNow = (TextView) content.findViewById(R.id.update_not_now);
        TextView updateNow = (TextView) content.findViewById(R.id.update_now);

        // The selected state carries the night-mode flag to the layout, whose selectors can then
        // pick night variants.
        content.setSelected(nightMode);
        notNow.setBackgroundResource(notNowBackground);
        updateNow.setBackgroundResource(updateNowBackground);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(this)
                .customView(content, false);

        // Declared final so both click listeners below can dismiss the same dialog.
        final Dialog dialog = builder.build();

        description.setText(String.format(getResources().getString(com.braranor.commontools.R.string.update_activate_description), versionName));
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        updateNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetUrl = url;
                // An empty URL from the version provider falls back to the package URL from
                // PkgUtils, then follows the same browser or third-party routing as openWebsite.
                if (TextUtils.isEmpty(url)) {
                    targetUrl = PkgUtils.getUrl(mContext.getPackageName());
                }
                if (URLUtils.isValidUrl(targetUrl)) {
                    BrowserUtils.openUrl(mContext, targetUrl, false);
                } else {
                    ThirdUrlHandler.handleThirdApplication(mContext, targetUrl);
                }
                // The dialog is dismissed after the URL is handed off, whichever route was taken.
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        Window window = dialog.getWindow();
        if (null != window) {
            // The width is a fraction of the screen width: on a 1080 px screen, 1080 × 0.8055556
            // gives 870.00005, and the int cast keeps 870.
            window.getAttributes().width = (int) (DensityUtils.screenWidth(mContext) * dialogWidthRatio);
        }
        dialog.show();
    }

    public final void initColors() {
        // Each value has a day and a night resource; switching nightMode flips all of them
        // together, so any new color field should follow the same pattern.
        contentColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_content_color_night : com.braranor.commontools.R.color.public_content_color);
        textColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_night_mode_text : com.braranor.commontools.R.color.public_normal_mode_text);
        lineColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.public_night_mode_line : com.braranor.commontools.R.color.content_bg_gray);
        titleColor = ContextCompat.getColor(this, nightMode ? com.braranor.commontools.R.color.dark_CDCDCD : com.braranor.commontools.R.color.dark_212121);
        notNowBackground = nightMode ? R.drawable.update_version_not_now_bg_night : R.drawable.update_version_not_now_bg;
        updateNowBackground = nightMode ? com.braranor.browser.dataprovider.R.drawable.update_version_now_bg_night
                : com.braranor.browser.dataprovider.R.drawable.update_version_now_bg;

    }

    public final void initConfig() {
        // Runs in onCreate after the field initialiser, so this ratio is what showUpdatingDialog
        // uses.
        dialogWidthRatio = 0.8055556f;
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#007AFF"));
    }

    public final void initView() {
        // The root background uses contentColor, which is why initColors must run before this
        // method.
        rootLayout = findViewById(R.id.root_layout);
        rootLayout.setBackgroundColor(contentColor);
        logoView = (ImageView) findViewById(R.id.iv_setting_logo);
        // The row initialisers are independent of each other; each looks up its own views and
        // registers this activity as click listener.
        initToolbar();
        initCopyrightItem();
        initVersionItem();
        initRateItem();
        initContactItem();
        initAgreementItem();
        initPrivacyItem();
    }


    public final void initToolbar() {
        // The toolbar keeps the same fixed color as the status bar regardless of nightMode; only
        // its text, icon and divider are set to white.
        findViewById(com.braranor.translation.R.id.toolbar).setBackgroundColor(Color.parseColor("#007AFF"));
        titleView = (TextView) findViewById(androidx.media.R.id.title);
        backButton = (ImageView) findViewById(R.id.back);
        titleView.setText(getString(com.braranor.commontools.R.string.setting_about));
        // The back button is handled in onClick, which finishes the activity.
        backButton.setOnClickListener(this);
        toolbarLine = findViewById(com.braranor.translation.R.id.toolbar_line);
        backButton.setImageResource(com.braranor.commontools.R.mipmap.ic_back_white);
        toolbarLine.setBackgroundColor(Color.WHITE);
        titleView.setTextColor(Color.WHITE);
    }

    public final void initCopyrightItem() {
        copyrightContainer = (LinearLayout) findViewById(R.id.copyright_container);
        copyrightContainer.setOnClickListener(this);
        copyrightItem = findViewById(R.id.setting_about_copyright);
        copyrightTitle = (TextView) copyrightItem.findViewById(androidx.media.R.id.title);
        copyrightTitle.setText(com.braranor.commontools.R.string.settings_copycright);
        copyrightTitle.setTextColor(textColor);
        copyrightItem.setOnClickListener(this);
    }

    public final void initVersionItem() {
        versionItem = findViewById(R.id.setting_about_version);
        versionTitle = (TextView) versionItem.findViewById(androidx.media.R.id.title);
        versionValue = (TextView) versionItem.findViewById(R.id.value);
        versionTitle.setText(com.braranor.commontools.R.string.setting_about_version);
        // Clearing the compound drawables removes any trailing icon from the value view, which
        // instead shows the installed version name.
        versionValue.setCompoundDrawables(null, null, null, null);
        versionValue.setText(PkgUtils.getVersionName(getApplicationContext()));
        versionItem.setOnClickListener(this);
        versionTitle.setTextColor(textColor);
        versionItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void initRateItem() {
        rateItem = findViewById(R.id.setting_about_rate);
        rateTitle = (TextView) rateItem.findViewById(androidx.media.R.id.title);
        rateValue = (TextView) rateItem.findViewById(R.id.value);
        rateTitle.setText(getResources().getString(com.braranor.commontools.R.string.setting_rate));
        rateItem.setOnClickListener(this);
        rateTitle.setTextColor(textColor);
        rateItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void initContactItem() {
        contactItem = findViewById(R.id.setting_about_contact);
        contactTitle = (TextView) contactItem.findViewById(androidx.media.R.id.title);
        contactValue = (TextView) contactItem.findViewById(R.id.value);
        contactTitle.setText(getResources().getString(com.braranor.commontools.R.string.setting_contact));
        contactItem.setOnClickListener(this);
        contactTitle.setTextColor(textColor);
        contactItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void initAgreementItem() {
        agreementItem = findViewById(R.id.setting_about_user_agreement);
        agreementTitle = (TextView) agreementItem.findViewById(androidx.media.R.id.title);
        agreementValue = (TextView) agreementItem.findViewById(R.id.value);
        agreementTitle.setText(com.braranor.commontools.R.string.setting_about_agreenment);
        agreementItem.setOnClickListener(this);
        agreementTitle.setTextColor(textColor);
        agreementItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    public final void initPrivacyItem() {
        privacyItem = findViewById(R.id.setting_about_privacy_policy);
        privacyTitle = (TextView) privacyItem.findViewById(androidx.media.R.id.title);
        privacyValue = (TextView) privacyItem.findViewById(R.id.value);
        privacyTitle.setText(com.braranor.commontools.R.string.setting_privacy_policy);
        privacyItem.setOnClickListener(this);
        privacyTitle.setTextColor(textColor);
        privacyItem.setBackgroundResource(nightMode ? com.braranor.commontools.R.drawable.bg_settings_item_night_selector : com.braranor.commontools.R.drawable.bg_settings_item_selector);
    }

    @Override
    public void onClick(View v) {
        if (v == agreementItem) {
            UserAgreementActivity.start(mContext, nightMode, "agreement");
        } else if (v == versionItem) {
            checkVersion();
        } else if (v == backButton) {
            this.finish();
        } else if (v == copyrightContainer) {
            // Repeated taps on the copyright area reveal the device/config info dialog
            if (clickCount == 5) {
                showDeviceInfoDialog();
            } else {
                clickCount += 1;
            }
        } else if (v == rateItem) {
            showFeedbackDialog();
        } else if (v == contactItem) {
            sendFeedbackEmail();
        } else if (v == privacyItem) {
            UserAgreementActivity.start(mContext, nightMode, "privacy");
        } else if (v == copyrightItem) {
            UserAgreementActivity.start(mContext, nightMode, "copyright");
        }
    }

    @Override
    public void onBackPressed() {
        if (null != feedbackDialog && feedbackDialog.isShowing()) {
            feedbackDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }
}
