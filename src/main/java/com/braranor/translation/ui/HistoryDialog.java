/*
 * Hosts HistoryDialogView in a dialog with a transparent status bar to show one word-book entry;
 * showData loads the entry and then shows the dialog. The view reports delete, back and open-URL
 * actions through listeners, and a click on the outer container also closes the dialog. Each close
 * path calls destroy on the view before dismiss; delete and open-URL also post a bus event and log
 * analytics.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.dialog.BaseDialog;
import com.braranor.translation.listener.OnHistoryBackListener;

import java.lang.reflect.Field;

/**
 * @desc:生词本详情弹窗
 */

public class HistoryDialog extends BaseDialog implements View.OnClickListener {

    private HistoryDialogView mHistoryDialogView;
    /**
     * Fixed at construction and passed to the view once in initView; a later theme change does not
     * reach an open dialog.
     */
    private boolean mNightMode;
    private Context mContext;

    public HistoryDialog(Context context, boolean isNightMode) {
        super(context, R.style.globalDialog);
        this.mNightMode = isNightMode;
        this.mContext = context;
        // The content view must be set before initView, which finds both views by id.
        setContentView(R.layout.layout_history_dialog);
        initView();
    }

    private void initView() {
        mHistoryDialogView = findViewById(R.id.history_dialog_view);
        FrameLayout mFragment=findViewById(R.id.fragment);
        mHistoryDialogView.setNight(mNightMode);

        // Both the outer container and the inner view route clicks to this dialog. onClick only
        // acts on R.id.fragment, so taps on the inner view are taken without closing the dialog.
        mFragment.setOnClickListener(this);
        mHistoryDialogView.setOnClickListener(this);

        mHistoryDialogView.setOnHistoryDeleteListener(() -> {
            // The delete event is posted before the view is destroyed and the dialog dismissed.
            AppBus.getInstance().post(new BusEvent(4097));
            if (mHistoryDialogView != null)
                mHistoryDialogView.destroy();

            UmeAnalytics.logEvent(mContext,"phrasebook_delete_click");
            dismiss();

        });
        mHistoryDialogView.setOnHistoryBackListener(new OnHistoryBackListener() {
            @Override
            public void OnBackClick() {
                if (mHistoryDialogView != null)
                    mHistoryDialogView.destroy();
                dismiss();
            }
        });

        // Opens the URL before dismissing, then posts its bus event after the dialog is gone.
        mHistoryDialogView.setOnHistoryGoUrlListener(url -> {
            if (mHistoryDialogView != null)
                mHistoryDialogView.destroy();
            BrowserUtils.openUrl(mContext, url, true);
            dismiss();
            AppBus.getInstance().post(new BusEvent(4098));
            UmeAnalytics.logEvent(mContext,"phrasebook_to_source_page");
        });
        setTransparent();
    }

    private void setTransparent() {
        Window window = getWindow();
        // The window flags and setStatusBarColor need API 21; the null check covers a dialog
        // without a window.
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    // From API 24 the status bar's semi-transparent tint is held in a private
                    // DecorView field, which is set to transparent by reflection. Any failure is
                    // caught and ignored, leaving the default tint.
                    Class<?> decorViewClazz = Class.forName("com.android.internal.policy.DecorView");
                    Field field = decorViewClazz.getDeclaredField("mSemiTransparentStatusBarColor");
                    field.setAccessible(true);
                    field.setInt(getWindow().getDecorView(), Color.TRANSPARENT);  //改为透明

                } catch (Exception e) {
                }
            }
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment) {
            if (mHistoryDialogView != null) {
                mHistoryDialogView.destroy();
            }
            dismiss();
        }
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if (mHistoryDialogView != null)
            mHistoryDialogView.destroy();
    }

    public void showData(TranslationBean bean) {
        // The entry is handed to the view before show, so the first frame already shows it.
        mHistoryDialogView.setFirstData(bean);
        show();
    }


}
