/*
 * Slides the top bar up (translationY from 0 to -topHeight) and the bottom bar down (0 to
 * bottomHeight) in step with vertical drags fed to onTouchEvent. On finger lift it animates any
 * partly shown bar to the nearer end. Offsets are read back from the views' translationY, so the
 * views themselves hold the state. Top bar changes go to the listener via onOffsetChanged, and
 * applyTabState asks it for a slide through onSlideRequested.
 */
package ui.toolbar;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import app.tab.Tab;
import app.browser.tab.TabManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.wordly.translate.browser.R;

public class ToolbarSlideController {
    public final Context appContext;
    public final TabManager tabModelSelector;

    /**
     * Pixels of the top bar left visible by snapTopBarToProgress.
     */
    public final int progressHeight;
    public final View topView;
    /**
     * Not final: onOrientationChanged reloads it from the landscape or portrait dimension.
     */
    public int topHeight;
    public final View bottomView;
    public final int bottomHeight;
    public ToolbarOffsetListener listener;
    public final IAppSettings appSettings;

    /**
     * Last pointer position, so each move event applies only the distance since the previous
     * event.
     */
    public int lastX, lastY;

    public ToolbarSlideController(Activity activity, TabManager tabModelSelector,
                                  View topView, View progressView, int topHeightRes, View bottomView, int bottomHiddenHeightRes) {
        this.appContext = activity.getApplicationContext();
        this.tabModelSelector = tabModelSelector;
        this.topView = topView;
        this.topHeight = activity.getResources().getDimensionPixelSize(topHeightRes);
        this.progressHeight = activity.getResources().getDimensionPixelSize(R.dimen.toolbar_progress_height);
        this.bottomView = bottomView;
        this.bottomHeight = activity.getResources().getDimensionPixelSize(bottomHiddenHeightRes);
        appSettings = DataProvider.getInstance().getAppSettings();
    }



    public boolean onTouchEvent(MotionEvent event) {
        final Tab tab = tabModelSelector.getCurrentTab();
        if (tab == null || tab.isRestoring()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Only moves that are more vertical than horizontal slide the bars.
                if (Math.abs((int) event.getX() - lastX) < Math.abs((int) event.getY() - lastY)) {
                    // Once the bottom bar is off its rest position the drag is always followed;
                    // otherwise only with auto-hide on and the tab neither playing nor showing an
                    // error.
                    if (isBottomBarHidden() || (!tab.isPlaying() && !tab.isShowingError() && appSettings.isAutoHideToolbar())) {
                        // Dragging up gives a negative dy, which raises the top bar and lowers the
                        // bottom bar.
                        scrollTopBy((int) (event.getY() - lastY));
                        scrollBottomBy((int) (event.getY() - lastY));
                    }
                }
                lastX = (int) event.getX();
                lastY = (int) event.getY();
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Unlike the move case, the error state is not checked here.
                if (isBottomBarHidden() || (!tab.isPlaying() && appSettings.isAutoHideToolbar())) {
                    showTopBar();
                    showBottomBar();
                }
                lastX = 0;
                lastY = 0;
                break;
        }
        // Returning false leaves the event unconsumed, so this controller only watches touches.
        return false;
    }

    public void setListener(ToolbarOffsetListener listener) {
        this.listener = listener;
    }

    /**
     * Snaps a partly shown top bar to fully shown or hidden with an animation
     */
    public final void showTopBar() {
        int topOffset = (int) topView.getTranslationY();
        if (topOffset <= -topHeight || topOffset >= 0) return;
        int partialHeight = topHeight / 2;
        // Example: with topHeight 100, an offset of -30 is above the half mark of -50 and animates
        // to 0, while -70 animates to -100.
        int desY = topOffset > -partialHeight ? 0 : -topHeight;
        final ValueAnimator animator = ValueAnimator.ofInt(topOffset, desY).setDuration(200);
        animator.addUpdateListener(animation -> onTopAnimationUpdate(animation));
        animator.start();
    }

    /**
     * Snaps a partly shown bottom bar to fully shown or hidden with an animation
     */
    public final void showBottomBar() {
        int bottomOffset = (int) bottomView.getTranslationY();
        if (bottomOffset <= 0 || bottomOffset >= bottomHeight) return;
        int partialHeight = bottomHeight / 2;
        int desY = bottomOffset > partialHeight ? 0 : bottomHeight;
        final ValueAnimator animator = ValueAnimator.ofInt(bottomOffset, desY).setDuration(200);
        animator.addUpdateListener(animation -> onBottomAnimationUpdate(animation));
        animator.start();
    }


    private void onTopAnimationUpdate(ValueAnimator animator) {
        int topOffset = (int) topView.getTranslationY();
        // The animated absolute value is turned into a delta so the clamping and listener call in
        // scrollTopBy still apply.
        int dy = (Integer) animator.getAnimatedValue() - topOffset;
        scrollTopBy(dy);
    }

