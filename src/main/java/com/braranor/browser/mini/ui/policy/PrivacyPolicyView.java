/*
 * A policy prompt with accept, close and "go to" buttons, all forwarding to a PolicyListener.
 * Nothing happens on any tap until a listener is set.
 */
package com.braranor.browser.mini.ui.policy;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.policy.PolicyListener;

import com.braranor.browser.mini.settings.about.UserAgreementActivity;

public class PrivacyPolicyView extends RelativeLayout implements View.OnClickListener {

    public Context context;
    public TextView acceptButton;
    public TextView closeButton;
    public TextView gotoButton;
    public boolean nightMode;
    public PolicyListener operateListener;

    protected PrivacyPolicyView() {
        super(null);
    }

    public void setOperateListener(PolicyListener listener) {
        operateListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (operateListener == null) {
            return;
        }

        // The "go to" button first opens the user agreement screen in privacy mode with the
        // current night flag, then notifies the listener.
        if (view == acceptButton) {
            operateListener.onPolicyAccept();
        } else if (view == closeButton) {
            operateListener.onPolicyClose();
        } else if (view == gotoButton) {
            UserAgreementActivity.start(context, nightMode, "privacy");
            operateListener.onPolicyGoto();
        }
    }
}
