/*
 * Sort popup with two options, date (type 0) and A–Z (type 1), reported to the listener as (type,
 * direction). Each option has a check box and a filter area holding an arrow whose rotation, 0 or
 * 180, stores that option's direction. Tapping a check box reports the current direction
 * unchanged. Tapping a filter area first flips the arrow, then reports the new direction. In both
 * cases that option's check box is checked and the other is unchecked.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.translation.R;
import com.braranor.translation.listener.OnHistoryDialogListener;

public class SortDialogView extends PopupWindow {

    private CheckBox check_date, check_az;
    private FrameLayout fragment_filter, fragment_filter_az;
    private ImageView image_filter, image_filter_az;
    private Context mContext;
    private OnHistoryDialogListener listener;

    public SortDialogView(Context mContext, boolean nightMode) {
        super(mContext);
        this.mContext = mContext;
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_history_dialog_select, null, false);
        CardView card_view = contentView.findViewById(R.id.card_view);
        check_date = contentView.findViewById(R.id.check_date);
        check_az = contentView.findViewById(R.id.check_az);
        fragment_filter = contentView.findViewById(R.id.fragment_filter);
        fragment_filter_az = contentView.findViewById(R.id.fragment_filter_az);
        image_filter = contentView.findViewById(R.id.image_filter);
        image_filter_az = contentView.findViewById(R.id.image_filter_az);


        // Reports date order with direction 1 when the date arrow is rotated 180 and 0 otherwise,
        // without flipping it.
        check_date.setOnClickListener(v -> {
            if (listener != null) {
                if (image_filter.getRotation() == 180) {
                    listener.onHistoryDialogListener(0, 1);
                } else {
                    listener.onHistoryDialogListener(0, 0);
                }
            }
            check_az.setChecked(false);
            check_date.setChecked(true);
        });

        check_az.setOnClickListener(v -> {
            if (listener != null) {
                if (image_filter_az.getRotation() == 180) {
                    listener.onHistoryDialogListener(1, 1);
                } else {
                    listener.onHistoryDialogListener(1, 0);
                }
            }
            check_az.setChecked(true);
            check_date.setChecked(false);
        });

        // The flip happens before reporting, so the new direction is sent; for example, an arrow
        // at 0 turns to 180 and (1, 1) is reported.
        fragment_filter_az.setOnClickListener(v -> {
            rotationFilter(image_filter_az);
            if (listener != null) {
                if (image_filter_az.getRotation() == 180) {
                    listener.onHistoryDialogListener(1, 1);
                } else {
                    listener.onHistoryDialogListener(1, 0);
                }
            }
            check_az.setChecked(true);
            check_date.setChecked(false);
        });

        fragment_filter.setOnClickListener(v -> {
            rotationFilter(image_filter);
            if (listener != null) {
                if (image_filter.getRotation() == 180) {
                    listener.onHistoryDialogListener(0, 1);
                } else {
                    listener.onHistoryDialogListener(0, 0);
                }
            }
            check_az.setChecked(false);
            check_date.setChecked(true);
        });

        // The initial check comes from the stored default. 0 selects date, and any other value
        // selects A–Z. Arrow rotations aren't restored and start as the layout defines them.
        if (DataProvider.getInstance().getTranslationSettingsProvider().getDefaultSortWords() == 0) {
            check_az.setChecked(false);
            check_date.setChecked(true);
        } else {
            check_az.setChecked(true);
            check_date.setChecked(false);
        }


        // Only night mode overrides colors; otherwise the layout's colors are kept.
        if (nightMode) {
            card_view.setCardBackgroundColor(ContextCompat.getColor(mContext, R.color.black_333333));
            check_az.setTextColor(ContextCompat.getColor(mContext, R.color.gray_dcdcdc));
            check_date.setTextColor(ContextCompat.getColorStateList(mContext, R.color.selector_white_black_color_night));
        }

        setContentView(contentView);
    }

    /**
     * Toggles between 0 and 180; any rotation other than 180 becomes 180, so the exact comparisons
     * in the listeners hold after the first flip.
     */
    private void rotationFilter(ImageView imageView) {
        if (imageView.getRotation() == 180) {
            imageView.setRotation(0);
        } else {
            imageView.setRotation(180);
        }
    }

    /**
     * Until set, taps still update the check boxes and arrows but report nothing.
     */
    public void setOnHistoryDialogListener(OnHistoryDialogListener onHistoryDialogListener) {
        this.listener = onHistoryDialogListener;
    }
}
