/*
 * Hosts a horizontally sliding translation banner over the page: an edge drag scrolls this layout
 * and fades in the banner and a black backdrop, and on release a Scroller, stepped each frame by
 * computeScroll, settles it open or closed. showTranslationCard opens the card, and getCardContent
 * resets the shared listData beans and starts pool-thread requests through TranslationProxy for
 * the word, text or wiki result. Those requests write into the beans at translation_card_position
 * and translation_wiki_position, save history, and post codes to UpdateHandler, which rebinds one
 * banner item or starts a sync. initView registers on AppBus, so destroy must be called to
 * unregister and drop queued messages.
 */
package com.braranor.translation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.Toast;

import com.squareup.otto.Subscribe;

import app.browser.core.BrowserManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.config.api.TranslationProxy;
import com.braranor.browser.dataprovider.config.model.TextTranslationBean;
import com.braranor.browser.dataprovider.config.model.TranslationDataBean;
import com.braranor.browser.dataprovider.config.model.WiKiTranslationBean;
import com.braranor.browser.dataprovider.config.model.WordTranslationBean;
import com.braranor.browser.dataprovider.search.SearchDataManager;
import com.braranor.browser.dataprovider.translation.TranslationSettingsProvider;
import com.braranor.browser.dataprovider.utils.ConversionUtils;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.executor.ThreadPoolManager;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.UiUtils;
import com.braranor.commontools.utils.WeakHandler;
import com.braranor.sumebrowser.core.impl.js.textselection.TextSelection;
import com.braranor.translation.adapter.TranslationHomeAdapter;
import com.braranor.translation.bean.SyncTranslationDataProvider;
import com.braranor.translation.bean.TranslationHistoryDataProvider;
import com.braranor.translation.listener.OnPageChangeListener;
import com.braranor.translation.listener.OnTranslationTapHideListener;
import com.braranor.translation.ui.FeaturesSettingActivity;
import com.braranor.translation.util.BannerUtils;
import com.braranor.translation.util.WordHelper;

import java.util.ArrayList;
import java.util.List;

public class TranslationTapView extends FrameLayout {
    /**
     * Maximum alpha of the black backdrop when the card is fully open, on the 0..255 scale, so 153
     * is 60% opaque; drag and animation code scale it by the banner's alpha fraction.
     */
    private final float colorTransparent = 153.0f;
    /**
     * A 15 dp strip in pixels that widens the edge hit area isInterceptTouchEvent accepts while
     * isshow is set.
     */
    private final int card_item = (int) BannerUtils.dp2px(15f);
    /**
     * Finger X at the previous touch event; ACTION_MOVE scrolls by the difference from it and then
     * overwrites it, so each move applies only its own delta.
     */
    private float x;
    public float y;
    /**
     * When true, touch events go to the first child instead of dragging this layout. Every
     * setSlided variant sets it to the new open state, and ACTION_MOVE clears it on a drag of more
     * than 200 px on the last page (page 0 for direction true).
     */
    private boolean dispatched;
    /**
     * Target open state of the card; the setSlided variants set it as they start an animation, so
     * it already holds the final state while the scroller is still moving.
     */
    private volatile boolean slided;
    private Banner banner;
    private Scroller scroller;
    /**
     * Banner alpha, 0 to 1, reached by the last drag; computeScroll fades from this value rather
     * than from 0 or 1, so a released drag carries on without a jump.
     */
    private float alpha_max;
    /**
     * Backdrop alpha paired with alpha_max, on the 0..255 scale; the 1000 ms close fades it down
     * to 0, and onKeyBack resets it to 153 before closing.
     */
    private int bg_alpha_max;
    /**
     * Separate from isShow; when set, touch handling closes instantly through setSlidedHide, and a
     * release clears it and resets the card content with an empty word.
     */
    private volatile boolean isshow;
    private TranslationHomeAdapter translationHomeAdapter;
    private TranslationProxy translationProxy;
    private Context mContext;
    private TextSelection mTextSelection;
    private int screenWidth; // 屏幕宽度
    private int screenHeight; // 屏幕高度
    /**
     * Beans backing the banner pages; setTranslationSettingData replaces this list before initView
     * hands it to the adapter, and pool threads then write request results into its beans in place
     * and post a message to rebind the affected item.
     */
    private List<TranslationDataBean> listData = new ArrayList<>();
    private TranslationHistoryDataProvider mDataProvider;
    private TranslationSettingsProvider mProvider;
    /**
     * Carries rebind and sync requests from pool threads; destroy nulls it, and each post from a
     * request checks it for null first.
     */
    private UpdateHandler mUpdateHandler;

    // card开始的高度
    public int height_Top;
    // card结束的高度
    public int height_Bottom;
    // 首次进入页面是否初始化数据
    public boolean init;
    // 翻译卡片在 banner 中的位置
    private int translation_card_position = -1;
    // wiki 在banner中的位置
    private int translation_wiki_position = -1;
    // 判断布局是否加载完成
    public boolean initLayout;
    // 对当前界面是否闭合的判断
    public boolean isShow;
    /**
     * Receives OnBackClick once the scroll returns to 0 after an opening through
     * setSlided(boolean); computeScroll clears isShow before calling it, so it fires once per such
     * opening.
     */
    public OnTranslationTapHideListener mOnTranslationListener;
    // 标识Wiki 是否正在请求
    public volatile boolean isWikiRequest = false;
    // 缓存之前的已经请求到的 wiki 请求词
    private String wikiTitle = "";
    // 集合刷新回调
    private static final int DATA_UPDATE = 0;
    /**
     * Message codes for UpdateHandler: DATA_UPDATE rebinds the translation card, WIKI_UPDATE
     * rebinds the wiki page and DATA_SYNC starts the history sync; getData posts DATA_UPDATE
     * before DATA_SYNC, so the card refreshes first.
     */
    private static final int WIKI_UPDATE = 1;
    private static final int DATA_SYNC = 2;
    // 页面滑动角度 true：从右至左 false：从左至右
    public boolean direction = false;
    /**
     * X of the ACTION_DOWN that began the gesture, kept for the whole gesture: release compares it
     * with the up X for swipe direction and the 200 px threshold, and isInterceptTouchEvent tests
     * it against the edge strips.
     */
    public float lastX = 0;
    /**
     * Down and latest move times in milliseconds; ACTION_MOVE treats more than 400 ms between
     * them, with the finger still, as a long press.
     */
    public long timeDown, timeMove;
    // 判断主页面滑动还是 banner 滑动
    public boolean isTouch = false;
    // 判断长按事件
    public boolean isLongClick = false;

