/*
 * Shows a premium prompt as an overlay view added on top of the host activity's content layout,
 * not as a separate window. The constructor finds the content view, inflates the layout, wires the
 * clicks and applies day or night styling. showView attaches the overlay. A go_premium or
 * root_frame click, or onBackPressed forwarded by the host, detaches it. The host can call isShown
 * to check whether the overlay is on screen before it forwards a back press.
 */
package com.braranor.translation.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braranor.translation.R;

public class PhrasebookPremiumDialog implements View.OnClickListener {

    private Activity mContext;
    private boolean mNightMode = false;
    private ViewGroup mDecorView;
    private View mRoot, root_frame;
    private LinearLayout linear_bg;
    private TextView update_title;
    private TextView go_premium;
    private FrameLayout frame_bg;
    private OnDialogListener mListener;

    public PhrasebookPremiumDialog(Activity context, boolean nightMode) {
        this.mContext = context;
        this.mNightMode = nightMode;
        initView();
    }

    /**
     * Any exception from addView is swallowed, for example when mRoot still has a parent after a
     * second showView, and the overlay stays as it was.
     */
    private void addView() {
        try {
            if (mDecorView != null && mRoot != null) {
                mDecorView.addView(mRoot);
            }
        } catch (Exception e) {

        }
    }

    private void initView() {
        mDecorView = (ViewGroup) mContext.findViewById(android.R.id.content);
        LayoutInflater inflater = LayoutInflater.from(mContext);

        mRoot = inflater.inflate(R.layout.layout_phrasebook_premium_dialog, null);
        linear_bg = mRoot.findViewById(R.id.linear_bg);
        root_frame = mRoot.findViewById(R.id.root_frame);
        update_title = mRoot.findViewById(R.id.update_title);
        go_premium = mRoot.findViewById(R.id.go_premium);

        go_premium.setOnClickListener(this);
        root_frame.setOnClickListener(this);
        // linear_bg gets a listener that matches neither branch in onClick. Taps on it are
        // consumed there and never reach root_frame, whose click would close the overlay.
        linear_bg.setOnClickListener(this);

        setNightView();
    }

    private void removeView() {

        try {
            // Removal only happens while the overlay is visible on screen. Removal errors are
            // swallowed the same way as addView errors.
            if (mDecorView != null && mRoot != null && mRoot.isShown()) {
                mDecorView.removeView(mRoot);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Picks the day or night drawable and text colour for the button, title and background from
     * mNightMode.
     */
    private void setNightView() {
        int go_premium_bg = (mNightMode ? R.drawable.dialog_left_button_night : R.drawable.dialog_left_button);
        int root_bg = (mNightMode ? R.drawable.dialog_night_bg : R.drawable.dialog_bg);

        go_premium.setBackgroundResource(go_premium_bg);
        go_premium.setTextColor(mNightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#212121"));
        update_title.setTextColor(mNightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#212121"));
        linear_bg.setBackgroundResource(root_bg);
    }

    public boolean isShown() {
        if (mRoot == null) {
            return false;
        }

        return mRoot.isShown();
    }

    public void onBackPressed() {
        removeView();
    }

    @Override
    public void onClick(View v) {
        // go_premium notifies onEnable and then closes the overlay. A tap on root_frame closes it
        // without notifying the listener.
        if (v == go_premium) {
            if (mListener != null) {
                mListener.onEnable();
            }
            removeView();
        } else if (v == root_frame) {
            removeView();
        }
    }

    public void setOnDialogListener(OnDialogListener listener) {
        this.mListener = listener;
    }

    public void showView() {
        addView();
    }

    public interface OnDialogListener {
        void onEnable();

        void onCancel();
    }

}
