/*
 * Draws a circular progress ring with a play or pause icon in the middle and drives the ring with
 * a ValueAnimator on a 0 to 1000 scale. setProgressCount starts a run, or pauses one already
 * playing; stopPlay also pauses, and a later setProgressCount resumes from the kept progress for
 * the remaining time. Play state, remaining repeats and progress are shared by these methods and
 * the animator listeners, which report state changes and repeat completions to an
 * OnFlashAutoListener. A measure pass must precede drawing, since onMeasure builds the arc bounds
 * and gradient.
 */
package com.braranor.translation.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.translation.R;
import com.braranor.translation.listener.OnFlashAutoListener;

public class CircularProgressView extends View {
    private Paint mBackPaint;
    private Paint mProgPaint;
    private Paint mCenterPaint;
    private Paint mImagePaint;
    private RectF mRectF;
    private int[] mColorArray;
    private Bitmap bitmap;
    private Bitmap bitmapPause;
    private OnFlashAutoListener onFlashAutoListener;
    private ValueAnimator animator;
    /**
     * onDraw shows the grey back ring in states 1 and 2 and the pause icon only in state 1.
     */
    private int isPlay = 0;//0停止   1播放中   2暂停
    private long duration = 4000;
    /**
     * Full scale: each run animates mProgress up to this value, and onDraw sweeps 360 * mProgress
     * / 1000 degrees.
     */
    private int progress = 1000;
    /**
     * Remaining repeats; onAnimationRepeat decrements it and reports the new value to the
     * listener.
     */
    private int mCount = -1;
    /**
     * One-shot duration for a resumed run, consumed and reset to 0 when the next animator is
     * configured.
     */
    private long mDuration = 0;
    /**
     * Set while resuming a paused run; that partial run gets no repeat count, and its end starts a
     * fresh full run.
     */
    private boolean auto = false;
    /**
     * Day back colour, kept so setNight(false) can restore it after the fixed night colour.
     */
    private int mDayBackColor;

    /** 当前进度 */
    private int mProgress;

    public CircularProgressView(Context context) {
        this(context, null);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typed = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
        setBackgroundResource(R.drawable.round_bg);
        mBackPaint = new Paint();
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setDither(true);
        mBackPaint.setStrokeWidth(typed.getDimension(R.styleable.CircularProgressView_backWidth, 5));
        mBackPaint.setColor(typed.getColor(R.styleable.CircularProgressView_backColor, Color.LTGRAY));
        mDayBackColor = mBackPaint.getColor();

        mProgPaint = new Paint();
        mProgPaint.setStyle(Paint.Style.STROKE);
        mProgPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgPaint.setAntiAlias(true);
        mProgPaint.setDither(true);
        mProgPaint.setStrokeWidth(typed.getDimension(R.styleable.CircularProgressView_progWidth, 5));
        mProgPaint.setColor(typed.getColor(R.styleable.CircularProgressView_progColor, Color.BLUE));

        mCenterPaint = new Paint();
        mCenterPaint.setStyle(Paint.Style.FILL);
        mCenterPaint.setStrokeCap(Paint.Cap.ROUND);
        mCenterPaint.setAntiAlias(true);
        mCenterPaint.setDither(true);
        mCenterPaint.setColor(Color.WHITE);

        mImagePaint = new Paint();//画图实例化
        mImagePaint.setColor(Color.RED);
        mImagePaint.setStrokeWidth(3);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.playing_normal);
        bitmapPause = BitmapFactory.decodeResource(getResources(), R.mipmap.play_pause);

