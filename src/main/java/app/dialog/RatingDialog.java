/*
 * Shows a star-rating prompt as an overlay view added to the activity's content container rather
 * than as a separate window. show and dismiss add and remove that view, and isShowing reports
 * whether it is on screen. The rating bar stores the chosen rating in a field and reveals a
 * feedback box for anything below full marks. OK then sends either the feedback text or a
 * store-rating request to the listener and closes the overlay.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wordly.translate.browser.R;

public class RatingDialog implements View.OnClickListener {

    public Activity activity;
    public ViewGroup contentParent;

    public boolean nightMode;

    public ImageView closeButton;
    public TextView okButton;
    public TextView cancelButton;

    public ImageView imageRoot;
    public RelativeLayout rootLayout;
    public LinearLayout dialogLayout;

    public RatingBar ratingBar;
    /**
     * Starts at five, so pressing OK before any change counts as full marks when the bar has five
     * stars.
     */
    public float rating = 5.0f;

    public EditText feedbackEdit;
    public View dialogView;

    public RatingListener listener;

    public RatingDialog(Activity activity, boolean nightMode) {
        this.activity = activity;
        this.nightMode = nightMode;
        initViews();
    }

    public final void initViews() {
        contentParent = activity.findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_rating_star, null);
        rootLayout = dialogView.findViewById(R.id.rating_star_root);
        dialogLayout = dialogView.findViewById(R.id.rating_dialog_root);
        imageRoot = dialogView.findViewById(R.id.rating_image_root);
        ratingBar = dialogView.findViewById(com.braranor.translation.R.id.rating_bar);
        feedbackEdit = dialogView.findViewById(R.id.editText);
        closeButton = dialogView.findViewById(R.id.rating_close);
        okButton = dialogView.findViewById(com.braranor.translation.R.id.rating_ok);
        cancelButton = dialogView.findViewById(com.braranor.translation.R.id.rating_cancel);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // The card and image views also get this listener but match no branch in onClick, so taps
        // on them leave the overlay open. Taps on rootLayout close it.
        rootLayout.setOnClickListener(this);
        dialogLayout.setOnClickListener(this);
        imageRoot.setOnClickListener(this);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar bar, float v, boolean b) {
                rating = v;
                // With five stars, a rating of 3 shows the feedback box and a rating of 5 hides
                // it.
                feedbackEdit.setVisibility(v < ratingBar.getNumStars() ? View.VISIBLE : View.GONE);
            }
        });
        rootLayout.setSelected(nightMode);
        applyTheme();
    }

    public boolean isShowing() {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        return dialogView != null && dialogView.isShown();
    }

    public void dismiss() {
        detach();
    }

    /**
     * Failures are swallowed. Showing twice makes addView throw because the view already has a
     * parent, so the second call does nothing.
     */
    public final void attach() {
        try {
            if (contentParent != null && dialogView != null) {
                contentParent.addView(dialogView);
            }
        } catch (Exception e) {
        }
    }

    public final void detach() {
        try {
            // Removes the view only while it is shown, so dismissing an overlay that is already
            // closed does nothing.
            if (contentParent != null && dialogView != null && dialogView.isShown()) {
                contentParent.removeView(dialogView);
            }
        } catch (Exception e) {
        }
    }

    public final void applyTheme() {
        int dialogBg = nightMode ? R.drawable.rating_dialog_bg_night : R.drawable.rating_dialog_bg;
        int cancelBtnBg = nightMode ? R.drawable.update_version_not_now_bg_night : R.drawable.update_version_not_now_bg;
        int okBtnBg = nightMode ? com.braranor.browser.dataprovider.R.drawable.update_version_now_bg_night : com.braranor.browser.dataprovider.R.drawable.update_version_now_bg;
        int suggestionBg = nightMode ? R.drawable.rating_suggestion_bg_night : R.drawable.rating_suggestion_bg;
        dialogLayout.setBackgroundResource(dialogBg);
        cancelButton.setBackgroundResource(cancelBtnBg);
        okButton.setBackgroundResource(okBtnBg);
        feedbackEdit.setBackgroundResource(suggestionBg);
        okButton.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.WHITE);
        cancelButton.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#212121"));
    }

    public void setListener(RatingListener listener) {
        this.listener = listener;
    }

    public void show() {
        attach();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            detach();
        } else if (v == okButton) {
            // Without a listener, OK does nothing and the overlay stays open.
            if (listener == null) return;

            float max = ratingBar.getNumStars();
            // Below the maximum, the typed feedback goes out with the rating; at the maximum,
            // onRateStore is called instead.
            if (rating < max) {
                listener.onFeedback(rating, feedbackEdit.getText().toString());
            } else {
                listener.onRateStore();
            }
            detach();
        } else if (v == rootLayout || v == cancelButton) {
            detach();
        }
    }

    public interface RatingListener {
        void onRateStore();

        void onFeedback(float rating, String feedBack);
    }
}
