/*
 * Shows a prompt with OK and cancel buttons as an overlay view attached to the activity's content
 * container. Its day or night styling is chosen once, at construction. show adds the view and
 * dismiss removes it. OK notifies the listener through onEnable and then closes. Cancel, or a tap
 * on the outer frame, only closes.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wordly.translate.browser.R;

public class TapDialog implements View.OnClickListener {

    public Activity activity;
    public ViewGroup parentView;

    public boolean nightMode;

    public TextView okButton;
    public TextView cancelButton;

    public FrameLayout frameBg;
    public View rootFrame;
    public LinearLayout linearBg;
    public TextView titleText;
    public TextView descriptionText;

    public View dialogView;

    /**
     * Optional: when it is null, OK still closes the overlay.
     */
    public EnableListener listener;

    public ImageView centerImage;

    public TextView titleLabel;
    public TextView enableText;
    public TextView titleEndText;

    public TapDialog(Activity activity, boolean nightMode) {
        this.activity = activity;
        this.nightMode = nightMode;
        initViews();
    }

    public final void initViews() {
        parentView = activity.findViewById(android.R.id.content);
        dialogView = LayoutInflater.from(activity).inflate(R.layout.layout_tap_dialog, null);
        linearBg = dialogView.findViewById(R.id.linear_bg);
        frameBg = dialogView.findViewById(com.braranor.translation.R.id.frame_bg);
        rootFrame = dialogView.findViewById(R.id.root_frame);
        centerImage = dialogView.findViewById(com.braranor.translation.R.id.image_center);
        titleText = dialogView.findViewById(R.id.update_title);
        descriptionText = dialogView.findViewById(com.braranor.translation.R.id.update_description);
        okButton = dialogView.findViewById(com.braranor.translation.R.id.rating_ok);
        cancelButton = dialogView.findViewById(com.braranor.translation.R.id.rating_cancel);
        titleLabel = dialogView.findViewById(R.id.text_title);
        enableText = dialogView.findViewById(R.id.text_enable_txt);
        titleEndText = dialogView.findViewById(R.id.text_title_end);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        rootFrame.setOnClickListener(this);
        // linearBg gets this listener but matches no branch in onClick, so taps on it do not close
        // the overlay; taps on rootFrame do.
        linearBg.setOnClickListener(this);
        applyTheme();
    }

    public boolean isShowing() {
        // isShown requires the view and every ancestor to be visible and attached to a window.
        return dialogView != null && dialogView.isShown();
    }

    public void dismiss() {
        detach();
    }

    /**
     * Any exception is swallowed, so a second show while the view already has a parent is silently
     * ignored.
     */
    public final void attach() {
        try {
            if (parentView != null && dialogView != null) {
                parentView.addView(dialogView);
            }
        } catch (Exception e) {
        }
    }

    public final void detach() {
        try {
            // The isShown check makes detach do nothing when the overlay is already removed or
            // hidden.
            if (parentView != null && dialogView != null && dialogView.isShown()) {
                parentView.removeView(dialogView);
            }
        } catch (Exception e) {
        }
    }

    /**
     * In night mode every text gets the same color. In day mode the title pieces and the cancel
     * text share one color, titleText and descriptionText share another, and OK is white. Button
     * backgrounds, the card background, the center image and the frame color switch on the same
     * flag.
     */
    public final void applyTheme() {
        int cancelBtnBg = nightMode ? com.braranor.browser.dataprovider.R.drawable.dialog_left_button_night : com.braranor.browser.dataprovider.R.drawable.dialog_left_button;
        int okBtnBg = nightMode ? com.braranor.browser.dataprovider.R.drawable.update_version_now_bg_night : com.braranor.browser.dataprovider.R.drawable.update_version_now_bg;
        cancelButton.setBackgroundResource(cancelBtnBg);
        okButton.setBackgroundResource(okBtnBg);
        okButton.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.WHITE);
        cancelButton.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#212121"));
        centerImage.setImageResource(nightMode ? R.mipmap.image_tap_dialog_center_night : R.mipmap.image_tap_dialog_center);
        linearBg.setBackgroundResource(nightMode ? R.drawable.dialog_tap_bg_night : R.drawable.dialog_tap_bg);
        titleLabel.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#212121"));
        enableText.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#212121"));
        titleEndText.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#212121"));
        titleText.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#999999"));
        descriptionText.setTextColor(nightMode ? Color.parseColor("#DCDCDC") : Color.parseColor("#999999"));
        frameBg.setBackgroundColor(Color.parseColor(nightMode ? "#FF292929" : "#FFDFE5EC"));
    }

    public void setListener(EnableListener listener) {
        this.listener = listener;
    }

    public void show() {
        attach();
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            if (listener != null) {
                // The listener runs before the overlay is removed, so the dialog's views are still
                // attached while it runs.
                listener.onEnable();
            }
            detach();
        } else if (v == rootFrame || v == cancelButton) {
            detach();
        }
    }

    /**
     * A single callback, fired only by the OK button.
     */
    public interface EnableListener {
        void onEnable();
    }
}
