package com.braranor.translation;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braranor.translation.util.BannerUtils;

/**
 * The small card at the screen edge that shows the selected text until the translation card opens.
 * It sits in the lower half of the card's touch band (height_Top..height_Bottom, 160dp tall), a
 * quarter of the screen wide, on the edge the card opens from. A long press drags it (scrollByUI);
 * on release (scrollEnd) it snaps to the nearer edge and reports that edge (0 left, 1 right) and
 * the band around its new height.
 */
public class TranslationPopView extends FrameLayout {

    public interface ScrollTranslationListener {
        void onScrollTranslation(int status, int heightTop, int heightBottom);
    }

    private final int bandHeight = (int) BannerUtils.dp2px(160);
    private final int popHeight = (int) BannerUtils.dp2px(80);
    private final TextView textView;
    private ScrollTranslationListener listener;
    private boolean rightEdge;
    private int screenWidth;
    private int screenHeight;
    private int heightTop;

    public TranslationPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setId(R.id.text_pop);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(3);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = (int) BannerUtils.dp2px(8);
        textView.setPadding(padding, padding, padding, padding);
        textView.setVisibility(INVISIBLE);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, popHeight));
        setNight(false);
    }

    /**
     * Screen size and touch band; the pop card is placed in the band's lower half.
     */
    public void setLayoutHeight(int screenHeight, int screenWidth, int heightTop, int heightBottom) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.heightTop = heightTop;
        textView.setWidth(screenWidth / 4);
        place();
    }

    private void place() {
        textView.setTranslationX(rightEdge ? screenWidth - screenWidth / 4f : 0);
        textView.setTranslationY(heightTop + bandHeight - popHeight);
    }

    public void showTextView(boolean rightEdge, String text) {
        this.rightEdge = rightEdge;
        textView.setText(text);
        place();
        textView.setVisibility(VISIBLE);
        setAlpha(1);
    }

    public void hideTextView(boolean rightEdge, int scrollX) {
        this.rightEdge = rightEdge;
        textView.setVisibility(INVISIBLE);
        place();
    }

    /**
     * Moves the pop card against the given offsets: the card view passes (last - now) per move.
     */
    public void scrollByUI(int dx, int dy) {
        textView.setVisibility(VISIBLE);
        textView.setTranslationX(Math.max(0, Math.min(screenWidth - screenWidth / 4f, textView.getTranslationX() - dx)));
        textView.setTranslationY(Math.max(0, Math.min(screenHeight - popHeight, textView.getTranslationY() - dy)));
    }

    public void scrollEnd() {
        rightEdge = textView.getTranslationX() + screenWidth / 8f > screenWidth / 2f;
        heightTop = Math.max(0, (int) textView.getTranslationY() + popHeight - bandHeight);
        place();
        if (listener != null) {
            listener.onScrollTranslation(rightEdge ? 1 : 0, heightTop, heightTop + bandHeight);
        }
    }

    public void setNight(boolean night) {
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(BannerUtils.dp2px(8));
        background.setColor(ContextCompat.getColor(getContext(), night ? R.color.translation_pop_bg_night : R.color.translation_pop_bg));
        textView.setBackground(background);
        textView.setTextColor(ContextCompat.getColor(getContext(), night ? R.color.translation_pop_text_night : R.color.translation_pop_text));
    }

    public void setScrollTranslationListener(ScrollTranslationListener listener) {
        this.listener = listener;
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
