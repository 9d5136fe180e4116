/*
 * Draws a semi-transparent dark mask over its children, with holes cut where highlighted views
 * sit. drawHighlights renders the mask once into an off-screen bitmap, which is cached in
 * maskBitmap and copied onto the canvas on each onDraw. onSizeChanged discards the cache so the
 * next draw rebuilds it at the new size. Each view in highlightViews must carry a ViewDrawer as
 * its tag, and that drawer decides the shape of its hole.
 */
package com.braranor.browser.mini.ui.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.multiwindow.draw.ViewDrawer;

import java.util.ArrayList;
import java.util.List;

public class GuideView extends ConstraintLayout {

    public Bitmap maskBitmap = null;
    public List<View> highlightViews = new ArrayList<>();
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int maskColor;
    public PorterDuffXfermode clearXfermode;

    public GuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        maskColor = Color.parseColor("#99000000");
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        // ViewGroups skip onDraw by default; this turns it on so the mask is drawn.
        setWillNotDraw(false);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public final void drawHighlights(Canvas canvas) {
        paint.setXfermode(null);
        paint.setColor(maskColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);

        paint.setColor(Color.WHITE);
        // With alpha 0 under SRC_OUT, the result takes the source's zero alpha wherever the drawer
        // paints, so those shapes become transparent holes in the mask.
        paint.setAlpha(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 0 : 255);
        paint.setXfermode(clearXfermode);

        for (View view : highlightViews) {
            ViewDrawer viewDrawer = (ViewDrawer) view.getTag();
            viewDrawer.draw(canvas, view, paint);
        }

        // The same paint draws the cached bitmap in onDraw, so it is reset to opaque with no
        // transfer mode.
        paint.setAlpha(255);
        paint.setXfermode(null);
    }

    public final Bitmap getMaskBitmap() {
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            maskBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(maskBitmap);

            drawHighlights(bitmapCanvas);
        }
        return maskBitmap;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // createBitmap rejects a zero width or height, so drawing waits until the view has a size.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }

        try {
            canvas.drawBitmap(getMaskBitmap(), 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw || h != oldh) {
            if (maskBitmap != null) {
                maskBitmap.recycle();
            }
            maskBitmap = null;
        }
    }
}
