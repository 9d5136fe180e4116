/*
 * Builds the browser's SSL dialogs: a two-level warning for a WebView SSL error, and a details
 * dialog listing a certificate's subject, issuer, validity dates and fingerprints. The warning
 * dialogs settle the SslErrorHandler with proceed or cancel and report the choice to an
 * SslDecisionListener. The advanced warning is opened on top of the first one and closes it when
 * it settles the error. A static URL map shared by every caller makes shouldShowCertificate return
 * false for listed URLs. Fingerprints come from re-parsing the certificate's saved X.509 bytes and
 * hex-formatting a digest.
 */
package app.ssl.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.browser.core.ColorIds;
import app.browser.core.LayoutIds;
import app.browser.core.StringIds;
import app.browser.core.ViewIds;

import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Has no instance state: every member is static, so keyValues is shared by all callers of these
 * helpers.
 */
public class SslDialogs {

    // URLs for which no certificate is to be shown
    public static HashMap<String, Integer> keyValues = new HashMap<>();

    /**
     * The first value stored for a key wins: putKeyValue("u", 1) then putKeyValue("u", 2) leaves 1
     * in the map.
     */
    public static void putKeyValue(String key, int value)
    {
        if (!keyValues.containsKey(key))
        {
            keyValues.put(key, value);
        }
    }



