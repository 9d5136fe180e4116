/*
 * Shows configuration text in a styled dialog with a close button. Callers supply the text through
 * setConfigInfo after construction.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.wordly.translate.browser.R;

public class ConfigInfoDialog extends Dialog {

    public TextView configInfoText;
    public TextView closeButton;

    public ConfigInfoDialog(@NonNull Context context) {
        super(context, R.style.configInfoStyle);
        setupViews(context);
    }

    public final void setupViews(Context context) {
        // Inflated without a parent, then added as content at full width and wrapped height.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.layout_config_info, null);
        configInfoText = rootView.findViewById(R.id.tvConfigInfo);
        closeButton = rootView.findViewById(R.id.tvClose);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only dismisses the dialog and reports no result.
                dismiss();
            }
        });
        addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setConfigInfo(String info) {
        configInfoText.setText(info);
    }
}