    /**
     * Reads the screen size before initView, which needs screenHeight for the adapter and the
     * touch band; the history and settings providers come from their getInstance accessors.
     */
    public TranslationTapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.alpha_max = 1.0f;
        this.isshow = false;
        this.mContext = context;
        this.x = 0;
        scroller = new Scroller(context);
        translationProxy = TranslationProxy.getInstance();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mDataProvider = TranslationHistoryDataProvider.getInstance(context);
        mProvider = DataProvider.getInstance().getTranslationSettingsProvider();
        initView();
    }

    /**
     * Steps the Scroller each frame, setting scroll and alphas from the time elapsed. A 200 ms
     * animation multiplies elapsed seconds by 5 so the fade spans 200 ms: opening from alpha_max
     * 0.4, after 100 ms the banner is 0.4 + 0.6 × 0.5 = 0.7. Opening raises banner and backdrop
     * toward 1 and 153; a 1000 ms close lowers both toward 0, while a 200 ms close fades only the
     * banner.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            if (isSlided()) {
                if (scroller.getDuration() == 200) {
                    banner.setAlpha(alpha_max + (1 - alpha_max) * (scroller.timePassed() / 1000f * 5));
                    getBackground().setAlpha((int) (bg_alpha_max + (colorTransparent - bg_alpha_max) * (scroller.timePassed() / 1000f * 5)));
                } else {
                    banner.setAlpha(alpha_max + (1 - alpha_max) * (scroller.timePassed() / 1000f));
                    getBackground().setAlpha((int) (bg_alpha_max + (colorTransparent - bg_alpha_max) * (scroller.timePassed() / 1000f)));
                }
            } else {
                if (scroller.getDuration() == 200) {
                    banner.setAlpha(alpha_max - scroller.timePassed() / 1000f * 5 * alpha_max);
                } else {
                    banner.setAlpha(alpha_max - scroller.timePassed() / 1000f * alpha_max);
                    // Clamped at 0 because timePassed can exceed the 1000 ms duration on the final
                    // frame, which would make the value negative.
                    int alpha = (int) (bg_alpha_max - (bg_alpha_max * (scroller.timePassed() / 1000f)));
                    getBackground().setAlpha(Math.max(alpha, 0));
                }
            }
            // Scroll is applied after the alphas, and invalidate brings another computeScroll
            // until computeScrollOffset returns false.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
        // Checked on every call, not only while animating: once the card is closed at scroll 0,
        // isShow is cleared before OnBackClick so the listener runs once per opening that set it.
        if (!isSlided() && getScrollX() == 0 && isShow) {
            if (mOnTranslationListener != null) {
                isShow = false;
                mOnTranslationListener.OnBackClick();
            }
        }
    }

    /**
     * Unregisters from AppBus and drops queued messages; with mUpdateHandler nulled, requests
     * still running in the pool skip their posts, because each one checks it for null.
     */
    public void destroy() {
        AppBus.getInstance().unregister(this);
        if (mUpdateHandler != null) {
            mUpdateHandler.removeCallbacksAndMessages(null);
            mUpdateHandler = null;
        }
    }

    /**
     * Forwards one event to a child and turns any exception into false, which callers store in
     * dispatched, so a throwing child hands the gesture back to this layout's own drag handling.
     */
    public boolean dispatchTouchEventToView(View view, MotionEvent event) {
        try {
            return view.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isSlided() {
        return slided;
    }

    /**
     * For isOpen true, visibility follows the card setting (0 hides it), and init is cleared so
     * the next onMeasure re-places the banner and resets both alphas to 0. A changed screen height
     * also rebuilds the touch band and lets TranslationPopView be laid out once more: at 2000 px
     * high, with dp2px(200) = 400 and dp2px(160) = 320, top is 1280 and bottom 1600. For isOpen
     * false the card closes and the view hides.
     */
    public void onConfigurationChanged(boolean isOpen) {
        if (isOpen) {
            if (mProvider.getTranslationCardSetting() == 0) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);
            }
            init = false;
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            if (screenHeight != dm.heightPixels) {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
                initLayout = false;
                height_Top = screenHeight - (int) UiUtils.dp2px((float) 200) - (int) UiUtils.dp2px(160);
                height_Bottom = screenHeight - (int) UiUtils.dp2px((float) 200);
            } else {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            }
            if (translationHomeAdapter != null) {
                translationHomeAdapter.setScreenHeight(screenHeight);
                translationHomeAdapter.notifyDataSetChanged();
            }
            postInvalidate();
        } else {
            onKeyBack();
            setVisibility(GONE);
        }
    }

    // 返回键 收起卡片
    public void onKeyBack() {
        // Acts only when open. With more than one page, direction false moves the banner from page
        // 0 to 1 and direction true from 1 to 0; with the wiki at 0 and the card at 1, that shows
        // the card for false and the wiki for true. The backdrop start is then set to 153 so the
        // 1000 ms close fades from full dimness.
        if (isSlided()) {
            if (banner != null && listData.size() > 1) {
                if (!direction) {// 从左滑至右
                    if (banner.getCurrentItem() == 0) {
                        banner.setCurrentItem(1);
                    }
                } else { // 从右滑至左
                    if (banner.getCurrentItem() == 1) {
                        banner.setCurrentItem(0);
                    }
                }
            }
            bg_alpha_max = (int) colorTransparent;
            setSlided(false);
        }
    }

    /**
     * The banner ignores l, t, r and b: it sits off to one side, from −W to W (2W wide) for
     * direction false or from W to 2W for true, and the drag scrolls it into view.
     * TranslationPopView is laid out only once per initLayout reset, so later layout passes keep
     * its bounds; other children fill this view.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = getChildAt(i);
            if (child instanceof Banner) {
                if (!direction) { // 从左滑至右
                    banner.layout(-screenWidth, 0, screenWidth, screenHeight);
                } else { // 从右滑至左
                    banner.layout(screenWidth, 0, screenWidth * 2, screenHeight);
                }

            } else if (child instanceof TranslationPopView) {
                if (!initLayout) {
                    initLayout = true;
                    child.layout(l, t, r, b);
                }
            } else {
                child.layout(l, t, r, b);
            }
        }
    }

    /**
     * On the first measure after init is cleared, places the banner off-screen at its measured
     * height, hides it and installs a black background at alpha 0; the background must exist
     * before computeScroll and onTouchEvent call getBackground().setAlpha.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!init) {
            init = true;
            if (banner != null) {
                if (!direction) {
                    banner.layout(-screenWidth, 0, screenWidth, banner.getMeasuredHeight());
                } else {
                    banner.layout(screenWidth, 0, screenWidth * 2, banner.getMeasuredHeight());
                }
                banner.setAlpha(0);
            }
            setBackgroundColor(Color.parseColor("#000000"));
            getBackground().setAlpha(0);

        }
    }

    /**
     * Passes night mode to the banner's adapter; initView calls it once with the app setting after
     * the adapter is attached.
     */
    public void onNightModeChange(boolean nightMode) {
        if (banner != null) {
            banner.getAdapter().setNight(nightMode);
        }
    }

    /**
     * Returns true for every event after an accepted ACTION_DOWN, so the rest of the gesture comes
     * here; returning false on ACTION_DOWN leaves the whole gesture to views below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A running animation blocks new gestures; the false return on ACTION_DOWN means
                // no later event of this gesture reaches here.
                if (!scroller.isFinished()) {
                    return false;
                }
                x = e.getX();
                lastX = e.getX();
                y = e.getY();
                // x, lastX and y must be stored before this check, since isInterceptTouchEvent
                // reads lastX for the edge strip.
                if (!isInterceptTouchEvent(e)) {
                    return false;
                }
                // While open, the down event goes to the first child, and dispatched records
                // whether it took it, which decides between forwarding and dragging for the rest
                // of the gesture.
                if (isSlided()) {
                    dispatched = dispatchTouchEventToView(getChildAt(0), e);
                }
                timeDown = System.currentTimeMillis();
                isLongClick = false;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                isTouch = false;
                // After a long press the release only closes the card in 200 ms; otherwise
                // forwarding or the swipe rules below decide.
                if (!isLongClick) {
                    if (dispatched) {
                        if (isSlided()) {
                            dispatchTouchEventToView(getChildAt(0), e);
                            // Snaps banner and backdrop to the fully open values, whatever the
                            // drag left them at.
                            banner.setAlpha(1);
                            getBackground().setAlpha((int) colorTransparent);
                        }
                    } else {
                        // 默认主页面为wiki ,滑动调整，滑至小于 200 处复位
                        if (!direction) {
                            // For direction false, a release left of the down point while closed
                            // closes in 200 ms. While open, a leftward drag under 200 px, or any
                            // rightward one, re-opens in 200 ms: down at 500 and up at 400 gives
                            // 100 < 200, so the card stays open.
                            if (lastX > e.getX() && !isSlided()) {
                                if (isshow) {
                                    setSlidedHide(false, 200);
                                } else {
                                    setSlided(false, 200);
                                }
                                return true;
                            } else if (lastX - e.getX() < 200 && isSlided()) {
                                setSlided(true, 200);
                                if (isSlided()) {
                                    // After re-opening, the up event is forwarded to the first
                                    // child; dispatched, already true from setSlided, takes
                                    // whether the child consumed it.
                                    dispatched = dispatchTouchEventToView(getChildAt(0), e);
                                }
                                return true;
                            }
                        } else {
                            // Mirror of the branch above for direction true, where rightward is
                            // the closing motion.
                            if (lastX < e.getX() && !isSlided()) {
                                if (isshow) {
                                    setSlidedHide(false, 200);
                                } else {
                                    setSlided(false, 200);
                                }
                                return true;
                            } else if (e.getX() - lastX < 200 && isSlided()) {
                                setSlided(true, 200);
                                if (isSlided()) {
                                    dispatched = dispatchTouchEventToView(getChildAt(0), e);
                                }
                                return true;
                            }
                        }
                        // Reaching here means a closed card dragged toward opening or an open card
                        // dragged 200 px or more toward closing, so the state is toggled with the
                        // 1000 ms slide, which also sets isShow when opening. A set isshow is
                        // cleared and the card content reset first.
                        if (isshow) {
                            isshow = false;
                            getCardContent("");
                        }
                        setSlided(!isSlided());
                    }
                } else {
                    setSlided(false, 200);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // For direction false, on the last page a leftward drag of more than 200 px since
                // x stops forwarding so this layout takes over and drags the card closed; x is
                // reset so the next delta starts here. Direction true mirrors this on page 0 with
                // a rightward drag.
                if (!direction) {
                    if (listData.size() - 1 == banner.getCurrentItem() && x - e.getX() > 200) {
                        dispatched = false;
                        x = e.getX();
                    }
                } else {
                    if (banner.getCurrentItem() == 0 && e.getX() - x > 200) {
                        dispatched = false;
                        x = e.getX();
                    }
                }

                if (dispatched) {
                    if (isSlided()) {
                        dispatchTouchEventToView(getChildAt(0), e);
                    }
                } else {
                    // ox is positive when the finger moves left; scrollBy with it raises scrollX,
                    // which closes a card opened at −W for direction false and opens one toward +W
                    // for direction true.
                    float nx = e.getX();
                    float ny = e.getY();
                    float ox = x - nx;
                    timeMove = System.currentTimeMillis();
                    long timeLgt = timeMove - timeDown;
                    // Counts as a long press only while closed and not in the isshow state, more
                    // than 400 ms after down, with UiUtils.getScrollDifference passing for X
                    // against the down point and for Y against the previous point.
                    if (!isSlided() && timeLgt > 400 && UiUtils.getScrollDifference(nx, lastX)
                            && UiUtils.getScrollDifference(e.getY(), y) && !isshow) {
                        vibrate();
                        isLongClick = true;
                    }
                    // Once a long press is detected, no later move scrolls or fades for the rest
                    // of the gesture.
                    if (!isLongClick) {
                        // 左滑动，限制滑动范围
                        if (!direction) {
                            // Clamps the drag at one screen width; at the limit an open card hands
                            // the event to the banner and dispatched takes its result. The
                            // mirrored branch clamps at +W.
                            if (getScrollX() < -screenWidth) {
                                scrollTo(-screenWidth, 0);
                                if (isSlided()) {
                                    dispatched = dispatchTouchEventToView(banner, e);
                                }
                            } else {
                                scrollBy((int) ox, 0);
                            }
                        } else
                        // 右滑动，限制滑动范围
                            if (getScrollX() > screenWidth) {
                                scrollTo(screenWidth, 0);
                                if (isSlided()) {
                                    dispatched = dispatchTouchEventToView(banner, e);
                                }
                            } else {
                                scrollBy((int) ox, 0);
                            }
                        // Drag fraction drives the banner alpha. For example, scrollX -540 on a
                        // 1080 px screen gives 0.5. The values are kept in alpha_max and
                        // bg_alpha_max so the release animation continues from them.
                        alpha_max = 1f / screenWidth * Math.abs(getScrollX());
                        bg_alpha_max = (int) (colorTransparent * alpha_max);
                        banner.setAlpha(alpha_max);
                        getBackground().setAlpha(bg_alpha_max);
                    }
                    // Stored for the next delta; in the dispatched case neither value is updated.
                    x = nx;
                    y = ny;
                }
                break;
        }
        return true;
    }

    /**
     * Starts a 1000 ms slide. Opening for direction false uses dx = −(width + scrollX), ending at
     * −width: from scrollX −300 on a 1080 px view, dx is −780 and the end is −1080; direction true
     * ends at +width. Closing returns to 0 and clears isshow. Only opening through this method
     * sets isShow, which computeScroll uses to call OnBackClick after a later close.
     */
    public void setSlided(boolean slided) {
        if (slided) {
            isShow = true;
            if (!direction) {
                scroller.startScroll(getScrollX(), getScrollY(), -(getWidth() + getScrollX()), -getScrollY(), 1000);
            } else {
                scroller.startScroll(getScrollX(), getScrollY(), (getWidth() - getScrollX()), -getScrollY(), 1000);
            }
        } else {
            isshow = false;
            scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), 1000);
        }
        this.slided = slided;
        // dispatched follows the open state, so an open card forwards touches to its content by
        // default.
        dispatched = slided;
        postInvalidate();
    }

    /**
     * Same targets as setSlided(boolean) with a caller-chosen duration; callers here pass 200,
     * which computeScroll detects to run the fast fade. It leaves isShow and isshow unchanged, and
     * opening keeps the vertical scroll.
     */
    public void setSlided(boolean slided, int duration) {
        if (slided) {
            if (!direction) {
                scroller.startScroll(getScrollX(), getScrollY(), -(getWidth() + getScrollX()), 0, duration);
            } else {
                scroller.startScroll(getScrollX(), getScrollY(), (getWidth() - getScrollX()), 0, duration);
            }
        } else {
            scroller.startScroll(getScrollX(), getScrollY(), -getScrollX(), -getScrollY(), duration);
        }
        this.slided = slided;
        dispatched = slided;
        postInvalidate();
    }

    /**
     * Closing jumps straight to scroll 0 without the Scroller and clears isshow; postInvalidate
     * then lets computeScroll report the close if isShow is set. Opening animates to −width over
     * the given duration.
     */
    public void setSlidedHide(boolean slided, int duration) {
        if (slided) {
            scroller.startScroll(getScrollX(), getScrollY(), -(getWidth() + getScrollX()), 0, duration);
        } else {
            isshow = false;
            scrollTo(0, 0);
        }
        this.slided = slided;
        dispatched = slided;
        postInvalidate();
    }

    public void setTranslationTapHideListener(OnTranslationTapHideListener listener) {
        mOnTranslationListener = listener;
    }

    /**
     * Rebinds only the wiki page, and only when its index lies inside the list; UpdateHandler
     * calls it for WIKI_UPDATE.
     */
    public void setTranslationWiKiView() {
        // 翻译设置为wiki 可以在banner显示
        if (banner != null && translation_wiki_position > -1 && listData.size() > translation_wiki_position) {
            (banner.getAdapter()).notifyItemChanged(translation_wiki_position);
        }
    }

    /**
     * Rebinds only the translation card, and only when its index lies inside the list;
     * UpdateHandler calls it for DATA_UPDATE.
     */
    public void setTranslationWordView() {
        // 翻译设置为字典和 翻译 可以在banner显示
        if (banner != null && translation_card_position > -1 && listData.size() > translation_card_position) {
            (banner.getAdapter()).notifyItemChanged(translation_card_position);
        }
    }

    /**
     * Opens with the 1000 ms slide if closed, which also sets isShow. Content loads only when the
     * selection has non-blank text; otherwise the card opens showing what it had. The selection is
     * kept so saved history entries carry its page URL and chapter text.
     */
    public void showTranslationCard(TextSelection textSelection) {
        if (!isSlided()) {
            setSlided(true);
        }
        if (textSelection != null && textSelection.getSelectedText() != null
                && !TextUtils.isEmpty(textSelection.getSelectedText().trim())) {
            mTextSelection = textSelection;
            getCardContent(textSelection.getSelectedText());
        }
    }

    /**
     * Otto calls this for BusEvents posted on AppBus while the view is registered; only code 4104
     * is handled, and other codes are ignored.
     */
    @Subscribe
    public void updateTranslationData(BusEvent event) {
        switch (event.getCode()) {
            case 4104:
                // 在卡片位置更换语言，

                updateLanguageSetting();
                break;
        }
    }

    // 改变语言设置之后，将字典和翻译卡片中的内容进行更新
    private void updateLanguageSetting() {
        // Re-requests the card's current content with the language pair from mProvider, or en and
        // zh when it is null. In dictionary mode (isTakingwords) the dicTitle request updates the
        // card state and posts a rebind while the title request only stores its result; text mode
        // swaps these roles. Each request reads the bean by translation_card_position again on its
        // pool thread.
        if (listData.size() > translation_card_position && translation_card_position > -1) {
            if (listData.get(translation_card_position).isTakingwords) {
                // 字典内容更新
                if (listData.get(translation_card_position).dicTitle != null) {
                    // Dictionary result in dictionary mode: a null body or an exception marks the
                    // bean errored and posts DATA_UPDATE so the card leaves its loading state.
                    ThreadPoolManager.getInstance().executor(() -> {
                        try {
                            WordTranslationBean mTranslationsBeans = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(
                                    listData.get(translation_card_position).dicTitle,
                                    mProvider != null ? mProvider
                                            .getLanguagePrimary() : "en",
                                    mProvider != null ? mProvider
                                            .getLanguageDestination() : "zh")).execute().body();
                            if (mTranslationsBeans == null) {
                                if (translation_card_position < 0) {
                                    return;
                                }
                                listData.get(translation_card_position).isLoading = false;
                                listData.get(translation_card_position).isError = true;
                                if (mUpdateHandler != null) {
                                    mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                                }
                                return;
                            }
                            if (listData.size() > translation_card_position && translation_card_position > -1) {
                                listData.get(translation_card_position).dicTranslationBean = mTranslationsBeans;
                                listData.get(translation_card_position).isTakingSave = true;
                                listData.get(translation_card_position).isLoading = false;
                                listData.get(translation_card_position).isError = false;
                            }
                            // Saved as type 0 with spellings, audio and source language; the page
                            // URL and chapter text are added only when a selection has been
                            // stored.
                            if (mTextSelection != null) {
                                mDataProvider.insertTranslationItem(
                                        listData.get(translation_card_position).dicTitle,
                                        mTextSelection.getUrl(),
                                        mTextSelection.getChapterText(), 0,
                                        mTranslationsBeans.getUs_spelling(),
                                        mTranslationsBeans.getUk_spelling(),
                                        mTranslationsBeans.getUs_audio(),
                                        mTranslationsBeans.getUk_audio(),
                                        mTranslationsBeans.getSource_language());

                            } else {
                                mDataProvider.insertTranslationItem(
                                        listData.get(translation_card_position).dicTitle,
                                        null, null, 0,
                                        mTranslationsBeans.getUs_spelling(),
                                        mTranslationsBeans.getUk_spelling(),
                                        mTranslationsBeans.getUs_audio(),
                                        mTranslationsBeans.getUk_audio(),
                                        mTranslationsBeans.getSource_language());
                            }
                            if (mUpdateHandler != null) {
                                mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            if (translation_card_position < 0) {
                                return;
                            }
                            listData.get(translation_card_position).isLoading = false;
                            listData.get(translation_card_position).isError = true;
                            sendUpdate(DATA_UPDATE);

                        }

                    });

                }

                // 之前翻译卡片显示内容更新
                if (listData.get(translation_card_position).title != null) {
                    // English words go to the word endpoint and the result lands in
                    // wordTranslationBean; other text goes to the text endpoint and only its
                    // translated text is kept. Neither request posts a rebind here.
                    if (WordHelper.isEnglishWord(listData.get(translation_card_position).title)) {
                        ThreadPoolManager.getInstance().executor(() -> {
                            try {
                                WordTranslationBean mTranslationsBeans = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(
                                        listData.get(translation_card_position).title,
                                        mProvider != null ? mProvider
                                                .getLanguagePrimary() : "en",
                                        mProvider != null ? mProvider
                                                .getLanguageDestination() : "zh")).execute().body();
                                if (mTranslationsBeans == null) {
                                    return;
                                }
                                if (translation_card_position < 0) {
                                    return;
                                }
                                if (listData.size() > translation_card_position && translation_card_position > -1) {
                                    listData.get(translation_card_position).wordTranslationBean = mTranslationsBeans;
                                }
                                if (mTextSelection != null) {
                                    mDataProvider.insertTranslationItem(
                                            listData.get(translation_card_position).title,
                                            mTextSelection.getUrl(),
                                            mTextSelection.getChapterText(), 0,
                                            mTranslationsBeans.getUs_spelling(),
                                            mTranslationsBeans.getUk_spelling(),
                                            mTranslationsBeans.getUs_audio(),
                                            mTranslationsBeans.getUk_audio(),
                                            mTranslationsBeans.getSource_language());

                                } else {
                                    mDataProvider.insertTranslationItem(
                                            listData.get(translation_card_position).title,
                                            null, null, 0,
                                            mTranslationsBeans.getUs_spelling(),
                                            mTranslationsBeans.getUk_spelling(),
                                            mTranslationsBeans.getUs_audio(),
                                            mTranslationsBeans.getUk_audio(),
                                            mTranslationsBeans.getSource_language());

                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();

                            }

                        });
                    } else {
                        ThreadPoolManager.getInstance().executor(() -> {
                            try {
                                TextTranslationBean mTranslationsBeans = translationProxy.getRequestApi().postTranslationText(ConversionUtils.Text2Map(
                                        listData.get(translation_card_position).title,
                                        mProvider != null ? mProvider
                                                .getLanguagePrimary() : "en",
                                        mProvider != null ? mProvider
                                                .getLanguageDestination() : "zh")).execute().body();
                                if (mTranslationsBeans == null) {
                                    return;
                                }
                                if (translation_card_position < 0) {
                                    return;
                                }
                                if (listData.size() > translation_card_position && translation_card_position > -1) {
                                    listData.get(translation_card_position).content = mTranslationsBeans.getTranslatedText();
                                }
                                if (mTextSelection != null) {
                                    // Text results are saved as type 1 with blank spelling and
                                    // audio fields and the detected source language.
                                    mDataProvider.insertTranslationItem(
                                            listData.get(translation_card_position).title,
                                            mTextSelection.getUrl(),
                                            mTextSelection.getChapterText(), 1,
                                            "", "", "", "",
                                            mTranslationsBeans.getDetectedSourceLanguage());

                                } else {
                                    mDataProvider.insertTranslationItem(
                                            listData.get(translation_card_position).title, null,
                                            null, 1, "", "", "", "",
                                            mTranslationsBeans.getDetectedSourceLanguage());

                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        });
                    }
                }
            } else {
                // 之前翻译卡片显示内容更新
                if (listData.get(translation_card_position).title != null) {
                    // In text mode the title request owns the card state: success sets isSave and
                    // clears loading and error, while a null body or an exception marks an error
                    // and posts DATA_UPDATE.
                    if (WordHelper.isEnglishWord(listData.get(translation_card_position).title)) {
                        ThreadPoolManager.getInstance().executor(() -> {
                            try {
                                WordTranslationBean mTranslationsBeans = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(
                                        listData.get(translation_card_position).title,
                                        mProvider != null ? mProvider
                                                .getLanguagePrimary() : "en",
                                        mProvider != null ? mProvider
                                                .getLanguageDestination() : "zh")).execute().body();
                                if (mTranslationsBeans == null) {
                                    if (translation_card_position < 0) {
                                        return;
                                    }
                                    listData.get(translation_card_position).isLoading = false;
                                    listData.get(translation_card_position).isError = true;
                                    if (mUpdateHandler != null) {
                                        mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                                    }
                                    return;
                                }
                                if (listData.size() > translation_card_position && translation_card_position > -1) {
                                    listData.get(translation_card_position).wordTranslationBean = mTranslationsBeans;
                                    listData.get(translation_card_position).isSave = true;
                                    listData.get(translation_card_position).isLoading = false;
                                    listData.get(translation_card_position).isError = false;
                                }
                                if (mTextSelection != null) {
                                    mDataProvider.insertTranslationItem(
                                            listData.get(translation_card_position).title,
                                            mTextSelection.getUrl(),
                                            mTextSelection.getChapterText(), 0,
                                            mTranslationsBeans.getUs_spelling(),
                                            mTranslationsBeans.getUk_spelling(),
                                            mTranslationsBeans.getUs_audio(),
                                            mTranslationsBeans.getUk_audio(),
                                            mTranslationsBeans.getSource_language());

                                } else {
                                    mDataProvider.insertTranslationItem(
                                            listData.get(translation_card_position).title,
                                            null, null, 0,
                                            mTranslationsBeans.getUs_spelling(),
                                            mTranslationsBeans.getUk_spelling(),
                                            mTranslationsBeans.getUs_audio(),
                                            mTranslationsBeans.getUk_audio(),
                                            mTranslationsBeans.getSource_language());

                                }
                                if (mUpdateHandler != null) {
                                    mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                if (translation_card_position < 0) {
                                    return;
                                }
                                listData.get(translation_card_position).isLoading = false;
                                listData.get(translation_card_position).isError = true;
                                sendUpdate(DATA_UPDATE);

                            }

                        });

                    } else {
                        ThreadPoolManager.getInstance().executor(() -> {
                            try {
                                TextTranslationBean mTranslationsBeans = translationProxy.getRequestApi().postTranslationText(ConversionUtils.Text2Map(
                                        listData.get(translation_card_position).title,
                                        mProvider != null ? mProvider
                                                .getLanguagePrimary() : "en",
                                        mProvider != null ? mProvider
                                                .getLanguageDestination() : "zh")).execute().body();
                                if (mTranslationsBeans == null) {
                                    if (translation_card_position < 0) {
                                        return;
                                    }
                                    listData.get(translation_card_position).isLoading = false;
                                    listData.get(translation_card_position).isError = true;
                                    if (mUpdateHandler != null) {
                                        mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                                    }
                                    return;
                                }
                                if (listData.size() > translation_card_position && translation_card_position > -1) {
                                    listData.get(translation_card_position).content = mTranslationsBeans.getTranslatedText();
                                    // contentType 1 marks text content, the same value queryData
                                    // assigns for input that is not an English word.
                                    listData.get(translation_card_position).contentType = 1;
                                    listData.get(translation_card_position).isLoading = false;
                                    listData.get(translation_card_position).isError = false;
                                    listData.get(translation_card_position).isSave = true;
                                }
                                if (mTextSelection != null) {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title,
                                            mTextSelection.getUrl(),
                                            mTextSelection.getChapterText(), 1,
                                            "", "", "", "",
                                            mTranslationsBeans.getDetectedSourceLanguage());
                                } else {
                                    mDataProvider.insertTranslationItem(listData.get(translation_card_position).title,
                                            null, null, 1, "", "", "", "",
                                            mTranslationsBeans.getDetectedSourceLanguage());
                                }
                                if (mUpdateHandler != null) {
                                    mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                if (translation_card_position < 0) {
                                    return;
                                }
                                listData.get(translation_card_position).isLoading = false;
                                listData.get(translation_card_position).isError = true;
                                sendUpdate(DATA_UPDATE);

                            }
                        });
                    }
                }

                // 字典内容更新
                if (listData.get(translation_card_position).dicTitle != null) {
                    // In text mode the dictionary request stores its result and saves history but
                    // changes no flags and posts no rebind.
                    ThreadPoolManager.getInstance().executor(() -> {
                        try {
                            WordTranslationBean mTranslationsBeans = translationProxy.getRequestApi().postTranslationWord(
                                    ConversionUtils.String2Map(listData.get(translation_card_position).dicTitle,
                                            mProvider != null ? mProvider.getLanguagePrimary() : "en",
                                            mProvider != null ? mProvider.getLanguageDestination() : "zh")).execute().body();
                            if (mTranslationsBeans == null) {
                                return;
                            }
                            if (translation_card_position < 0) {
                                return;
                            }
                            if (listData.size() > translation_card_position && translation_card_position > -1) {
                                listData.get(translation_card_position).dicTranslationBean = mTranslationsBeans;
                            }
                            if (mTextSelection != null) {
                                mDataProvider.insertTranslationItem(
                                        listData.get(translation_card_position).dicTitle,
                                        mTextSelection.getUrl(),
                                        mTextSelection.getChapterText(), 0,
                                        mTranslationsBeans.getUs_spelling(),
                                        mTranslationsBeans.getUk_spelling(),
                                        mTranslationsBeans.getUs_audio(),
                                        mTranslationsBeans.getUk_audio(),
                                        mTranslationsBeans.getSource_language());

                            } else {
                                mDataProvider.insertTranslationItem(
                                        listData.get(translation_card_position).dicTitle,
                                        null, null, 0,
                                        mTranslationsBeans.getUs_spelling(),
                                        mTranslationsBeans.getUk_spelling(),
                                        mTranslationsBeans.getUs_audio(),
                                        mTranslationsBeans.getUk_audio(),
                                        mTranslationsBeans.getSource_language());
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }

                    });
                }
            }
        }
        // Runs at once on the calling thread, before any request above returns, so the card
        // rebinds with its current bean state.
        setTranslationWordView();
    }

    /**
     * Prepares every bean, the wiki bean included, for a new word. A non-English word goes into
     * title in text mode, an English word into dicTitle in dictionary mode; old results are
     * dropped and loading set, and notifyDataSetChanged shows that at once. The wiki page is
     * fetched only if it is the current page; otherwise onPageSelected fetches it when the user
     * swipes there.
     */
    private void getCardContent(String word) {
        if (!WordHelper.isEnglishWord(word)) {
            for (TranslationDataBean tmpBean : listData) {
                tmpBean.isTakingwords = false;
                tmpBean.title = word;
                tmpBean.isLoading = true;
                tmpBean.wordTranslationBean = null;
                tmpBean.wiKiTranslationBean = null;
            }
        } else {
            for (TranslationDataBean tmpBean : listData) {
                tmpBean.isTakingwords = true;
                tmpBean.dicTitle = word;
                tmpBean.isLoading = true;
                tmpBean.dicTranslationBean = null;
                tmpBean.wiKiTranslationBean = null;
                tmpBean.isTakingSave = true;
            }
        }
        if (banner != null) {
            banner.getAdapter().notifyDataSetChanged();
        }
        String primaryLanguage = mProvider != null ? mProvider.getLanguagePrimary() : "en";
        String destinationLanguage = mProvider != null ? mProvider.getLanguageDestination() : "zh";
        // shouldSave is true, so the history entry carries the stored selection's URL and chapter
        // text.
        getData(word, primaryLanguage, destinationLanguage, true);
        setWikiEditText(word, true);
        if (translation_wiki_position > -1) {
            if (banner.getCurrentItem() == translation_wiki_position) {
                getWiKiData(word);
                UmeAnalytics.logEvent(mContext, "wiki_card_show");
            }
        }
    }

    /**
     * Does nothing unless a card position exists. English words use the word endpoint and fill the
     * dic fields in dictionary mode or the word fields otherwise; other text uses the text
     * endpoint and fills content. Success saves history and posts DATA_UPDATE then DATA_SYNC; a
     * null body or an exception marks the card errored and posts only DATA_UPDATE, leaving a retry
     * to the banner's error listener.
     */
    private void getData(String title, String primaryLanguage, String destinationLanguage, boolean shouldSave) {
        if (translation_card_position < 0) {
            return;
        }
        if (WordHelper.isEnglishWord(title)) {
            ThreadPoolManager.getInstance().executor(() -> {
                try {
                    WordTranslationBean mTranslationsBeans = translationProxy.getRequestApi().postTranslationWord(ConversionUtils.String2Map(
                            title, primaryLanguage, destinationLanguage)).execute().body();
                    if (mTranslationsBeans == null) {
                        if (translation_card_position < 0) {
                            return;
                        }
                        listData.get(translation_card_position).isLoading = false;
                        listData.get(translation_card_position).isError = true;
                        if (mUpdateHandler != null) {
                            mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                        }
                        return;
                    }
                    if (listData.size() > translation_card_position && translation_card_position > -1) {
                        if (listData.get(translation_card_position).isTakingwords) {
                            listData.get(translation_card_position).dicTranslationBean = mTranslationsBeans;
                            listData.get(translation_card_position).dicTitle = title;
                            listData.get(translation_card_position).isTakingSave = true;
                        } else {
                            listData.get(translation_card_position).wordTranslationBean = mTranslationsBeans;
                            listData.get(translation_card_position).title = title;
                            listData.get(translation_card_position).isSave = true;
                        }
                        listData.get(translation_card_position).isLoading = false;
                        listData.get(translation_card_position).isError = false;
                    }
                    // Without shouldSave or a stored selection, a word entry is saved with empty
                    // URL and chapter strings; the text branch below passes null instead.
                    if (shouldSave && mTextSelection != null) {
                        mDataProvider.insertTranslationItem(title, mTextSelection.getUrl(), mTextSelection.getChapterText(), 0,
                                mTranslationsBeans.getUs_spelling(), mTranslationsBeans.getUk_spelling(), mTranslationsBeans.getUs_audio(),
                                mTranslationsBeans.getUk_audio(), mTranslationsBeans.getSource_language());

                    } else {
                        mDataProvider.insertTranslationItem(title, "", "", 0, mTranslationsBeans.getUs_spelling(),
                                mTranslationsBeans.getUk_spelling(), mTranslationsBeans.getUs_audio(),
                                mTranslationsBeans.getUk_audio(), mTranslationsBeans.getSource_language());
                    }

                    sendUpdate(DATA_UPDATE);
                    sendUpdate(DATA_SYNC);

                } catch (Exception e1) {
                    e1.printStackTrace();
                    if (translation_card_position < 0) {
                        return;
                    }
                    listData.get(translation_card_position).isLoading = false;
                    listData.get(translation_card_position).isError = true;
                    sendUpdate(DATA_UPDATE);
                }
            });
        } else {
            ThreadPoolManager.getInstance().executor(() -> {
                try {
                    TextTranslationBean mTextTranslationBeans = translationProxy.getRequestApi().postTranslationText(ConversionUtils.Text2Map(
                            title, primaryLanguage, destinationLanguage)).execute().body();
                    if (mTextTranslationBeans == null) {
                        if (translation_card_position < 0) {
                            return;
                        }
                        listData.get(translation_card_position).isLoading = false;
                        listData.get(translation_card_position).isError = true;
                        if (mUpdateHandler != null) {
                            mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                        }
                        return;
                    }
                    if (listData.size() > translation_card_position && translation_card_position > -1) {
                        listData.get(translation_card_position).content = mTextTranslationBeans.getTranslatedText();
                        listData.get(translation_card_position).title = title;
                        listData.get(translation_card_position).contentType = 1;
                        listData.get(translation_card_position).isLoading = false;
                        listData.get(translation_card_position).isError = false;
                        listData.get(translation_card_position).isSave = true;
                    }
                    if (shouldSave && mTextSelection != null) {
                        mDataProvider.insertTranslationItem(title, mTextSelection.getUrl(), mTextSelection.getChapterText(), 1,
                                "", "", "", "", mTextTranslationBeans.getDetectedSourceLanguage());

                    } else {
                        mDataProvider.insertTranslationItem(title, null, null, 1, "", "", "", "",
                                mTextTranslationBeans.getDetectedSourceLanguage());

                    }

                    if (mUpdateHandler != null) {
                        mUpdateHandler.sendEmptyMessage(DATA_UPDATE);
                    }
                    if (mUpdateHandler != null) {
                        mUpdateHandler.sendEmptyMessage(DATA_SYNC);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    if (translation_card_position < 0) {
                        return;
                    }
                    listData.get(translation_card_position).isLoading = false;
                    listData.get(translation_card_position).isError = true;
                    sendUpdate(DATA_UPDATE);

                }
            });
        }

    }

    /**
     * Returns 0 for positive input and the magnitude otherwise: −30 gives 30, 12 gives 0, 0 gives
     * 0.
     */
    private int getNotZero(int leftMove) {
        int tmpMove = 0;
        if (leftMove > 0)
            return tmpMove;
        return Math.abs(leftMove);
    }

    /**
     * Mirror of getNotZero: −30 gives 0, 12 gives 12, 0 gives 0.
     */
    private int getNotZeroBack(int leftMove) {
        int tmpMove = 0;
        if (leftMove < 0)
            return tmpMove;
        return Math.abs(leftMove);
    }

    /**
     * Starts at most one wiki request at a time: a call while isWikiRequest is set is dropped, not
     * queued. The flag is cleared first on both the success and the failure paths. A success
     * records wikiTitle, which onPageSelected compares case-insensitively to skip fetching the
     * same term again.
     */
    private void getWiKiData(String title) {
        if (title == null) {
            return;
        }
        if (isWikiRequest) {
            return;
        }
        if (translation_wiki_position < 0) {
            return;
        }
        isWikiRequest = true;
        // banner 中未设置标题，手动添加
        listData.get(translation_wiki_position).title = title;
        ThreadPoolManager.getInstance().executor(() -> {
            try {
                WiKiTranslationBean mWiKiTranslationBeans = translationProxy.getRequestApiWK().postTranslationWikipedia(ConversionUtils.wiki2Map(title)).execute().body();
                isWikiRequest = false;
                // A null body marks the wiki page errored and still posts WIKI_UPDATE so it leaves
                // the loading state.
                if (mWiKiTranslationBeans == null) {
                    if (translation_wiki_position < 0) {
                        return;
                    }
                    listData.get(translation_wiki_position).isLoading = false;
                    listData.get(translation_wiki_position).isError = true;
                    if (mUpdateHandler != null) {
                        mUpdateHandler.sendEmptyMessage(WIKI_UPDATE);
                    }
                    return;
                }
                wikiTitle = title;
                if (listData.size() > translation_wiki_position && translation_wiki_position > -1) {
                    listData.get(translation_wiki_position).wiKiTranslationBean = mWiKiTranslationBeans;
                    listData.get(translation_wiki_position).contentType = 0;
                    listData.get(translation_wiki_position).translationType = 1;
                    listData.get(translation_wiki_position).title = title;
                    listData.get(translation_wiki_position).isLoading = false;
                    listData.get(translation_wiki_position).isError = false;
                }
                if (mUpdateHandler != null) {
                    mUpdateHandler.sendEmptyMessage(WIKI_UPDATE);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
                isWikiRequest = false;
                if (translation_wiki_position < 0) {
                    return;
                }
                listData.get(translation_wiki_position).isLoading = false;
                listData.get(translation_wiki_position).isError = true;
                sendUpdate(WIKI_UPDATE);

            }
        });

    }

    /**
     * Reads mUpdateHandler once, since destroy can null it on the main thread while a pool thread
     * is about to post.
     */
    private void sendUpdate(int what) {
        UpdateHandler handler = mUpdateHandler;
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Order matters: setTranslationSettingData replaces listData and fixes both positions before
     * the adapter is built from them, and screenHeight must already be set. The banner gets no
     * rounding, no auto loop and starts on the last item; listeners are attached next, and the
     * touch band is computed last with the same formula as onConfigurationChanged.
     */
    private void initView() {
        AppBus.getInstance().register(this);
        mUpdateHandler = new UpdateHandler(this);
        LayoutInflater.from(mContext).inflate(R.layout.layout_translation_tap_view, this);
        banner = findViewById(R.id.banner);
        setTranslationSettingData();
        translationHomeAdapter = new TranslationHomeAdapter(mContext, listData, screenHeight, DataProvider.getInstance().getAppSettings().isNightMode(),
                isPad());
        banner.setAdapter(translationHomeAdapter, false);
        // The first gallery argument is 20 when both the wiki and card pages exist and 6
        // otherwise; setTranslationSettingData has just set both positions.
        if (translation_wiki_position >= 0 && translation_card_position >= 0) {
            banner.setBannerGalleryEffect(20, 6, 10, 1f);
        } else {
            banner.setBannerGalleryEffect(6, 6, 10, 1f);
        }

        banner.setBannerRound(0);
        banner.isAutoLoop(false);
        banner.setCurrentItem(listData.size() - 1, false);
        banner.setOnTranslationListener((text, type) -> {
            // Type 0 is a query typed into the card: the card leaves dictionary mode so getData
            // writes into the title and word fields, and the wiki page is reset to the same
            // trimmed text without fetching. Any other type is a wiki search that resets and
            // fetches the wiki page.
            if (type == 0) {
                // 用于 banner 界面手动输入翻译查询
                if (listData.size() > translation_card_position) {
                    listData.get(translation_card_position).isTakingwords = false;
                }
                queryData(text);
                setWikiEditText(text.toString().trim(), true);

            } else {
                // 用于侧边wiki 界面手动输入显示 点击搜索进行 wiki 词条翻译
                setWikiEditText(text.toString(), true);
                getWiKiData(text.toString());
            }
        });
        banner.setOnErrorListener((text, type) -> {
            // 错误重新请求回调
            if (type) {
                if (translation_card_position > -1) {
                    if (text != null) {
                        listData.get(translation_card_position).isError = false;
                        listData.get(translation_card_position).isLoading = true;
                        String primaryLanguage = mProvider != null ? mProvider.getLanguagePrimary() : "en";
                        String destinationLanguage = mProvider != null ? mProvider.getLanguageDestination() : "zh";
                        getData(text, primaryLanguage, destinationLanguage, listData.get(translation_card_position).isTakingwords);
                        (banner.getAdapter()).notifyItemChanged(translation_card_position);
                    }
                }
            } else {
                getWiKiData(text);
            }
        });

        // 显示或隐藏 点击返回，或者进行其他 move 操作
        banner.setOnTranslationOtherListener(() -> {
            onKeyBack();
        });
        banner.setOnTranslationGoToUrlListener((type, text) -> {
            // A null text becomes empty. Type 0 opens the English Wikipedia article for the text,
            // 1 a Google search that follows incognito mode, 2 SearchDataManager.startSearch
            // (refused with a toast when empty), 3 the features settings screen with the language
            // flag; each then closes the card, and other types do nothing.
            if (text == null) {
                text = "";
            }
            if (type == 0) {
                String json = "https://en.wikipedia.org/wiki/" + text;
                BrowserUtils.openUrl(mContext, json, true);
                onKeyBack();
                Bundle bundle = new Bundle();
                bundle.putString("word", text);
                UmeAnalytics.logEvent(mContext, "wiki_card_to_web", bundle);

            } else if (type == 1) {
                SearchDataManager.getInstance(mContext).startGoogleSearch(text, BrowserManager.getInstance().getSettings().isIncognitoMode());
                onKeyBack();
                Bundle bundle = new Bundle();
                bundle.putString("word", text);
                UmeAnalytics.logEvent(mContext, "translate_card_to_google", bundle);

            } else if (type == 2) {
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(mContext, mContext.getString(R.string.please_input_something), Toast.LENGTH_SHORT).show();
                    return;
                }
                SearchDataManager.getInstance(mContext).startSearch(text, false);
                onKeyBack();
                Bundle bundle = new Bundle();
                bundle.putString("word", text);
                UmeAnalytics.logEvent(mContext, "translate_card_go_web_url", bundle);
            } else if (type == 3) {
                // A missing settings activity is ignored; the card still closes.
                try {
                    Intent intent = new Intent(mContext, FeaturesSettingActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("nightMode", DataProvider.getInstance().getAppSettings().isNightMode());
                    intent.putExtra("language", true);
                    mContext.startActivity(intent);
                    UmeAnalytics.logEvent(mContext, "setting_features");
                } catch (ActivityNotFoundException e) {
                }
                onKeyBack();
            }
        });

        // 收藏状态变化回调
        banner.setOnSaveDataListener((type, title, savedLanguage) -> {
            // 1、2 取消闪卡
            if (type == 1) {
                // Types 1 and 2 differ only in the boolean passed to cancelFlashCard, both with
                // the current language pair; other types are ignored.
                mDataProvider.cancelFlashCard(title, false, mProvider.getLanguagePrimary(), mProvider.getLanguageDestination(), null);
            } else if (type == 2) {
                mDataProvider.cancelFlashCard(title, true, mProvider.getLanguagePrimary(), mProvider.getLanguageDestination(), null);
            }
        });

        // 滑动 指定 数据
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Landing on the wiki page fetches only when its title differs, ignoring case,
                // from the last successful wiki fetch, so swiping back and forth does not repeat
                // the request.
                if (translation_wiki_position > -1) {
                    if (position == translation_wiki_position && !wikiTitle.equalsIgnoreCase(listData.get(translation_wiki_position).title)) {
                        getWiKiData(listData.get(translation_wiki_position).title);
                        UmeAnalytics.logEvent(mContext, "wiki_card_show");
                    }
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
        onNightModeChange(DataProvider.getInstance().getAppSettings().isNightMode());
        // Band where touches on a closed card are accepted: from 360 dp up to 200 dp above the
        // screen bottom.
        height_Top = screenHeight - (int) UiUtils.dp2px((float) 200) - (int) UiUtils.dp2px(160);
        height_Bottom = screenHeight - (int) UiUtils.dp2px((float) 200);
    }

    /**
     * Decides whether an ACTION_DOWN starts a gesture here, using the event's Y and the lastX
     * stored just before. While closed, touches outside the vertical band are refused. With isshow
     * set, the part of the band more than 80 dp below its top accepts only an edge strip;
     * elsewhere a closed card closes and refuses. Otherwise a closed card accepts only near its
     * edge, and an open card accepts anything.
     */
    private boolean isInterceptTouchEvent(MotionEvent event) {
        // 超过滑动区域，不拦截事件
        // 当前页面位置大于 卡片 的底部坐标减去 tap区域的坐标时候(最小)
        if (event.getY() > height_Bottom && !isSlided()) {
            if (isshow) {
                setSlidedHide(false, 200);
            }
            return false;
        }
        // 当前页面位置小于 卡片 的底部坐标减去 tap区域的坐标时候(最大)
        if (event.getY() < height_Top && !isSlided()) {
            if (isshow) {
                setSlidedHide(false, 200);
            }
            return false;
        }

        if (isshow) {
            // card 上侧区域
            if (event.getY() > height_Top + UiUtils.dp2px((float) 80) && event.getY() < height_Bottom) {
                if (!direction) {
                    // A quarter of the width plus card_item: on a 1080 px screen with card_item
                    // 30, lastX must be below 270 + 30 = 300, or above 780 for direction true.
                    return lastX < screenWidth / 4f + card_item;
                } else {
                    return lastX > screenWidth - (screenWidth / 4f + card_item);
                }
            } else {
                // 下侧
                if (!isSlided()) {
                    setSlidedHide(false, 200);
                    return false;
                }
            }
            return true;
        }

        if (!direction) {// 滑动至左侧 角度，
            // With dp2px(40) at 80 px, a closed card accepts a down at lastX 60 but not 100;
            // direction true measures the same strip from the right edge.
            return !(lastX > BannerUtils.dp2px((float) 40)) || isSlided();
        } else { // 滑动至右侧 角度，

            return !(lastX < screenWidth - BannerUtils.dp2px((float) 40)) || isSlided();
        }
    }

    private boolean isPad() {
        // Counts as a tablet when the smallest screen width is at least 600 dp; the result is
        // passed to the adapter.
        return getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Handles a query typed into the card: contentType is set from the trimmed text, 0 for an
     * English word and 1 otherwise, the search is logged, and getData runs with shouldSave false,
     * so the history entry has no page URL or chapter.
     */
    private void queryData(Object text) {
        if (text == null) {
            return;
        }
        if (listData.size() > translation_card_position && translation_card_position > -1) {
            if (WordHelper.isEnglishWord(text.toString().trim())) {
                listData.get(translation_card_position).contentType = 0;
            } else {
                listData.get(translation_card_position).contentType = 1;
            }
        }
        UmeAnalytics.logEvent(mContext, "translate_card_search",
                UmeAnalytics.createLogWordBundle(
                        text.toString().trim(),
                        mProvider.getLanguagePrimary(),
                        mProvider.getLanguageDestination()
                )
        );
        String primaryLanguage = mProvider != null ? mProvider.getLanguagePrimary() : "en";
        String destinationLanguage = mProvider != null ? mProvider.getLanguageDestination() : "zh";
        // banner 中点击翻译的时候 手动添加
        getData(text.toString().trim(), primaryLanguage, destinationLanguage, false);
    }

    /**
     * Fixes the pages at wiki 0 and card 1, replaces listData with the beans from
     * getTranslationSetData3 and forces the view visible; initView calls it before building the
     * adapter.
     */
    private void setTranslationSettingData() {
        setVisibility(VISIBLE);
        translation_card_position = 1;
        translation_wiki_position = 0;
        listData = TranslationDataBean.getTranslationSetData3();
    }

    /**
     * Resets the wiki bean to the new text with loading shown and any error hidden, then rebinds
     * it; it does not fetch, so callers that want data also call getWiKiData.
     */
    private void setWikiEditText(String text, boolean isTransWorld) {
        // 翻译设置为wiki 可以在banner显示
        if (translation_wiki_position > -1) {
            listData.get(translation_wiki_position).title = text;
            listData.get(translation_wiki_position).isTakingwords = isTransWorld;
            // 每次设置 wiki 设置加载中为 true，显示加载框，或者隐藏错误框
            listData.get(translation_wiki_position).isLoading = true;
            listData.get(translation_wiki_position).isError = false;
        }
        setTranslationWiKiView();
    }

    private void syncDataQuest() {
        // Runs both sync updates one after the other on a single pool thread once DATA_SYNC
        // reaches the handler.
        ThreadPoolManager.getInstance().executor(() -> {
            SyncTranslationDataProvider.getInstance(mContext).updateSyncData();
            SyncTranslationDataProvider.getInstance(mContext).updateSyncTextData();
        });
    }

    /**
     * Handler built on WeakHandler with this view as its referent; as an inner class its cases
     * call this view's methods directly. Pool threads post codes here so rebinds and syncs start
     * on the handler's thread, not on the request thread.
     */
    public class UpdateHandler extends WeakHandler<TranslationTapView> {
        public UpdateHandler(TranslationTapView t) {
            super(t);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WIKI_UPDATE:
                    setTranslationWiKiView();
                    break;
                case DATA_UPDATE:
                    setTranslationWordView();
                    break;
                case DATA_SYNC:
                    syncDataQuest();
                    break;

            }
        }
    }

    /**
     * Gives one 100 ms buzz per long press: ACTION_MOVE may call this on every later move, but
     * isLongClick is already true after the first. Any exception from the vibrator is ignored.
     */
    private void vibrate() {
        if (!isLongClick) {
            try {
                ((Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE))
                        .vibrate(100);
            } catch (Exception e) {
                // ignored if could not vibrate
            }
        }
    }
}
