/*
 * Shows two underlined text links side by side at the bottom center, one for the privacy policy
 * and one for the user agreement. Each click logs an analytics event through UmeAnalytics and then
 * posts a BusEvent carrying its own code on the AppBus singleton, leaving the response to whoever
 * listens on the bus.
 */
package com.braranor.browser.homeview.home;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;

import app.browser.homeview.base.Ids;
import app.browser.homeview.base.Layouts;

public class HomePrivacyView extends LinearLayout {

    public TextView policyView;
    public TextView agreementView;

    public HomePrivacyView(Context context) {
        this(context, null);
    }

    public HomePrivacyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePrivacyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        LayoutInflater.from(context).inflate(Layouts.home_bottom_privacy_view, this);

        initView();
    }

    public final void initView() {
        policyView = (TextView) findViewById(Ids.tv_homePrivacyPolicy);
        agreementView = (TextView) findViewById(Ids.tv_homeUserAgreement);

        // setPaintFlags replaces the whole flag set with underline only, which clears the
        // anti-alias flag a TextView paint has by default, so anti-aliasing is switched back on
        // right after.
        policyView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        policyView.getPaint().setAntiAlias(true);

        agreementView.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreementView.getPaint().setAntiAlias(true);

        policyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmeAnalytics.logEvent(v.getContext(), "home_privacy_polcicy");
                // Code 8196 goes with the policy link and 8197 with the agreement link; a listener
                // on the bus tells the two clicks apart only by this number.
                AppBus.getInstance().post(new BusEvent(8196));
            }
        });

        agreementView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UmeAnalytics.logEvent(v.getContext(), "home_user_agreement");
                AppBus.getInstance().post(new BusEvent(8197));
            }
        });
    }
}
