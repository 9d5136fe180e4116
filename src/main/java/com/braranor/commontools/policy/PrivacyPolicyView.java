/*
 * Panel with accept and cancel buttons and a link-styled text, whose colors are chosen once from
 * the night-mode flag given at construction. The constructors chain into the four-argument one,
 * which stores the flag and context before initView inflates the layout, looks up the views,
 * applies colors and wires the click listeners. Taps reach onClick, which matches the tapped view
 * by identity and forwards it to a single PolicyOperateListener. Nothing is forwarded until
 * setOperateListener has supplied a listener.
 */
package com.braranor.commontools.policy;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.braranor.commontools.R;

public class PrivacyPolicyView extends RelativeLayout implements View.OnClickListener{

    private Context mContext;

    private View mRootView;
    private TextView rating_cancel;
    private TextView rating_ok;
    private TextView policyView,update_description;
    /**
     * Fixed at construction with no setter, so the colors applied in onNightModeChange are not
     * refreshed later.
     */
    private boolean mNightMode;
    private PolicyOperateListener mOperateListener;

    public PrivacyPolicyView(Context context, boolean nightMode) {
        this(context, null, nightMode);
    }

    public PrivacyPolicyView(Context context, AttributeSet attrs, boolean nightMode) {
        this(context, attrs, 0, nightMode);
    }

    public PrivacyPolicyView(Context context, AttributeSet attrs, int defStyleAttr, boolean nightMode) {
        super(context, attrs, defStyleAttr);
        mNightMode = nightMode;
        // White default background; in night mode it is replaced when initView calls
        // onNightModeChange, because the inflated root is this view itself.
        setBackgroundColor(ContextCompat.getColor(context, R.color.white_ffffff));
        // Must be set before initView, which inflates and resolves resources through it.
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout's children to this view and returns this view,
        // so mRootView is the panel itself.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_privacy_policy_view, this);
        rating_cancel = findViewById(R.id.rating_cancel);
        rating_ok = findViewById(R.id.rating_ok);
        policyView = findViewById(R.id.tv_policy_content);
        update_description = findViewById(R.id.update_description);

        // Must run after the lookups above, because it dereferences every view field.
        onNightModeChange();
        rating_ok.setOnClickListener(this);
        rating_cancel.setOnClickListener(this);
        update_description.setOnClickListener(this);

        // The whole privacy_go string becomes one link span, from index 0 to its length.
        String string = mContext.getString(R.string.privacy_go);
        int length = string.length();
        SpannableString spannableString = new SpannableString(string);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Keeps the base link styling, then sets the blue color and underline explicitly.
                super.updateDrawState(ds);
                ds.setColor(mNightMode ? Color.parseColor("#FF007AFF") : Color.parseColor("#FF007AFF"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View v) {
                // Clicks are handled by the TextView's own OnClickListener.
            }
        };

        spannableString.setSpan(clickableSpan, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        update_description.setText(spannableString);
        // A fully transparent highlight hides the colored flash shown on the pressed link.
        update_description.setHighlightColor(0x00000000);
        // The movement method lets the text react to touches on its span.
        update_description.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void onNightModeChange() {
        mRootView.setBackgroundColor(mNightMode ?
                ContextCompat.getColor(mContext, R.color.public_night_mode_image)
                : ContextCompat.getColor(mContext, R.color.white_ffffff));

        rating_cancel.setTextColor(mNightMode ?
                Color.parseColor("#DCDCDC")
                : Color.parseColor("#212121"));

        rating_cancel.setBackgroundResource(mNightMode ?
                R.drawable.dialog_left_button_night
                : R.drawable.dialog_left_button);

        rating_ok.setBackgroundResource(mNightMode ?
                R.drawable.update_version_now_bg_night :
                R.drawable.update_version_now_bg);

        rating_ok.setTextColor(mNightMode ?
                Color.parseColor("#DCDCDC")
                : Color.parseColor("#FFFFFF"));

        policyView.setTextColor(mNightMode ?
                ContextCompat.getColor(mContext, R.color.white_FFFFFF)
                : ContextCompat.getColor(mContext, R.color.black_212121));

    }

    @Override
    public void onClick(View v) {
        // Taps before setOperateListener is called, or after it is set to null, are dropped.
        if(mOperateListener == null) {
            return;
        }
        // Views are compared by reference with the fields found in initView.
        if(v == rating_ok) {
            mOperateListener.onPolicyAccept();
        } else if (v == rating_cancel) {
            mOperateListener.onPolicyClose();
        } else if (v == update_description) {
            mOperateListener.onPolicyGoto();
        }
    }

    /**
     * Replaces any earlier listener; passing null disables all three callbacks.
     */
    public void setOperateListener(PolicyOperateListener listener) {
        mOperateListener = listener;
    }
}
