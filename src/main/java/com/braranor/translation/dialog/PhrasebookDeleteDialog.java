/*
 * Shows a confirm/cancel dialog around an inflated phrasebook-delete layout and reports the user's
 * choice to an OnDeleteListener. The constructor inflates the layout once and sets its selected
 * state from night mode. showDialogView then builds a dark- or light-themed MaterialDialog around
 * that view and shows it. The listener is read at click time, so it must be set before a button is
 * pressed.
 */
package com.braranor.translation.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;
import com.braranor.translation.R;

public class PhrasebookDeleteDialog {
    private Context mContext;
    private View mRootView;
    private MaterialDialog mMaterialDialog;
    private boolean mNightMode = false;
    private TextView mClearTitle;
    private OnDeleteListener mListener;

    public PhrasebookDeleteDialog(Context context, boolean nightMode) {
        this.mContext = context;
        this.mNightMode = nightMode;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        mRootView = inflater.inflate(R.layout.layout_phrasebook_delete_dialog, null);
        mClearTitle = mRootView.findViewById(R.id.dialog_title);
        // The selected state follows mNightMode, so selection-keyed state-list resources in the
        // layout can switch with the mode.
        mRootView.setSelected(mNightMode);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mListener = listener;
    }

    public void showDialogView() {
        mMaterialDialog = new MaterialDialog.Builder(mContext)
                .theme(mNightMode ? Theme.DARK : Theme.LIGHT)
                .customView(mRootView, false)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .onAny(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The dialog is dismissed before the listener runs, so the listener always
                        // sees it closed. With no listener set, a button press only closes it.
                        if (mMaterialDialog != null && mMaterialDialog.isShowing()) {
                            mMaterialDialog.dismiss();
                        }

                        if (mListener == null) {
                            return;
                        }

                        // Only the positive button counts as delete. Every other action, including
                        // negative, reports onCancel.
                        if (which == DialogAction.POSITIVE) {
                            mListener.onDelete();
                        } else {
                            mListener.onCancel();
                        }
                    }
                })
                .build();

        mMaterialDialog.show();
    }

    public interface OnDeleteListener {
        void onDelete();

        void onCancel();
    }
}
