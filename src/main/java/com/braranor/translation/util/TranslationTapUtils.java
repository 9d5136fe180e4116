/*
 * Manages three floating overlay windows for tap-to-translate: a draggable icon, a full-screen
 * card banner and a bottom strip shown while dragging. init must run first; it builds the layout
 * params, inflates the views and wires the icon's handlers. Tapping the icon adds the banner and,
 * 200 ms later, passes new clipboard text to the card. A long press drags the icon, snaps it to
 * the nearer side on release, or removes it and turns the setting off when it is dropped near the
 * bottom. Flags record which views are attached, and removals other than deleteIconView run on the
 * main thread 10 ms later.
 */
package com.braranor.translation.util;

import android.animation.ValueAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;
import com.braranor.translation.R;
import com.braranor.translation.TranslationTapView;
import com.braranor.translation.listener.OnTranslationTapHideListener;

public class TranslationTapUtils {

    /**
     * Display size in pixels, read once in init; the snap targets and the bottom drop zone are
     * computed from it.
     */
    private int screenWidth;
    private int screenHeight;

    /**
     * Raw screen position of the last ACTION_DOWN; on release it tells whether the finger moved at
     * all.
     */
    private float x = 0;
    private float y = 0;
    /**
     * Raw screen position of the latest ACTION_MOVE, compared with x and y when testing for a long
     * press.
     */
    private float x1 = 0;
    private float y1 = 0;

    private WindowManager mWindowManager;
    /**
     * wmParams places the banner, wmParamsIcon the icon and wmParamsBottom the bottom strip;
     * removeListener sets all three to null.
     */
    private WindowManager.LayoutParams wmParams, wmParamsIcon, wmParamsBottom;
    private FrameLayout mFloatLayout, mIconView, mBottomView;
    private TranslationTapView translation_card_view;

    private Context mContext;
    private String mContent = "";
    /**
     * timeDown and timeMove are millisecond times of ACTION_DOWN and the latest ACTION_MOVE; their
     * difference must exceed 300 for a long press.
     */
    public long timeDown, timeMove;
    /**
     * Set once a drag starts; it stops vibrate from repeating and makes the release consume the
     * event so no click follows.
     */
    public boolean isLongClick = false;
    /**
     * True while mBottomView is attached; showBottomView sets it and deleteBottomView clears it.
     */
    public boolean isBottomHide = false;

    /**
     * True while the banner is attached; showBannerView and deleteBannerView check it so the
     * window is not added or removed twice.
     */
    private volatile boolean isAddBanner = false;
    public boolean isAddIcon = false;

    /**
     * Last clipboard text shown in the banner, so the same copied text is not shown again on the
     * next tap.
     */
    private String oldCopy = "";

