/*
 * A vertical LinearLayout that inflates an empty-state layout into itself, holding an image and a
 * tip text. Both constructors inflate the layout and look up the child views, so setNight and
 * setTextEmpty work right after construction. setNight switches the image between night and day
 * drawables.
 */
package com.braranor.translation.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.braranor.translation.R;

public class EmptyView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private ImageView empty_image;
    private TextView text_empty;

    public EmptyView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public EmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void init() {
        // Lookups run after inflation, because before it the layout holds no children to find.
        empty_image = findViewById(R.id.empty_image);
        text_empty = findViewById(R.id.text_empty);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this);
        setOrientation(LinearLayout.VERTICAL);
        init();
    }

    public void setNight(boolean night) {
        empty_image.setImageResource(night ? R.mipmap.group_adapter_empty_view_image_night : R.mipmap.group_adapter_empty_view_image);
    }

    /**
     * Ignored when the inflated layout has no text_empty view.
     */
    public void setTextEmpty(String tips) {
        if (text_empty != null) {
            text_empty.setText(tips);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
