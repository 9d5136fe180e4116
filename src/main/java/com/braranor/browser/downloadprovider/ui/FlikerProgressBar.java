/*
 * A custom view that paints a horizontal progress fill whose width is progress / maxProgress times
 * the measured width, in a color that tracks the loading, stopped and completed states. XML
 * attributes supply the colors, text size and border width. Each onMeasure then rebuilds the
 * paints, the border rectangle and the decoded flicker bitmap, and re-derives currentColor from
 * the stopped and completed flags. setProgress clamps at maxProgress and calls complete on
 * reaching it, after which the stopped flag blocks further updates. setStop switches between the
 * stop and loading colors and starts or interrupts a worker thread that runs this view's run
 * method.
 */
package com.braranor.browser.downloadprovider.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.resource.ColorIds;
import app.resource.DrawableIds2;
import app.resource.StyleableRes;

/**
 * 下载进度条
 * <p>
 * UI线程更新 setProgress()
 */

public class FlikerProgressBar extends View implements Runnable {

    public int loadingColor;//进度区域背景颜色
    public int stopColor;//继续颜色#ff9800
    public int finishColor;//完成颜色
    public int currentColor;
    /**
     * Used only when the parent gives an AT_MOST height, converted to pixels with dpToPx.
     */
    public int defaultHeight = 35;//进度条高度(dp)
    public int textSize;//文字大小
    public int borderWidth; // 外边框宽度（px）
    public int radius; //进度条圆角大小
    /**
     * complete sets both flags, so a completed bar also counts as stopped. initPaints uses
     * completed to choose finishColor over stopColor.
     */
    public boolean completed;
    public boolean stopped;
    public RectF borderRect;
    public Bitmap flickerBitmap;//发光
    public float flickerX;
    public float progress;//进度
    /**
     * This is the divisor in drawProgress and the ceiling that setProgress clamps to. With 100, a
     * progress of 42 fills 42% of the width.
     */
    public float maxProgress = 100;//总进度

    public Context context;
    public Paint strokePaint,fillPaint,textPaint;//边框-外周画笔;背景，内容-填充画笔;文字-画笔

    public Rect textBounds;//测量字符长度
    public Thread worker;

    public FlikerProgressBar(Context context) {
        this(context, null, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.context=context;
        initAttributes(attrs);
    }

    /**
     * Completed wins over stopped, so a finished bar shows the completion text even though stopped
     * is also true.
     */
    private String getProgressText(){
        return completed ? "下载完成" : (stopped ? "继续" : ("下载中" + progress + "%"));
    }

    public final int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // The cast truncates toward zero: 35 dp at density 2.75 gives 96.25, so 96 px.
        return (int) (dp * density);
    }

    public PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);

    public final void drawProgress(Canvas canvas) {

        fillPaint.setColor(currentColor);//设置进度条颜色
        // Example: progress 30 with maxProgress 100 on a 400 px wide view gives a rect from 0 to
        // 120 px spanning the full height. The border inset is not applied to this rect.
        float rate = progress / maxProgress;
        float progressRightX = rate * getMeasuredWidth();
        RectF progressRect = new RectF(0,0,progressRightX,getMeasuredHeight());
        canvas.drawRect(progressRect,fillPaint);
    }

    public void setProgress(float value) {
        // While stopped, including after completion, updates are ignored entirely and nothing is
        // redrawn.
        if (!stopped) {
            // Values below the maximum are stored as they are. Anything at or above it is clamped
            // and finishes the bar, which makes later calls no-ops until setStop(false).
            if (value < maxProgress) {
                progress = value;
            } else {
                progress = maxProgress;
                complete();
            }
            invalidate();
        }
    }

    /**
     * 完成动画
     */
    public void complete() {
        completed = true;
        stopped = true;
        currentColor = finishColor;
        // A worker exists only once setStop(false) has run, hence the null check.
        if (worker != null) {
            worker.interrupt();
        }
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // AT_MOST (wrap_content) falls back to defaultHeight. EXACTLY and UNSPECIFIED keep the
        // size carried by the spec.
        switch (MeasureSpec.getMode(heightMeasureSpec)) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                height = dpToPx(defaultHeight);
                break;
            default:
                height = 0;
                break;
        }
        setMeasuredDimension(width, height);
        // Paints, borderRect and the bitmap are rebuilt on every measure pass, because borderRect
        // depends on the measured size. This also resets currentColor to match the current state.
        initPaints();
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(borderWidth);

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textBounds = new Rect();

        // Inset by borderWidth on every side. For example, a 300x96 view with a border of 2 gives
        // (2, 2, 298, 94).
        borderRect = new RectF(borderWidth, borderWidth,
                getMeasuredWidth() - borderWidth,
                getMeasuredHeight() - borderWidth);
        if (stopped) {
            currentColor = completed ? finishColor : stopColor;
        } else {
            currentColor = loadingColor;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                DrawableIds2.flicker_bg);
        // Starts the flicker one bitmap width to the left of the view, fully outside it.
        flickerX = -bitmap.getWidth();
        flickerBitmap = bitmap;
    }

    /**
     * 解析属性
     */
    public final void initAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableRes.FlikerProgressBar);
        try {
            // getDimension returns pixels already scaled from the declared unit. The 12.0f
            // fallback is in pixels, and the cast truncates.
            textSize = (int) typedArray.getDimension(StyleableRes.FlikerProgressBar_textSize, 12.0f);
            loadingColor = typedArray.getColor(StyleableRes.FlikerProgressBar_loadingColor, Color.parseColor("#05000000"));
            stopColor = typedArray.getColor(StyleableRes.FlikerProgressBar_stopColor, Color.parseColor("#ff9800"));
            finishColor = typedArray.getColor(StyleableRes.FlikerProgressBar_stopColor, ContextCompat.getColor(context, android.R.color.transparent));
            radius = (int) typedArray.getDimension(StyleableRes.FlikerProgressBar_radius, 0);
            borderWidth = (int) typedArray.getDimension(StyleableRes.FlikerProgressBar_borderWidth, 0.0f);
        } finally {
            typedArray.recycle();
        }
    }

    public void setNightMode(boolean isNightMode) {
        // Only updates the stored color, with no redraw. The fill keeps its current color until
        // setStop(false) or the next measure pass copies loadingColor into currentColor.
        loadingColor = ContextCompat.getColor(context,isNightMode?ColorIds.white_05ffffff:ColorIds.black_05000000);
    }

    public void setStop(boolean stop) {
        stopped = stop;
        if (stopped) {
            currentColor = stopColor;
            if (worker != null) {
                worker.interrupt();
            }
        } else {
            currentColor = loadingColor;
            // Each resume starts a new thread running this view's run method, and a later stop
            // interrupts only the latest one.
            worker = new Thread(this);
            worker.start();
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public void run() {
    }
}
