/*
 * Draws one bitmap as a floating button that the user can drag anywhere on screen; on release it
 * animates to the nearest edge and saves that edge position in the app settings. The position
 * lives in dstRect. init seeds it from saved settings, onTouchEvent moves it during a drag,
 * clampToBounds and snapToEdge constrain it, and animateTo interpolates it frame by frame before
 * onDraw paints the bitmap there. A release within 100 ms of touch-down also fires the registered
 * click listener. resetPosition re-reads the screen size and re-snaps.
 */
package com.braranor.browser.mini.ui.fullscreen;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.settings.IAppSettings;
import com.braranor.commontools.utils.DensityUtils;
import com.wordly.translate.browser.R;

/**
 * @Description:自定义View实现可随意拖动的悬浮按钮
 */
public class DragImageButton extends View {

    public Context context;
    public IAppSettings appSettings;

    public Bitmap bitmap;
    public int bitmapWidth;
    public int bitmapHeight;
    public Paint paint;
    /**
     * srcRect always covers the whole bitmap. dstRect is the on-screen position, and every method
     * that moves it rebuilds right and bottom so it stays bitmapWidth by bitmapHeight.
     */
    public Rect srcRect,dstRect;
    public long touchDownTime;
    public int screenWidth;
    public int screenHeight;

    public OnDragButtonClickListener clickListener;

    public int startLeft;
    public int targetLeft;
    public int startTop;
    public int targetTop;

    public DragImageButton(Context context) {
        this(context, null);
    }

