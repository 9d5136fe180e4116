/*
 * Header for the flash card list that shows the current filter title and opens or closes a panel
 * for changing it. In the panel, a radio group picks the card type and five check boxes act as a
 * single choice for a count that can also be cleared. Stored choices come from the translation
 * settings provider on creation. Each change is written back there and, while the panel is open,
 * passed to OnFlashSelectListener as (type, number) along with a title update.
 * OnFlashTopShowListener hears each open and close, and setNight restyles the view for dark mode.
 */
package com.braranor.translation.ui;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.translation.R;
import com.braranor.translation.listener.OnFlashSelectListener;
import com.braranor.translation.listener.OnFlashTopShowListener;

/**
 * One onClick handles the toggle area, the submit text and all five check boxes.
 */
public class FlashTopView extends LinearLayout implements View.OnClickListener {

    private TextView text_top_title;
    private ImageView image_more;
    private LinearLayout linear_select;
    private FrameLayout view_show_more;
    private CheckBox radio_new, radio_1, radio_2, radio_3, radio_4;
    private RadioButton radio_all, radio_struggled, radio_mastered;
    private TextView text_submit_card;

    // 0=all 1=无过 2=已过
    private int type = 0;
    // -1 when no check box is selected
    private int number = -1;

    private Context context;
    private OnFlashTopShowListener mOnFlashTopShowListener;
    private OnFlashSelectListener onFlashSelectListener;

