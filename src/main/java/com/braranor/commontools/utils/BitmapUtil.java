/*
 * Renders simple bitmaps in code: a tall vertical gradient background and round letter icons.
 * getIconBitmap creates a 40dp square bitmap and hands its canvas to drawText, which fills a
 * circle or rounded square of that size and centers uppercase white text over it. Sizes go through
 * DensityUtils.dip2px, so pixel dimensions scale with screen density.
 */
package com.braranor.commontools.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.braranor.commontools.R;

public class BitmapUtil {

    /**
     * 画渐变矩形
     */
    public static Bitmap drawGradientRec(Context context) {
        int width = DensityUtils.dip2px(context, 720);
        int height = DensityUtils.dip2px(context, 1280);

        // At density 2.0 this is 1440 by 2560 pixels; at four bytes per ARGB_8888 pixel that is
        // 14,745,600 bytes.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        RectF rectF = new RectF();

        // All offsets are zero, so the rectangle covers the whole bitmap.
        rectF.left = DensityUtils.dip2px(context, 0);
        rectF.top = DensityUtils.dip2px(context, 0);
        rectF.right = DensityUtils.dip2px(context, 0) + width;
        rectF.bottom = DensityUtils.dip2px(context, 0) + height;
        Paint p = new Paint();
        p.setStrokeWidth(3);
        p.setAntiAlias(true);
        int[] colors = {ContextCompat.getColor(context, R.color.blue_b7cde6), ContextCompat.getColor(context, R.color.blue_d3e8f8)};
        // The gradient spans exactly from the top edge to the bottom edge, so the REPEAT tiling
        // never shows.
        Shader mShader = new LinearGradient(0, 0, 0, height, colors, null, Shader.TileMode.REPEAT);
        p.setShader(mShader);
        p.setStyle(Paint.Style.FILL);
        // Zero corner radii make this a plain filled rectangle.
        canvas.drawRoundRect(rectF, 0, 0, p);

        return output;
    }

    public static void drawText(Context context, Canvas canvas, int color, float textSize, String text, int SIZE, boolean isCircle) {
        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = 0 + SIZE;
        rectF.bottom = 0 + SIZE;
        // Corner radius for the square shape, read in pixels from a dimension resource and
        // truncated to int.
        int radius = (int) context.getResources().getDimension(R.dimen.round_circle_radius);

        Paint p = new Paint();
        p.setColor(color);
        p.setStrokeWidth(3);
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.FILL);

        if (isCircle) {
            // Halving by shift rounds down, so for SIZE 81 the center and radius are both 40.
            int x = SIZE >> 1;
            canvas.drawCircle(x, x, SIZE >> 1, p);
        } else {
            canvas.drawRoundRect(rectF, radius, radius, p);
        }

        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStrokeWidth(2);
        textPaint.setTextSize(textSize);
        textPaint.setColor(ContextCompat.getColor(context, R.color.white_ffffff));
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centers the text box vertically: fontMetrics.top is negative, so with SIZE 80, top -40
        // and bottom 10 the baseline is (80 - 10 + 40) / 2 - 3 = 52.
        int baseline = (int) ((rectF.top + rectF.bottom - fontMetrics.bottom - fontMetrics.top) / 2 - 3);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // toUpperCase uses the default locale; a null text throws here.
        canvas.drawText(
                text.toUpperCase(),
                rectF.centerX(),
                baseline,
                textPaint
        );
    }

    /**
     * 获取icon
     */
    public static Bitmap getIconBitmap(Context context, String url) {
        int SIZE = DensityUtils.dip2px(context, 40f);

        // Width and height are both 40dp, matching the SIZE passed to drawText.
        Bitmap bitmap = Bitmap.createBitmap(SIZE, DensityUtils.dip2px(context, 40f), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        String text = URLUtils.getDomainFirstChar(url);

        // The returned value is used as a color resource id and resolved in the drawText call.
        int color = HomeUIutils.getColor(url);
        // Text at 38dp nearly spans the 40dp circle.
        float textSize = DensityUtils.dip2px(context, 38f);

        drawText(context, canvas, context.getResources().getColor(color), textSize, text, SIZE, true);

        return bitmap;
    }
}
