/*
 * Shows one translation-history entry as a dialog-style activity. The caller starts it through
 * showDialogTranslationView, which puts the entry and the night flag in the intent. From Lollipop
 * on, it also animates the caller's view into the fragment frame as a shared element. onCreate
 * reads the extras, applies colours and the status bar, finds the views, tags the transition
 * target, and then wires HistoryDialogView's listeners before handing it the entry. Tapping the
 * frame, the back key, and the card's back, delete and open-URL actions all close through
 * onKeyBack, which blanks the card before leaving.
 */
package com.braranor.translation.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;

import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.sumebrowser.core.db.TranslationBean;
import com.braranor.translation.R;
import com.braranor.translation.listener.OnHistoryGoUrlListener;

public class HistoryDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared-element name used on both sides. The launch Pair and initTransition must use the same
     * string or the frame will not be matched.
     */
    public static final String DIALOG_ANIM = "dialogAnim";

    private View mRootView;
    private HistoryDialogView mHistoryDialogView;
    private FrameLayout mFragmentView;
    private TranslationBean translationBean;
    @ColorInt
    private int bgColor;
    private boolean mNightMode;

    /**
     * Reads mNightMode, so it only gives the right colour once initConfig has run, as it does in
     * onCreate.
     */
    private void initColor() {
        if (mNightMode) {
            bgColor = ContextCompat.getColor(this, R.color.public_content_color_night);
        } else {
            bgColor = ContextCompat.getColor(this, R.color.public_content_color);
        }
    }

    private void initConfig() {
        // The keys "data" and "night" must match showDialogTranslationView. A missing "data" extra
        // yields null, which setFirstData handles by hiding the card root.
        translationBean = (TranslationBean) getIntent().getSerializableExtra("data");
        mNightMode = getIntent().getBooleanExtra("night", false);
    }

    private void initData() {
        // Night mode is set first because setFirstData passes mNight on to the usage page it
        // fills.
        mHistoryDialogView.setNight(mNightMode);
        mHistoryDialogView.setOnClickListener(this);
        mFragmentView.setOnClickListener(this);
        // Back on the card and delete both close through onKeyBack. Delete posts its bus event
        // before closing, while going to a URL opens it in a new tab, closes and posts afterwards.
        mHistoryDialogView.setOnHistoryBackListener(() -> onKeyBack());
        mHistoryDialogView.setOnHistoryDeleteListener(() -> {
            AppBus.getInstance().post(new BusEvent(4097));
            onKeyBack();
        });
        mHistoryDialogView.setOnHistoryGoUrlListener(new OnHistoryGoUrlListener() {
            @Override
            public void OnGoUrlClick(String url) {
                BrowserUtils.openUrl(HistoryDialogActivity.this, url, true);
                onKeyBack();
                AppBus.getInstance().post(new BusEvent(4098));
            }
        });
        // Set after the listeners: the usage page takes the URL listener when the entry is shown.
        mHistoryDialogView.setFirstData(translationBean);
    }

    private void initStatusBar() {
        if (mNightMode) {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.statusbar_toolbar_color_night));
        } else {
            StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.statusbar_toolbar_color));
        }
    }

    private void initTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The frame is tagged with DIALOG_ANIM between postpone and start so the incoming
                // shared element finds its target. Any exception is printed and the activity still
                // opens, only without that animation.
                postponeEnterTransition();//转场时停止
                ViewCompat.setTransitionName(mFragmentView, DIALOG_ANIM);
                startPostponedEnterTransition();//转场时恢复
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void initView() {
        mRootView = findViewById(R.id.root_layout);
        mFragmentView = (FrameLayout) findViewById(R.id.fragment);
        mHistoryDialogView = (HistoryDialogView) findViewById(R.id.history_dialog_view);
    }

    /**
     * Before Lollipop the activity is started plainly, with no shared-element options. From
     * Lollipop on, the Pair maps the caller's view onto DIALOG_ANIM.
     */
    public static void showDialogTranslationView(View view, boolean night, Activity context, TranslationBean bean) {
        Intent intent = new Intent();
        intent.putExtra("data", bean);
        intent.putExtra("night", night);
        intent.setClass(context, HistoryDialogActivity.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ContextCompat.startActivity(
                    context,
                    intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context, new Pair<>(view, DIALOG_ANIM)).toBundle()
            );
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The card itself is also registered with this listener but falls through here. Its taps
        // are consumed without closing, and only taps on the surrounding frame dismiss.
        if (v == mFragmentView) {
            onKeyBack();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_history_dialog);

        // Order matters: the night flag must be read before colours and the status bar, and the
        // views must be found before the transition and the listeners use them.
        initConfig();
        initColor();
        initStatusBar();
        initView();
        initTransition();
        initData();
    }

    @Override
    public void onDestroy() {
        // destroy nulls what it releases, so the earlier call from onStop makes this second call
        // skip those parts.
        if (null != mHistoryDialogView) mHistoryDialogView.destroy();
        super.onDestroy();
    }

    public void onKeyBack() {
        // A null entry hides the card root first. On Lollipop and later, onBackPressed then runs
        // the reverse shared-element transition; older versions just finish.
        mHistoryDialogView.setFirstData(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onBackPressed();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it takes the same path as the other close actions. Any other
        // key is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onKeyBack();
            return true;
        }
        return false;
    }

    @Override
    public void onStop() {
        if (null != mHistoryDialogView) mHistoryDialogView.destroy();
        super.onStop();
    }

}