    public DragImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public final void init() {
        this.context = getContext();
        appSettings = DataProvider.getInstance().getAppSettings();
        //悬浮球图片
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_drag_image_button);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        screenWidth = DensityUtils.screenWidth(context);
        screenHeight = DensityUtils.screenHeight(context);
        // 资源图片矩形数据
        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);

        //默认位置：靠右，距底部两个按钮高度
        int defaultX = screenWidth - bitmapWidth;
        // Example: on a 1080x1920 screen with a 120x120 bitmap, the default is left 960, top 1680:
        // flush right and two button heights above the bottom.
        int defaultY = screenHeight - bitmapHeight * 2;

        int x = appSettings.getDragButtonLeft(defaultX);
        int y = appSettings.getDragButtonTop(defaultY);
        dstRect = new Rect(x, y, x + bitmapWidth, y + bitmapHeight);

        paint = new Paint();
        paint.setAntiAlias(false);
        paint.setColor(Color.RED);
    }

    /**
     * Screen size is cached, so it is re-read before clamping and snapping; otherwise the new
     * bounds would be checked against the old width and height.
     */
    public void resetPosition() {
        screenWidth = DensityUtils.screenWidth(context);
        screenHeight = DensityUtils.screenHeight(context);
        //根据屏幕宽高，位置约束
        clampToBounds();
        //根据左右位置，吸附效果
        snapToEdge();
        invalidate();
    }

    /**
     * Keeps the whole bitmap on screen. A negative coordinate becomes 0, and one whose far edge
     * would pass the screen becomes screen size minus bitmap size. Right and bottom are then
     * rebuilt from left and top.
     */
    public final void clampToBounds() {
        if (dstRect.left < 0) {
            dstRect.left = 0;
        } else {
            if (dstRect.left + bitmapWidth > screenWidth) {
                dstRect.left = screenWidth - bitmapWidth;
            }
        }

        if (dstRect.top < 0) {
            dstRect.top = 0;
        } else {
            if (dstRect.top + bitmapHeight > screenHeight) {
                dstRect.top = screenHeight - bitmapHeight;
            }
        }
        dstRect.right = dstRect.left + bitmapWidth;
        dstRect.bottom = dstRect.top + bitmapHeight;
    }

    //靠近上下1/8区域时吸附到上下边，否则吸附到左右边
    public final void snapToEdge() {
        // Example with a 1920-high screen: a top below 240 snaps up to 0, and a bottom past 1680
        // sets top to the bottom edge. In both cases left is only clamped, not moved to a side.
        if (dstRect.top < screenHeight / 8) {
            if (dstRect.left < 0) {
                dstRect.left = 0;
            } else {
                if (dstRect.left + bitmapWidth > screenWidth) {
                    dstRect.left = screenWidth - bitmapWidth;
                }
            }
            dstRect.top = 0;
        } else if (dstRect.bottom > screenHeight * 7 / 8) {
            if (dstRect.left < 0) {
                dstRect.left = 0;
            } else {
                if (dstRect.left + bitmapWidth > screenWidth) {
                    dstRect.left = screenWidth - bitmapWidth;
                }
            }
            dstRect.top = screenHeight - bitmapHeight;
        } else{
            // Middle band: left is compared with the position that would centre the bitmap. With
            // width 1080 and bitmap 120 that is 480, so left 400 goes to 0 and left 600 goes to
            // 960.
            if(dstRect.left <  (screenWidth  / 2 - bitmapWidth / 2)){
                dstRect.left = 0;
            }else{
                dstRect.left = screenWidth - bitmapWidth;
            }
        }
        dstRect.right = dstRect.left + bitmapWidth;
        dstRect.bottom = dstRect.top + bitmapHeight;
    }


    /**
     * The endpoints are stored in fields because the listener reads them from the view, not from
     * the arguments. A later call overwrites them and so redirects any animation still running.
     */
    public void animateTo(int startLeft,int startTop,int targetLeft,int targetTop,long duration){
        this.startLeft = startLeft;
        this.startTop = startTop;
        this.targetLeft = targetLeft;
        this.targetTop = targetTop;
        ValueAnimator va = ValueAnimator.ofFloat(0, 1);
        va.setDuration(duration);
        va.setInterpolator(new AccelerateInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();
                // Linear interpolation on the accelerated fraction: at scale 0.5, moving from left
                // 400 to 0 gives left 200.
                int left = (int) (scale * (DragImageButton.this.targetLeft - DragImageButton.this.startLeft) + DragImageButton.this.startLeft);
                int top = (int) (scale * (DragImageButton.this.targetTop - DragImageButton.this.startTop) + DragImageButton.this.startTop);
                if (dstRect == null){
                    dstRect = new Rect(left, top, left + bitmapWidth, top + bitmapHeight);
                }
                dstRect.left = left;
                dstRect.right = left + bitmapWidth;
                dstRect.top = top;
                dstRect.bottom = top + bitmapHeight;
                postInvalidate();
            }
        });
        va.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // 绘制小球
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (dstRect.contains(x, y)) {//触摸在bitmap区域内
                    touchDownTime = System.currentTimeMillis();
                } else{
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                dstRect.left = x - bitmapWidth / 2;
                dstRect.top = y - bitmapHeight / 2;
                clampToBounds();
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dstRect.left = x - bitmapWidth / 2;
                dstRect.top = y - bitmapHeight / 2;
                // snapToEdge puts dstRect at its final edge position. The distance from the
                // finger-centred point to that position then sets the animation length.
                snapToEdge();
                int dX = Math.abs(dstRect.left - (x - bitmapWidth/2));
                int dY = Math.abs(dstRect.top - (y - bitmapHeight/2));
                // The duration in ms is a quarter of the larger axis distance. For example,
                // snapping from left 400 to 0 with no vertical change gives 100 ms.
                int speed = dX > dY ? dX/4 : dY/4;
                appSettings.setDragButtonPosition(dstRect.left,dstRect.top);
                // The animation restarts from the finger-centred point, overwriting the snapped
                // dstRect on its first frame, and slides to the snapped target that was just
                // saved.
                animateTo(x - bitmapWidth / 2,
                        y - bitmapHeight / 2,
                        dstRect.left,
                        dstRect.top,
                        speed);
                // A release under 100 ms after touch-down counts as a tap. The listener fires
                // after the snap animation has started, and false is returned.
                if ((System.currentTimeMillis() - touchDownTime) < 100) {
                    clickListener.onClick();
                    return false;
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * This overloads View.setOnClickListener with another parameter type. A listener has to be set
     * before the first tap, because onTouchEvent calls it directly.
     */
    public void setOnClickListener(OnDragButtonClickListener l){
        this.clickListener = l;
    }

    public interface OnDragButtonClickListener{
        void onClick();
    }

}
