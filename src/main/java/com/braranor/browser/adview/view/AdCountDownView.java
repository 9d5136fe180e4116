/*
 * Countdown strip that inflates its own layout, shows a label such as the skip or remove-ads text
 * followed by "(Ns)", and reports events to a single listener. startCountDown sets the mode and
 * duration, picks a day or night background and hint colour, and restarts a one-second timer. Each
 * tick rewrites the label, and the finish reports the mode. A click on the label reports skip or
 * remove-ads depending on the mode of the latest start. hide stops the timer and takes the view
 * out of layout.
 */
package com.braranor.browser.adview.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wordly.translate.browser.R;

public class AdCountDownView extends RelativeLayout {

    /**
     * onCountDownFinished receives the mode that is in effect when the timer ends.
     */
    public interface CountDownListener {

        void onSkip();

        void onCountDownFinished(boolean skipable);

        void onRemoveAds();
    }

    public String skipText;
    public String removeAdsText;

    public boolean skippable;
    public long durationMillis;

    public TextView skipView;
    public CountDownTimer countDownTimer;
    public CountDownListener listener;

    public TextView umeTeamView;
    public TextView hintView;

    public Drawable dayBackground;
    public Drawable nightBackground;

    public Context context;

    public AdCountDownView(Context context) {
        this(context, null, 0);
    }

    public AdCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdCountDownView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout must be inflated into this view before the findViewById calls below, or they
        // would find nothing.
        LayoutInflater.from(context).inflate(R.layout.view_ad_count_down, this);
        this.context = context;

        skipText = context.getString(R.string.ad_skip);
        removeAdsText = context.getString(R.string.ad_remove_ads);

        umeTeamView = findViewById(R.id.ad_ume_team);
        hintView = findViewById(R.id.ad_hint_text);

        skipView = findViewById(R.id.ad_skip);
        skipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads skippable at click time, so the action follows the most recent
                // startCountDown; before any start the flag is false and a click reports
                // onRemoveAds. With no listener set, a click does nothing.
                if (listener != null) {
                    if (skippable) {
                        listener.onSkip();
                    } else {
                        listener.onRemoveAds();
                    }
                }
            }
        });
    }

    public void setCountDownListener(CountDownListener listener) {
        this.listener = listener;
    }

    public void startCountDown(boolean skippable, long countDownSeconds, boolean night) {
        this.skippable = skippable;
        this.durationMillis = countDownSeconds * 1000;
        // Zero or negative seconds fall back to five seconds, so startCountDown(true, 0, false)
        // runs for 5000 ms.
        if (this.durationMillis <= 0) {
            this.durationMillis = 5000;
        }

        skipView.setActivated(night);
        // Shows the full duration straight away, before the timer's first tick is handled.
        skipView.setText(buildLabel(skippable, durationMillis));

        setActivated(night);
        if (night) {
            // Each background drawable is loaded once and reused on later starts.
            if (this.nightBackground == null) {
                this.nightBackground = ContextCompat.getDrawable(context, R.drawable.bg_ad_count_view_night);
            }
            setBackground(this.nightBackground);
            int color = ContextCompat.getColor(context, R.color.color_ad_hint_night);
            umeTeamView.setTextColor(color);
            hintView.setTextColor(color);
        } else {
            if (this.dayBackground == null) {
                this.dayBackground = ContextCompat.getDrawable(context, R.drawable.bg_ad_count_view);
            }
            setBackground(this.dayBackground);
            int color = ContextCompat.getColor(context, R.color.color_ad_hint);
            umeTeamView.setTextColor(color);
            hintView.setTextColor(color);
        }

        // Cancelling the old timer before replacing it stops an earlier run from still ticking and
        // firing onCountDownFinished as well.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        this.countDownTimer = new CountDownTimer(this.durationMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipView.setText(buildLabel(AdCountDownView.this.skippable, millisUntilFinished));
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onCountDownFinished(AdCountDownView.this.skippable);
                }
            }
        };
        this.countDownTimer.start();
    }

    /**
     * Cancelling first means no tick or finish callback arrives after hiding; startCountDown does
     * not set the view visible again.
     */
    public void hide() {
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
        setVisibility(GONE);
    }

    public final String buildLabel(boolean skippable, long millisUntilFinished) {
        String label = "";
        if (skippable) {
            label += skipText;
        } else {
            label += removeAdsText;
        }
        label += " (";
        // Integer division truncates, so 5000 ms shows 5 and 4999 ms shows 4.
        label += millisUntilFinished / 1000;
        label += "s)";
        return label;
    }
}