        // -1 marks an unset colour; opaque white also equals -1, so it likewise leaves the
        // gradient off, and both colours are needed for one.
        int start = typed.getColor(R.styleable.CircularProgressView_progStartColor, -1);
        int first = typed.getColor(R.styleable.CircularProgressView_progFirstColor, -1);
        if (start == -1 || first == -1) {
            mColorArray = null;
        } else {
            mColorArray = new int[2];
            mColorArray[0] = start;
            mColorArray[1] = first;
        }
        mProgress = typed.getInteger(R.styleable.CircularProgressView_progress, 0);
        // Recycled only after every attribute has been read.
        typed.recycle();
    }

    public void clean() {
        mCount = 0;
        isPlay = 0;
        setProgress(0);
        // Listeners are removed before cancel so the cancel callback cannot overwrite the reset
        // state.
        if (null != animator && animator.isRunning()) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // mRectF is built in onMeasure; a 360-degree arc with the fill paint paints the whole
        // inner disc.
        canvas.drawArc(mRectF, 0, 360, false, mCenterPaint);
        if (isPlay == 1 || isPlay == 2) {
            canvas.drawArc(mRectF, 0, 360, false, mBackPaint);
        }
        // Starts at 275 degrees, just past the top, and sweeps clockwise with integer maths:
        // mProgress 500 gives 180 degrees.
        canvas.drawArc(mRectF, 275, 360 * mProgress / 1000, false, mProgPaint);
        // Both icons are centred using the play bitmap's size.
        canvas.drawBitmap(isPlay == 1 ? bitmapPause : bitmap, (getMeasuredWidth() - bitmap.getWidth()) / 2, (getMeasuredHeight() - bitmap.getHeight()) / 2, mImagePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        int diameter = width > height ? height : width;
        Paint mPaint = mBackPaint.getStrokeWidth() > mProgPaint.getStrokeWidth() ? mBackPaint : mProgPaint;
        // The thicker stroke is taken off the shorter side so the ring stays inside: content
        // 100x80 with stroke 5 gives diameter 75, left 12 and top 2 plus padding.
        diameter -= mPaint.getStrokeWidth();
        int left = (width - diameter) / 2 + getPaddingLeft();
        int top = (height - diameter) / 2 + getPaddingTop();
        int right = left + diameter;
        int bottom = top + diameter;
        mRectF = new RectF(left, top, right, bottom);
        if (null != mColorArray && mColorArray.length > 1) {
            // Vertical gradient whose length is the measured width; rebuilt from mColorArray on
            // every measure.
            LinearGradient gradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR);
            mProgPaint.setShader(gradient);
        }
    }

    public void setBackColor(@ColorRes int backColor) {
        mBackPaint.setColor(ContextCompat.getColor(getContext(), backColor));
        // Also becomes the day colour that setNight(false) restores.
        mDayBackColor = mBackPaint.getColor();
        invalidate();
    }

    public void setBackWidth(int width) {
        mBackPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setDuration(long duration) {
        // Only the next animator created uses it; a running one keeps its duration.
        this.duration = duration;
    }

    public void setNight(boolean isNight) {
        setBackgroundResource(isNight ? R.drawable.round_bg_night : R.drawable.round_bg);
        bitmap = BitmapFactory.decodeResource(getResources(), isNight ? R.mipmap.playing_normal_night : R.mipmap.playing_normal);
        bitmapPause = BitmapFactory.decodeResource(getResources(), isNight ? R.mipmap.play_pause_night : R.mipmap.play_pause);
        // Night colours are fixed; day restores a white centre and the remembered back colour.
        if (isNight) {
            mCenterPaint.setColor(Color.parseColor("#333333"));
            mBackPaint.setColor(Color.parseColor("#525252"));
        } else {
            mCenterPaint.setColor(Color.WHITE);
            mBackPaint.setColor(mDayBackColor);
        }

        postInvalidate();
    }

    public void setOnFlashAutoListener(OnFlashAutoListener onFlashAutoListener) {
        this.onFlashAutoListener = onFlashAutoListener;
    }

    public void setProgColor(@ColorRes int progColor) {
        mProgPaint.setColor(ContextCompat.getColor(getContext(), progColor));
        // The shader would otherwise paint over the plain colour.
        mProgPaint.setShader(null);
        invalidate();
    }

    public void setProgColor(@ColorRes int startColor, @ColorRes int endColor) {
        mColorArray = new int[]{ContextCompat.getColor(getContext(), startColor),
                ContextCompat.getColor(getContext(), endColor)};
        // Built from the current measured width; the next measure pass rebuilds it from
        // mColorArray.
        LinearGradient gradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR);
        mProgPaint.setShader(gradient);
        invalidate();
    }

    public void setProgColor(@ColorRes int[] colorsId) {
        // LinearGradient needs at least two colours, so null or shorter arrays are ignored.
        if (null == colorsId || 2 > colorsId.length) {
            return;
        }
        mColorArray = new int[colorsId.length];
        for (int i = 0; i < colorsId.length; i++) {
            mColorArray[i] = ContextCompat.getColor(getContext(), colorsId[i]);
        }
        LinearGradient gradient = new LinearGradient(0, 0, 0, getMeasuredWidth(), mColorArray, null, Shader.TileMode.MIRROR);
        mProgPaint.setShader(gradient);
        invalidate();
    }

    public void setProgWidth(int width) {
        mProgPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    /**
     * Starts a run from the current progress up to 1000 with count as the remaining repeats,
     * unless already playing, in which case it pauses and returns.
     */
    public void setProgressCount(int count) {
        // Pause branch: listeners are removed before cancel so the cancel and end callbacks leave
        // state 2 in place, and the listener is told of it.
        if (isPlay == 1 ) {
            if (animator != null) {
                isPlay = 2;
                auto = false;
                animator.removeAllListeners();
                animator.cancel();
                animator = null;
                if (onFlashAutoListener != null) {
                    onFlashAutoListener.onFlashStateListener(isPlay);
                }
                return;
            }
        } else if (isPlay == 2) {
            // Resume keeps the original speed: duration 4000 and mProgress 250 give (1000 - 250) /
            // 0.25 = 3000 ms.
            mDuration = (long) ((progress - mProgress) / (progress / (duration * 1.0f)));
            auto = true;
        }
        mCount = count;
        // Starts from the current progress, so a resumed run continues where the pause left it.
        animator = ValueAnimator.ofInt(mProgress, progress);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isPlay = 1;
                if (onFlashAutoListener != null) {
                    onFlashAutoListener.onFlashStateListener(isPlay);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a run still playing resets to stopped with zero progress.
                if (isPlay == 1) {
                    isPlay = 0;
                    mProgress = 0;
                    if (onFlashAutoListener != null) {
                        onFlashAutoListener.onFlashStateListener(isPlay);
                    }
                }
                postInvalidate();

                // After a resumed partial run, auto triggers one more call with one fewer
                // remaining repeat, giving a full-length run.
                if (mCount > 0 || auto) {
                    mCount--;
                    auto = false;
                    if (onFlashAutoListener != null) {
                        onFlashAutoListener.onFlashAutoCompleteListener(mCount);
                    }
                    setProgressCount(mCount);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Paused if repeats remain, otherwise stopped.
                if (mCount > 0) {
                    isPlay = 2;
                } else {
                    isPlay = 0;
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                mCount--;
                if (onFlashAutoListener != null) {
                    onFlashAutoListener.onFlashAutoCompleteListener(mCount);
                }
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        // The pending resume duration is used once and cleared, so later runs use the full
        // duration.
        if (mDuration > 0) {
            animator.setDuration(mDuration);
            mDuration = 0;
        } else {
            animator.setDuration(duration);
        }
        // Repeat count counts passes after the first, so count 2 gives three passes; the settings
        // flag loops until paused, and a resumed partial run gets none.
        if (!auto) {
            if (DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardRepeat()) {
                animator.setRepeatCount(ValueAnimator.INFINITE);
            } else {
                animator.setRepeatCount(mCount);
            }
        }
        animator.start();
    }

    public void stopPlay() {
        // Only a playing run pauses, by the same steps as the pause branch of setProgressCount;
        // mProgress is kept so that call can resume from it.
        if (isPlay != 1) {
            return;
        }
        if (animator != null) {
            isPlay = 2;
            auto = false;
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
            if (onFlashAutoListener != null) {
                onFlashAutoListener.onFlashStateListener(isPlay);
            }
        }
    }
}