    private void onBottomAnimationUpdate(ValueAnimator animator) {
        int bottomOffset = (int) bottomView.getTranslationY();
        int dy = (Integer) animator.getAnimatedValue() - bottomOffset;
        scrollBottomBy(dy);
    }

    /**
     * Scrolls the top view by the given amount
     * @param dy The amount to scroll by
     */
    public final boolean scrollTopBy(int dy) {
        if (dy == 0) {
            return false;
        }
        int topOffset = (int) topView.getTranslationY();
        // Acts only when the bar can still move in that direction, then clamps to -topHeight..0;
        // example: offset -90, dy -30 and topHeight 100 give -120, clamped to -100.
        if ((dy > 0 && topOffset < 0) || (dy < 0 && topOffset > -topHeight)) {
            int desOffset = topOffset + dy;
            if (desOffset < 0) {
                desOffset = desOffset <= -topHeight ? -topHeight : desOffset;
            } else {
                desOffset = 0;
            }
            topView.setTranslationY(desOffset);
            if (listener != null) {
                listener.onOffsetChanged(desOffset);
            }
            return true;
        }
        return false;
    }

    /**
     * Scrolls the bottom view by the given amount
     * @param dy The amount to scroll by
     */
    public final boolean scrollBottomBy(int dy) {
        if (dy == 0) {
            return false;
        }
        int bottomOffset = (int) bottomView.getTranslationY();
        // The sign is inverted compared with the top bar: a positive dy reveals the bar by
        // lowering its offset. Example: bottomHeight 56, offset 10 and dy -60 give 70, clamped to
        // 56. The listener is not told about bottom changes.
        if ((dy > 0 && bottomOffset > 0) || (dy < 0 && bottomOffset < bottomHeight)) {
            int desOffset = bottomOffset - dy;
            if (desOffset < bottomHeight) {
                desOffset = desOffset > 0 ? desOffset : 0;
            } else {
                desOffset = bottomHeight;
            }
            bottomView.setTranslationY(desOffset);
            return true;
        }
        return false;
    }


    public void hideBottomBar() {
        bottomView.setTranslationY(bottomHeight);
    }

    public void showBottomBarNow() {
        bottomView.setTranslationY(0);
    }

    public void hideTopBar() {
        topView.setTranslationY(-topHeight);
        // The listener hears about direct hide and show only while auto-hide is enabled.
        if (listener != null && appSettings.isAutoHideToolbar()) {
            listener.onOffsetChanged(-topHeight);
        }
    }

    public void showTopBarNow() {
        topView.setTranslationY(0);
        if (listener != null && appSettings.isAutoHideToolbar()) {
            listener.onOffsetChanged(0);
        }
    }

    public void snapTopBar() {
        // Any partly hidden top bar snaps fully hidden, never back to shown.
        if ((int) topView.getTranslationY() < 0) {
            topView.setTranslationY(-topHeight);
        }
    }

    public void snapTopBarToProgress() {
        if ((int) topView.getTranslationY() < 0) {
            // Example: topHeight 100 and progressHeight 4 leave the bar at -96, keeping a 4 pixel
            // strip in view.
            topView.setTranslationY(-topHeight + progressHeight);
        }
    }

    public final boolean isBottomBarHidden() {
        int bottomOffset = (int) bottomView.getTranslationY();
        // Counts a partly hidden bar as hidden too.
        return bottomOffset != 0;
    }

    public void onOrientationChanged(boolean isLandscape) {
        int heightRes = isLandscape ? com.braranor.commontools.R.dimen.horizontal_toolbar_height : com.braranor.commontools.R.dimen.toolbar_height;
        topHeight = appContext.getResources().getDimensionPixelSize(heightRes);
        // topHeight must be updated first since applyTabState passes it to the listener.
        applyTabState(tabModelSelector.getCurrentTab(), isLandscape);
    }

    public void applyTabState(Tab tab, boolean isLandscape) {
        if (tab == null) {
            return;
        }
        boolean autoHideToolbar = appSettings.isAutoHideToolbar();
        boolean isPlaying = tab.isPlaying();
        if (isLandscape) {
            // listener is used without a null check, so setListener must be called before this;
            // landscape passes 0 instead of bottomHeight.
            listener.onSlideRequested(-1, topHeight, 0);
        } else {
            listener.onSlideRequested(-1, topHeight, bottomHeight);
        }

        // A playing tab gets the top bar hidden at once, any other tab gets it shown at once.
        if (isPlaying) {
            hideTopBar();
        } else {
            showTopBarNow();
        }
    }

    /**
     * An interface for getting notified of toolbar offset changes
     */
    public interface ToolbarOffsetListener {

        /**
         * Called when the top toolbar was offset
         * @param offset The offset
         */
        void onOffsetChanged(int offset);

        /**
         * Receives -1, the current top height and the bottom height, or 0 in landscape, from
         * applyTabState.
         */
        void onSlideRequested(int l, int t, int r);
    }
}