    /**
     * Writes each byte as two hex digits, joins them with colons and upper-cases the result, e.g.
     * {0x0A, (byte) 0xF3} gives "0A:F3". An empty array gives "".
     */
    public static String toHexFingerprint(byte[] bytes)
    {
        int n = bytes.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++)
        {
            // The mask is needed because Java bytes are signed: (byte) 0xF3 is -13, and -13 >> 4
            // is -1, which becomes 15 ("f") only after & 0x0F.
            sb.append(Integer.toHexString((bytes[i] >> 4) & 0x0F));
            sb.append(Integer.toHexString(bytes[i] & 0x0F));
            sb.append(':');
        }
        // Drops the trailing colon. For an empty array the builder is empty, so nothing is
        // deleted.
        if (sb.length() > 1)
            sb.deleteCharAt(sb.length() - 1);
        return sb.toString().toUpperCase();
    }

    /**
     * Returns "" on every failure path, so callers test for an empty string rather than catching.
     * algorithMName goes straight to MessageDigest.getInstance, e.g. "SHA-1" or "SHA-256".
     */
    public static String getCertificateFingerprint(SslCertificate cert, String algorithMName)
    {
        Bundle bundle = SslCertificate.saveState(cert);
        if (bundle == null)
            return "";
        // Reads the encoded certificate that the saved Bundle holds under this key. A missing
        // entry ends the method here with "".
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null)
            return "";
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            Certificate ca = cf.generateCertificate(new ByteArrayInputStream(bytes));
            MessageDigest md = MessageDigest.getInstance(algorithMName);
            // Hashes the re-encoded form from getEncoded, not the raw Bundle bytes, so the input
            // is the parsed certificate's DER encoding.
            return toHexFingerprint(md.digest(ca.getEncoded()));
        }
        catch (CertificateException e)
        {
            e.printStackTrace();
            return "";
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
            return "";
        }
        catch (Exception e)
        {
            // Catches anything else, including runtime exceptions, so this method never throws to
            // the dialog code.
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds a vertical pair: the localized label above the value text. setPadding takes pixels,
     * so the 15 pixel top gap separating stacked rows does not scale with screen density.
     */
    public static LinearLayout createInfoRow(Activity activity, int labelResId, String info)
    {
        String label = activity.getString(labelResId);
        String text = info;
        LinearLayout infoLayout = new LinearLayout(activity);
        infoLayout.removeAllViews();
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        infoLayout.setPadding(0, 15, 0, 0);
        TextView labelView = new TextView(activity);
        labelView.setText(label);
        TextView infoTxt = new TextView(activity);
        infoTxt.setText(text);
        infoLayout.addView(labelView);
        infoLayout.addView(infoTxt);
        return infoLayout;
    }

    public static boolean shouldShowCertificate(String url, SslCertificate cert) {
        boolean isSsl = false;
        if (cert == null)
        {
            return isSsl;
        }
        if(url == null){
            return isSsl;
        }
        if(url.startsWith("http://")){
            return isSsl;
        }
        if (keyValues.containsKey(url))
        {
            return isSsl;
        }
        Date certDate;
        Date nowDate;
        // Any exception from reading the expiry date, including a NullPointerException from a null
        // date, turns into false.
        try {
            certDate = cert.getValidNotAfterDate();
            nowDate = new Date();
            // Strict comparison: a certificate whose not-after time equals the current millisecond
            // counts as expired.
            if (certDate.getTime() > nowDate.getTime()) {
                isSsl = true;
            }
        }catch (Exception e) {
            isSsl = false;
        }
        return isSsl;
    }
    /**
     * Shows the first-level warning and always returns true. Back to safety cancels the handler
     * and calls onBackToSafety. Back cancels and calls onDecision(false). Learn more calls
     * onLearnMore and dismisses without calling proceed or cancel on the handler. Advanced opens
     * the second dialog on top of this one.
     */
    public static boolean showSslWarning(final Activity activity
            , final SslErrorHandler handler
            , final SslError error
            , final SslDecisionListener decisionListener
            , boolean isDarkMode) {
        String autority = "";
        String unknownAutority = "";
        Context appContext = activity.getApplicationContext();
        Resources resources = appContext.getResources();
        unknownAutority = resources.getString(StringIds.unknown_autority);
        try {
            final URL url = new URL(error.getUrl());
            autority = url.getAuthority();
        }catch (MalformedURLException m){

        }
        // Inflating with the application context and no parent drops the root's XML layout params;
        // the colours below are set in code from isDarkMode.
        LayoutInflater inflater = LayoutInflater.from(appContext);
        View dlgView = inflater.inflate(LayoutIds.dlg_ssl_warning, null);
        TextView tvTitle = (TextView) dlgView.findViewById(ViewIds.title);
        TextView tvContent = (TextView) dlgView.findViewById(ViewIds.content);
        TextView learnMore = (TextView) dlgView.findViewById(ViewIds.learn_more);
        TextView backToSafety = (TextView) dlgView.findViewById(ViewIds.btn_back_to_safety);
        TextView advancedBtn = (TextView) dlgView.findViewById(ViewIds.btn_advanced);
        // Dark mode uses a dark background with light title and grey body text; light mode uses a
        // pale background with dark text.
        if(isDarkMode){
            dlgView.setBackgroundResource(ColorIds.black_333333);
            tvTitle.setTextColor(ContextCompat.getColor(appContext, ColorIds.dark_DCDCDC));
            tvContent.setTextColor(ContextCompat.getColor(appContext, ColorIds.gray_999999));
        }else{
            dlgView.setBackgroundResource(ColorIds.gray_eff0f2);
            tvTitle.setTextColor(ContextCompat.getColor(appContext, ColorIds.black_212121));
            tvContent.setTextColor(ContextCompat.getColor(appContext, ColorIds.black_555555));
        }
        tvTitle.setText(activity.getResources().getString(StringIds.ssl_invalid_message));
        backToSafety.setText(activity.getResources().getString(StringIds.ssl_back_to_safety));
        advancedBtn.setText(activity.getResources().getString(StringIds.ssl_advanced));
        try {
            final URL url = new URL(error.getUrl());
            autority = url.getHost();
            tvContent.setText(Html.fromHtml(String.format(activity.getResources().getString(StringIds.ssl_invalid_message3)
                    , autority)));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Cancelable, so Back fires the cancel listener set below, while a touch outside does
        // nothing. onAny treats the builder's positive and negative actions like the custom
        // buttons: proceed or cancel, notify, dismiss. Any other action is ignored.
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(dlgView, false)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .onAny((shownDialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        handler.proceed();
                        if (decisionListener != null)
                            decisionListener.onDecision(true);
                        shownDialog.dismiss();
                    } else if (which == DialogAction.NEGATIVE) {
                        handler.cancel();
                        if (decisionListener != null)
                            decisionListener.onDecision(false);
                        shownDialog.dismiss();
                    }
                })
                .build();
        View.OnClickListener dlgListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a null listener, all three custom buttons do nothing, including Back to
                // safety, which then never cancels the handler.
                if(decisionListener != null ) {
                    if (view == learnMore){
                        decisionListener.onLearnMore();
                        dialog.dismiss();
                    }
                    else if(view == backToSafety){
                        handler.cancel();
                        decisionListener.onBackToSafety();
                        dialog.dismiss();
                    }
                    else if(view == advancedBtn){
                        // This dialog stays shown underneath and is passed in as parentDialog, so
                        // the second dialog can close both when it settles the error.
                        showAdvancedSslWarning(activity, dialog, handler, error, decisionListener, isDarkMode);
                    }
                }
            }
        };
        learnMore.setOnClickListener(dlgListener);
        backToSafety.setOnClickListener(dlgListener);
        advancedBtn.setOnClickListener(dlgListener);
        // Back leaves the page: the handler is cancelled, else the load would wait for an answer.
        dialog.setOnCancelListener(d -> cancelOnBack(handler, decisionListener));
        dialog.show();
        return true;
    }

    /**
     * Rejects the connection for a Back press. The listener may be null; onBackToSafety is not
     * called on this path.
     */
    public static void cancelOnBack(SslErrorHandler handler, SslDecisionListener decisionListener) {
        handler.cancel();
        if (decisionListener != null) {
            decisionListener.onDecision(false);
        }
    }

    /**
     * Shows the second-level warning with the host and the certificate's subject common name, plus
     * an underlined text that proceeds to the site. Hide advanced closes only this dialog, so the
     * first one is visible again and the handler is still unresolved. Always returns true.
     */
    public static boolean showAdvancedSslWarning(final Activity activity
            , final MaterialDialog parentDialog
            , final SslErrorHandler handler
            , final SslError error
            , final SslDecisionListener decisionListener
            , boolean isDarkMode) {

        Context appContext = activity.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(appContext);
        View dlgView = inflater.inflate(LayoutIds.dlg_ssl_warning_advanced, null);
        TextView tvContent = (TextView) dlgView.findViewById(ViewIds.content);
        TextView tvProcess = (TextView)dlgView.findViewById(ViewIds.process);
        TextView backToSafety = (TextView) dlgView.findViewById(ViewIds.btn_back_to_safety);
        TextView hideAdvanced = (TextView) dlgView.findViewById(ViewIds.btn_hide_advanced);
        backToSafety.setText(activity.getResources().getString(StringIds.ssl_back_to_safety));
        hideAdvanced.setText(activity.getResources().getString(StringIds.ssl_hide_advanced));
        if(isDarkMode){
            dlgView.setBackgroundResource(ColorIds.black_333333);
            tvContent.setTextColor(ContextCompat.getColor(appContext, ColorIds.gray_999999));
        }else{
            dlgView.setBackgroundResource(ColorIds.gray_eff0f2);
            tvContent.setTextColor(ContextCompat.getColor(appContext, ColorIds.black_555555));
        }

        try {

            final URL url = new URL(error.getUrl());
            String autority = url.getHost();
            String cName = "";
            // If the error carries no certificate or subject, the exception is caught below, and
            // the content and proceed text keep their layout defaults.
            SslCertificate web = error.getCertificate();
            SslCertificate.DName webdName = web.getIssuedTo();
            cName = webdName.getCName();
            tvContent.setText(Html.fromHtml(String.format(activity.getString(StringIds.ssl_invalid_message4)
                    , autority, cName)));
            // Fills the host into the proceed text, e.g. a URL with host "example.com" puts
            // "example.com" into ssl_process_unsafe_url.
            String msg = String.format(
                    activity.getString(StringIds.ssl_process_unsafe_url)
                    , autority);
            // setFlags replaces every paint flag with underline only, which clears anti-aliasing,
            // so the next line turns it back on.
            tvProcess.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvProcess.getPaint().setAntiAlias(true);
            tvProcess.setText(msg);
        }catch (Exception e){
            e.printStackTrace();
        }
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .customView(dlgView, false)
                .cancelable(true)
                .canceledOnTouchOutside(false)
                .onAny((shownDialog, which) -> {
                    if (which == DialogAction.POSITIVE) {
                        handler.proceed();
                        if (decisionListener != null)
                            decisionListener.onDecision(true);
                        shownDialog.dismiss();
                    } else if (which == DialogAction.NEGATIVE) {
                        handler.cancel();
                        if (decisionListener != null)
                            decisionListener.onDecision(false);
                        shownDialog.dismiss();
                    }
                })
                .build();
        View.OnClickListener dlgListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(decisionListener != null ) {
                    // Proceeding here resolves the error, so both this dialog and the first-level
                    // parent are dismissed.
                    if (view == tvProcess){
                        handler.proceed();
                        decisionListener.onDecision(true);
                        parentDialog.dismiss();
                        dialog.dismiss();
                    }
                    else if(view == backToSafety){
                        handler.cancel();
                        decisionListener.onBackToSafety();
                        parentDialog.dismiss();
                        dialog.dismiss();
                    }
                    else if(view == hideAdvanced){
                        // Hiding returns to the still-open first dialog without touching the
                        // handler, so the user can still choose there.
                        dialog.dismiss();
                    }
                }
            }
        };
        tvProcess.setOnClickListener(dlgListener);
        backToSafety.setOnClickListener(dlgListener);
        hideAdvanced.setOnClickListener(dlgListener);
        // Back here rejects the connection and also closes the parent. dismiss does not fire the
        // parent's cancel listener, so the handler is cancelled only once.
        dialog.setOnCancelListener(d -> {
            cancelOnBack(handler, decisionListener);
            parentDialog.dismiss();
        });
        dialog.show();
        return true;
    }
    /**
     * Shows a read-only details dialog and does nothing for a null cert. positiveTextId becomes
     * the dialog title, and the button always uses StringIds.confirm. Pass -1 for iconId or
     * positiveTextId to leave the icon or title unset.
     */
    public static void showCertificateDialog(Activity activity
            , SslCertificate cert
            , @StringRes int positiveTextId
            , @DrawableRes int iconId
            , String errorMessage
            , boolean isDarkMode) {
        if (cert == null)
            return;
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dlgView = inflater.inflate(LayoutIds.dlg_ssl_certificate, null);
        TextView txtInfo = (TextView)dlgView.findViewById(ViewIds.certificate_info);
        // A null or empty errorMessage hides the info line entirely instead of showing a blank
        // row.
        if (TextUtils.isEmpty(errorMessage))
        {
            txtInfo.setVisibility(View.GONE);
        }
        else
        {
            txtInfo.setText(errorMessage);
        }

        TextView txtIssuedTo = (TextView) dlgView.findViewById(ViewIds.issued_to);
        LinearLayout layoutIssuedTo = (LinearLayout)dlgView.findViewById(ViewIds.layout_issued_to);
        TextView txtIssueBy = (TextView) dlgView.findViewById(ViewIds.issued_by);
        LinearLayout layoutIssuedBy = (LinearLayout)dlgView.findViewById(ViewIds.layout_issued_by);
        TextView txtValid = (TextView) dlgView.findViewById(ViewIds.valid_to);
        LinearLayout layoutValid = (LinearLayout)dlgView.findViewById(ViewIds.layout_valid);
        TextView txtFingerprint = (TextView) dlgView.findViewById(ViewIds.fingerprint);
        LinearLayout layoutFingerprint = (LinearLayout)dlgView.findViewById(ViewIds.layout_fingerprint);
        // Fake bold makes the four section headers stand out from the rows added under them.
        txtIssuedTo.getPaint().setFakeBoldText(true);
        txtIssueBy.getPaint().setFakeBoldText(true);
        txtValid.getPaint().setFakeBoldText(true);
        txtFingerprint.getPaint().setFakeBoldText(true);
        Date validDate;
        SslCertificate.DName desc = cert.getIssuedTo();
        SslCertificate.DName issuedBy = cert.getIssuedBy();
        String cName1 = "";
        String oName1 = "";
        String uName1 = "";
        // A null subject or issuer leaves its three names empty, so no rows are added for it
        // below.
        if (desc != null) {
            cName1 = desc.getCName();
            oName1 = desc.getOName();
            uName1 = desc.getUName();
        }
        String cName2 = "";
        String oName2 = "";
        String uName2 = "";
        if (issuedBy != null)
        {
            cName2 = issuedBy.getCName();
            oName2 = issuedBy.getOName();
            uName2 = issuedBy.getUName();
        }

        // Adds a row only for each name that is non-empty. A section whose names are all empty
        // keeps just its header.
        if (!TextUtils.isEmpty(cName1))
        {
            layoutIssuedTo.addView(createInfoRow(activity, StringIds.ssl_common_name, cName1));
        }
        if (!TextUtils.isEmpty(oName1))
        {
            layoutIssuedTo.addView(createInfoRow(activity, StringIds.ssl_organization, oName1));
        }
        if (!TextUtils.isEmpty(uName1))
        {
            layoutIssuedTo.addView(createInfoRow(activity, StringIds.ssl_organization_unit, uName1));
        }

        if (!TextUtils.isEmpty(cName2))
        {
            layoutIssuedBy.addView(createInfoRow(activity, StringIds.ssl_common_name, cName2));
        }
        if (!TextUtils.isEmpty(oName2))
        {
            layoutIssuedBy.addView(createInfoRow(activity, StringIds.ssl_organization, oName2));
        }
        if (!TextUtils.isEmpty(uName2))
        {
            layoutIssuedBy.addView(createInfoRow(activity, StringIds.ssl_organization_unit, uName2));
        }

        validDate = cert.getValidNotAfterDate();
        Date validNotBeforeDate = cert.getValidNotBeforeDate();
        // The pattern gives year-month-day in the device's default locale and time zone; the
        // validity section always gets two rows, start then end.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        layoutValid.addView(createInfoRow(activity, StringIds.certificate_time, simpleDateFormat.format(validNotBeforeDate)));
        layoutValid.addView(createInfoRow(activity, StringIds.valid_until, simpleDateFormat.format(validDate)));
        // shaResultMd5 holds the SHA-1 fingerprint.
        String shaResultMd5 = getCertificateFingerprint(cert, "SHA-1");
        String shaResultSha256 = getCertificateFingerprint(cert, "SHA-256");
        // The fingerprint header is made visible only here, when SHA-1 succeeded. A SHA-256 row is
        // added only under that condition, so a SHA-256 result alone is never shown.
        if (!TextUtils.isEmpty(shaResultMd5))
        {
            txtFingerprint.setVisibility(View.VISIBLE);
            layoutFingerprint.addView(createInfoRow(activity, StringIds.sha1_fingerprint, shaResultMd5));
            if (!TextUtils.isEmpty(shaResultSha256))
            {
                layoutFingerprint.addView(createInfoRow(activity, StringIds.sha256_fingerprint, shaResultSha256));
            }
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity);
        if (iconId != -1) {
            builder.iconRes(iconId);
        }
        if (positiveTextId != -1) {
            builder.title(positiveTextId);
        }

        // Theme follows isDarkMode, and the dialog can be closed with Back as well as with the
        // confirm button.
        builder.customView(dlgView, true)
                .theme(isDarkMode?Theme.DARK:Theme.LIGHT)
                .positiveText(StringIds.confirm)
                .cancelable(true)
                .show();
    }

    /**
     * Receives the user's answer from both warning dialogs. onDecision(true) follows proceed, and
     * onDecision(false) follows a negative action or Back. The back-to-safety buttons call
     * onBackToSafety instead of onDecision, so a listener that needs every rejection should handle
     * both methods.
     */
    public static interface SslDecisionListener {
        /**
         * user made a choice what to do with the uncertain SSL certificate
         *
         * @param allowConnect true, if the user decided to continue, false otherwise
         */
        void onDecision(final boolean allowConnect);

        /**
         * Called from the first dialog's learn-more text, just before that dialog is dismissed
         * with the handler still unresolved.
         */
        void onLearnMore();
        /**
         * Called right after handler.cancel() from either dialog's back-to-safety button.
         */
        void onBackToSafety();
    }

}