    public FlashTopView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FlashTopView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_flash_top, this);
        this.setOrientation(VERTICAL);
        // Animates the panel when its visibility changes.
        this.setLayoutTransition(new LayoutTransition());
        init();
    }

    private void init() {
        text_top_title = findViewById(R.id.text_top_title);
        linear_select = findViewById(R.id.linear_select);
        view_show_more = findViewById(R.id.view_show_more);
        view_show_more.setOnClickListener(this);
        image_more = findViewById(R.id.image_more);
        text_submit_card = findViewById(R.id.text_submit_card);
        text_submit_card.setOnClickListener(this);

        RadioGroup radio_group = findViewById(R.id.radio_group);
        radio_all = findViewById(R.id.radio_all);
        radio_struggled = findViewById(R.id.radio_struggled);
        radio_mastered = findViewById(R.id.radio_mastered);

        radio_new = findViewById(R.id.radio_new);
        radio_1 = findViewById(R.id.radio_1);
        radio_2 = findViewById(R.id.radio_2);
        radio_3 = findViewById(R.id.radio_3);
        radio_4 = findViewById(R.id.radio_4);

        // Stored choices are applied before the group listener is attached, so restoring them
        // neither writes settings back nor reports a selection.
        setTopType();
        // Each type change is saved at once; contractView then reports it only if the panel is
        // open.
        radio_group.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.radio_all) {
                type = 0;
            } else if (checkedId == R.id.radio_struggled) {
                type = 1;
            } else if (checkedId == R.id.radio_mastered) {
                type = 2;
            }
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSTop(type);
            contractView();
        });

        // Check boxes use click listeners, not change listeners, so setChecked calls made in code
        // never reach onClick.
        radio_1.setOnClickListener(this);
        radio_2.setOnClickListener(this);
        radio_3.setOnClickListener(this);
        radio_4.setOnClickListener(this);
        radio_new.setOnClickListener(this);
    }

    /**
     * A stored type other than 0, 1 or 2 leaves the group and the title unchanged.
     */
    private void setTopType() {
        type = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardSTop();
        if (type == 0) {
            radio_all.setChecked(true);
            text_top_title.setText(context.getString(R.string.all));
        } else if (type == 1) {
            radio_struggled.setChecked(true);
            text_top_title.setText(context.getString(R.string.struggled));
        } else if (type == 2) {
            radio_mastered.setChecked(true);
            text_top_title.setText(context.getString(R.string.mastered));
        }

        number = DataProvider.getInstance().getTranslationSettingsProvider().getTranslationCardSTopNum();
        // Stored count 0 checks radio_new and 1 to 4 check radio_1 to radio_4; any other value
        // checks nothing.
        switch (number) {
            case 1:
                radio_1.setChecked(true);
                break;
            case 2:
                radio_2.setChecked(true);
                break;
            case 3:
                radio_3.setChecked(true);
                break;
            case 4:
                radio_4.setChecked(true);
                break;
            case 0:
                radio_new.setChecked(true);
                break;
        }
    }

    /**
     * Syncs the panel with the in-memory type and number just before it opens; group changes made
     * here reach contractView while the panel is still hidden, so nothing is reported.
     */
    private void setTypeItem() {
        if (type == 0) {
            radio_all.setChecked(true);
        } else if (type == 1) {
            radio_struggled.setChecked(true);
        } else if (type == 2) {
            radio_mastered.setChecked(true);
        }

        // All boxes are cleared first so at most one ends up checked: 0 checks radio_new, 3, 6, 9
        // and 10 check radio_1 to radio_4, and -1 or any other value leaves none.
        checkFalse();
        switch (number) {
            case -1:
                break;
            case 0:
                radio_new.setChecked(true);
                break;
            case 3:
                radio_1.setChecked(true);
                break;
            case 6:
                radio_2.setChecked(true);
                break;
            case 9:
                radio_3.setChecked(true);
                break;
            case 10:
                radio_4.setChecked(true);
                break;
        }
    }

    /**
     * Closes the panel as a tap on the toggle area would; does nothing when the panel is already
     * closed.
     */
    public void setBack() {
        if (linear_select.getVisibility() == VISIBLE) {
            linear_select.setVisibility(GONE);
            rotationFilter();
            if (mOnFlashTopShowListener != null) {
                mOnFlashTopShowListener.onFlashShowListener(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Opening notifies the listener first, then turns the arrow, restores choices and shows
        // the panel; closing hides it before the listener hears false.
        if (v == view_show_more) {
            if (linear_select.getVisibility() == VISIBLE) {
                linear_select.setVisibility(GONE);
                rotationFilter();
                if (mOnFlashTopShowListener != null) {
                    mOnFlashTopShowListener.onFlashShowListener(false);
                }
            } else {

                if (mOnFlashTopShowListener != null) {
                    mOnFlashTopShowListener.onFlashShowListener(true);
                }

                rotationFilter();
                setTypeItem();
                linear_select.setVisibility(VISIBLE);
            }
        } else if (v == text_submit_card) {//提交
            contractView();
        } else if (v instanceof CheckBox) {

            if (v.getId() == R.id.radio_new) {
                number = 0;
            } else if (v.getId() == R.id.radio_1) {
                number = 3;
            } else if (v.getId() == R.id.radio_2) {
                number = 6;
            } else if (v.getId() == R.id.radio_3) {
                number = 9;
            } else if (v.getId() == R.id.radio_4) {
                number = 10;
            }

            // A CheckBox has already toggled when onClick runs, so isChecked is its new state.
            // Checking one clears the others and rechecks it, keeping a single choice; unchecking
            // sets number to -1. Example: with radio_1 checked, tapping radio_2 stores 6 and
            // leaves only radio_2 checked, and tapping radio_2 again stores -1.
            if (((CheckBox) v).isChecked()) {
                checkFalse();
                ((CheckBox) v).setChecked(true);
            } else {
                number = -1;
                ((CheckBox) v).setChecked(false);
            }

            // Saved even though contractView reports only while the panel is visible.
            DataProvider.getInstance().getTranslationSettingsProvider().setTranslationCardSTopNUm(number);
            contractView();
        }
    }

    /**
     * These setChecked calls fire no click listener, so they change neither number nor the stored
     * settings.
     */
    private void checkFalse() {
        radio_1.setChecked(false);
        radio_2.setChecked(false);
        radio_3.setChecked(false);
        radio_4.setChecked(false);
        radio_new.setChecked(false);
    }

    /**
     * Reports and retitles only while the panel is open, and leaves it visible. A type outside 0
     * to 2 is still reported but keeps the old title.
     */
    private void contractView() {
        if (linear_select.getVisibility() == GONE) {
            return;
        }

        if (onFlashSelectListener != null) {
            onFlashSelectListener.onFlashSelectTypeListener(type, number);
        }

        if (type == 0) {
            text_top_title.setText(context.getString(R.string.all));
        } else if (type == 1) {
            text_top_title.setText(context.getString(R.string.struggled));
        } else if (type == 2) {
            text_top_title.setText(context.getString(R.string.mastered));
        }
    }

    public void setOnFlashSelectListener(OnFlashSelectListener onFlashSelectListener) {
        this.onFlashSelectListener = onFlashSelectListener;
    }

    public void setOnFlashTopShowListener(OnFlashTopShowListener onFlashTopShowListener) {
        mOnFlashTopShowListener = onFlashTopShowListener;
    }

    /**
     * Flips the arrow between 0 and 180 degrees on each call, so it matches the panel only if
     * called once per open or close.
     */
    private void rotationFilter() {
        float rotation = image_more.getRotation();
        if (rotation == 180) {
            image_more.setRotation(0);
        } else {
            image_more.setRotation(180f);
        }
    }

    public void setNight(boolean isNight) {
        int color = ContextCompat.getColor(context, isNight ? R.color.gray_dcdcdc : R.color.black_212121);
        int selectText = ContextCompat.getColor(context, isNight ? R.color.selector_white_black_color_night : R.color.selector_white_black_color);

        // The activated state marks night mode on the toggle area so its state-based appearance
        // can follow it.
        view_show_more.setActivated(isNight);

        text_top_title.setTextColor(color);
        image_more.setImageResource(isNight ? R.mipmap.translation_history_more_night : R.mipmap.translation_history_more);

        setRadioButton(isNight, selectText);
    }

    /**
     * All eight buttons get the same background for the mode; the passed color is used for text
     * only at night.
     */
    private void setRadioButton(boolean night, int colors) {
        radio_all.setBackgroundResource(night ? R.drawable.radio_flash_style_night : R.drawable.radio_flash_style);
        radio_struggled.setBackgroundResource(night ? R.drawable.radio_flash_style_night : R.drawable.radio_flash_style);
        radio_mastered.setBackgroundResource(night ? R.drawable.radio_flash_style_night : R.drawable.radio_flash_style);
        radio_1.setBackgroundResource(night ? R.drawable.radio_flash_style_night : R.drawable.radio_flash_style);
        radio_2.setBackgroundResource(night ? R.drawable.radio_flash_style_night : R.drawable.radio_flash_style);
        radio_3.setBackgroundResource(night ? R.drawable.radio_flash_style_night : R.drawable.radio_flash_style);
        radio_4.setBackgroundResource(night ? R.drawable.radio_flash_style_night : R.drawable.radio_flash_style);
        radio_new.setBackgroundResource(night ? R.drawable.radio_flash_style_night : R.drawable.radio_flash_style);

        // Day mode takes the layout's plain #212121.
        if (!night) {
            colors = ContextCompat.getColor(context, R.color.black_212121);
        }
        radio_all.setTextColor(colors);
        radio_struggled.setTextColor(colors);
        radio_mastered.setTextColor(colors);
        radio_1.setTextColor(colors);
        radio_2.setTextColor(colors);
        radio_3.setTextColor(colors);
        radio_4.setTextColor(colors);
        radio_new.setTextColor(colors);
    }
}