    /**
     * Returns the text of the first clip item; if there is no service, no clip, no item or no
     * text, the initial result is returned unchanged.
     */
    public static String getClipboardContent(Context context) {
        String result = "";
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cmb != null) {
            ClipData clipData = cmb.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null) {
                    CharSequence text = item.coerceToText(context);
                    if (text != null) {
                        result = text.toString();
                    }
                }
            }
        }
        return result;
    }


    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    private void vibrate() {
        // Only the first move that qualifies as a long press vibrates, because the caller sets
        // isLongClick right after this call.
        if (!isLongClick) {
            try {
                //Vibrator打开对应的权限：android.permission.VIBRATE
                Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                // A 60 ms pulse; a missing service or VIBRATE permission throws, and the catch
                // swallows it.
                vibrator.vibrate(60);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 长按时显示底部视图，辅助提示用户可以滑动icon至底部
     */
    private void showBottomView() {
        if (mWindowManager != null && mBottomView != null) {
            isBottomHide = true;
            mWindowManager.addView(mBottomView, wmParamsBottom);
        }
    }

    private void deleteBottomView() {
        // Removes the strip only when showBottomView added it. The flag is cleared now, while the
        // removal itself runs 10 ms later on the main thread.
        if (mWindowManager != null && mBottomView != null && isBottomHide) {
            isBottomHide = false;
            HandlerUtils.postOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    if (mWindowManager != null) {
                        mWindowManager.removeView(mBottomView);
                    }
                }
            },10);
        }
    }

    public void deleteIconView() {
        if (mWindowManager != null && mIconView != null && isAddIcon) {
            isAddIcon = false;
            try {
                mWindowManager.removeView(mIconView);
            }catch (Exception e){
            }
        }
    }

    public void resetIconView() {
        if (mWindowManager != null && mIconView != null && wmParamsIcon != null && isAddIcon) {
            isAddIcon = false;
            // Removal, repositioning and the setting change run together 10 ms later. An exception
            // inside is swallowed and skips the remaining steps.
            HandlerUtils.postOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWindowManager.removeView(mIconView);
                        // Stores the right edge at mid-height for the next showIconView. For
                        // example, a 1080×2340 screen and a 120×120 icon give x = 1020 and y =
                        // 1050.
                        wmParamsIcon.x = screenWidth - mIconView.getWidth() / 2;
                        wmParamsIcon.y = screenHeight / 2 - mIconView.getHeight();
                        // Dropping the icon in the bottom zone also turns tap-to-translate off in
                        // the stored settings.
                        DataProvider.getInstance().getTranslationSettingsProvider().setTapToTranslate(false);
                    }catch (Exception e){
                    }
                }
            },10);

        }
    }

    /**
     * Animates from the release X to the right edge over 200 ms. Each frame sets x to the value
     * minus half the icon width, so the end value screenWidth − w/2 leaves x = screenWidth − w
     * (1080 and 120 give 960).
     */
    private void rightAnim(float xx) {
        if (wmParamsIcon == null) return;
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(xx, screenWidth - mIconView.getWidth() / 2);//结束时的数值
        mValueAnimator.setDuration(200);//变换时间
        mValueAnimator.addUpdateListener(valueAnimator -> {
            float currentValue = (float) valueAnimator.getAnimatedValue();
            wmParamsIcon.x = (int)currentValue - mIconView.getWidth() / 2;
            mWindowManager.updateViewLayout(mIconView, wmParamsIcon);
        });
        mValueAnimator.start();
    }

    /**
     * Mirrors rightAnim toward the left edge; the end value w/2 leaves x = 0.
     */
    private void leftAnim(float xx) {
        if (wmParamsIcon == null) return;
        ValueAnimator mValueAnimator = ValueAnimator.ofFloat(xx, mIconView.getWidth() / 2);
        mValueAnimator.setDuration(200);
        mValueAnimator.addUpdateListener(valueAnimator -> {
            float currentValue = (float) valueAnimator.getAnimatedValue();
            wmParamsIcon.x = (int)currentValue - mIconView.getWidth() / 2;
            mWindowManager.updateViewLayout(mIconView, wmParamsIcon);
        });
        mValueAnimator.start();
    }

    /**
     * Installs the icon's drag handling and its click handler; a tap reaches showBannerView only
     * when onTouch returns false.
     */
    private void setOnTouchView() {
        if (mIconView == null) return;
        mIconView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        x = event.getRawX();
                        y = event.getRawY();
                        timeDown = System.currentTimeMillis();
                        isLongClick = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        x1 = event.getRawX();
                        y1 = event.getRawY();
                        timeMove = System.currentTimeMillis();
                        long time = timeMove - timeDown;
                        // A long press needs more than 300 ms since ACTION_DOWN and both axes
                        // passing UiUtils.getScrollDifference against the down position.
                        if (time > 300 && UiUtils.getScrollDifference(x1, x) && UiUtils.getScrollDifference(y1, y)) {
                            vibrate();
                            isLongClick = true;
                        }
                        if (isLongClick) {
                            if (wmParamsIcon != null) {
                                // Places the icon so the finger is at its centre, with Y further
                                // reduced by the status bar height.
                                wmParamsIcon.x = (int) event.getRawX() - mIconView.getWidth() / 2;
                                wmParamsIcon.y = (int) event.getRawY() - mIconView.getHeight() / 2 - getStatusBarHeight(mContext);
                                if (mWindowManager != null) mWindowManager.updateViewLayout(mIconView, wmParamsIcon);
                            } else {
                                deleteIconView();
                            }
                            // The isBottomHide check means the strip is added once per drag, not
                            // on every move.
                            if (!isBottomHide) showBottomView();
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        if (isLongClick) {
                            deleteBottomView();
                            if (event.getRawX() != x || event.getRawY() != y) {
                                // Integer math puts the drop zone in the bottom tenth: on a 2340
                                // px screen, 2340/10*9 = 2106, so any release below Y 2106 removes
                                // the icon.
                                if (event.getRawY() > screenHeight / 10 * 9) {
                                    resetIconView();
                                    return true;
                                }
                                // Snaps to whichever half holds the release point; a release
                                // exactly at the centre goes left.
                                if (event.getRawX() > screenWidth / 2) {
                                    rightAnim(event.getRawX());
                                } else {
                                    leftAnim(event.getRawX());
                                }
                                // Returning true consumes the release, so the view does not turn
                                // the drag into a click that opens the banner.
                                return true;
                            }
                        }
                        break;
                }
                return false;
            }
        });

        mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBannerView();
            }
        });
    }

    public void showBannerView() {
        if (mWindowManager != null && mFloatLayout != null && translation_card_view != null && !isAddBanner) {
            isAddBanner = true;
            mWindowManager.addView(mFloatLayout, wmParams);//显示悬浮框
            // The card is filled 200 ms after the window is added; the runnable re-checks mContext
            // and the card view because removeListener may clear them in between.
            HandlerUtils.postOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    if (mContext == null || translation_card_view == null) return;
                    if (getClipboardContent(mContext) != null) {
                        // Only clipboard text that differs, ignoring case, from the last shown
                        // value is passed on; copying the same text again clears mContent instead.
                        if (!oldCopy.equalsIgnoreCase(getClipboardContent(mContext))) {
                            oldCopy = getClipboardContent(mContext);
                            mContent = oldCopy;
                        } else mContent = "";
                    }

                    final TextSelection contentBackup = new TextSelection(mContent, "", mContent, "");
                    translation_card_view.showTranslationCard(contentBackup);

                    Bundle bundle = new Bundle();
                    bundle.putString("word", mContent);
                    bundle.putString("form", DataProvider.getInstance().getTranslationSettingsProvider().getLanguagePrimary());
                    bundle.putString("to", DataProvider.getInstance().getTranslationSettingsProvider().getLanguageDestination());
                    // Logs the shown text with the primary and destination languages under the
                    // keys word, form and to.
                    UmeAnalytics.logEvent(mContext, "translate_card_from_tap_to_translate", bundle);
                }
            },200);
        }
    }

    public void showIconView() {
        if (mWindowManager != null && mIconView != null) {
            try {
                // An attached icon is removed and added again 10 ms later with the current
                // wmParamsIcon; otherwise it is added now and flagged.
                if(isAddIcon){
                    HandlerUtils.postOnMainThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            if (mWindowManager == null) return;
                            mWindowManager.removeView(mIconView);
                            mWindowManager.addView(mIconView, wmParamsIcon);
                        }
                    },10);
                }else {
                    isAddIcon = true;
                    mWindowManager.addView(mIconView, wmParamsIcon);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideBannerView(){
        if (mWindowManager != null && mFloatLayout != null && translation_card_view != null && isAddBanner) {
            // Only calls setSlided(false) on the card view; the banner window stays attached and
            // isAddBanner stays true.
            translation_card_view.setSlided(false);
        }
    }

    public void deleteBannerView() {
        if (mWindowManager != null && mFloatLayout != null && isAddBanner) {
            // Cleared first, so a second call before the delayed removal does nothing; removal
            // errors are ignored.
            isAddBanner = false;
            HandlerUtils.postOnMainThreadDelay(new Runnable() {
                @Override
                public void run() {
                    try {
                        mWindowManager.removeView(mFloatLayout);
                    }catch (Exception ignored){
                    }
                }
            },10);
        }
    }

    /**
     * Must run before the show methods, whose guards depend on the fields set here.
     */
    public void init(Context context) {
        mContext = context;
        wmParamsIcon = new WindowManager.LayoutParams();
        wmParamsBottom = new WindowManager.LayoutParams();
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        // Size is captured only here; a later rotation or resize does not update screenWidth or
        // screenHeight.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        initView();
    }

    public void initView() {
        wmParams.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        wmParams.gravity = Gravity.CENTER;
        wmParams.x = 0;
        wmParams.y = 0;
        wmParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the banner's area go to the windows behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        mFloatLayout = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_window_banner, null);
        translation_card_view = mFloatLayout.findViewById(R.id.translation_card_view);
        translation_card_view.setTranslationTapHideListener(new OnTranslationTapHideListener() {
            @Override
            public void OnBackClick() {
                deleteBannerView();
            }
        });

        wmParamsIcon.format = PixelFormat.RGBA_8888; // 效果为背景透明
        // TOP|LEFT gravity makes wmParamsIcon.x and y offsets from the top-left corner, which the
        // drag and snap code rely on.
        wmParamsIcon.gravity = Gravity.TOP | Gravity.LEFT;
        wmParamsIcon.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParamsIcon.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmParamsIcon.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParamsIcon.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParamsIcon.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        mIconView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_window_icon, null);
        // Starts the icon at the right edge at mid-height, using the same formula as
        // resetIconView.
        wmParamsIcon.x = screenWidth - mIconView.getWidth() / 2;
        wmParamsIcon.y = screenHeight / 2 - mIconView.getHeight();

        wmParamsBottom.format = PixelFormat.RGBA_8888; // 设置图片格式，效果为背景透明
        wmParamsBottom.gravity = Gravity.BOTTOM;
        wmParamsBottom.x = 0;
        wmParamsBottom.y = 0;
        wmParamsBottom.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wmParamsBottom.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        wmParamsBottom.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParamsBottom.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParamsBottom.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        mBottomView = (FrameLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_window_bottom, null);

        // Runs last because it needs mIconView to be inflated first.
        setOnTouchView();
    }

    public void onNightModeChange(boolean mode) {
        if (translation_card_view != null) translation_card_view.onNightModeChange(mode);
    }

    /**
     * Destroys the card view and drops the window manager, the params and the context. After this,
     * the show, delete and animate calls stop at their null checks.
     */
    public void removeListener() {
        if (translation_card_view != null) {
            translation_card_view.destroy();
            translation_card_view = null;
        }
        mWindowManager = null;
        wmParamsIcon = null;
        wmParamsBottom = null;
        wmParams = null;
        mContext = null;
    }
}
