/*
 * A standalone error card that inflates the same error layout used by TranslationContentView's
 * error state into itself and binds its parts once at construction. setNight switches the icon's
 * activated state, the card background and the two text colors between day and night styles.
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
import androidx.core.content.ContextCompat;

import com.braranor.translation.R;

public class TranslationErrorView extends LinearLayout implements View.OnClickListener{

    private ImageView image_error;
    private LinearLayout linear_error_root;
    private TextView text_title;
    private TextView text_begin;
    private Context context;

    public TranslationErrorView(@NonNull Context context) {
        super(context);
        initView(context);

    }

    public TranslationErrorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_card_wiki_error,this);
        // Set after inflation, so the inflated content stacks vertically inside this view.
        setOrientation(VERTICAL);
        init();
    }

    private void init(){

        linear_error_root = findViewById(R.id.linear_error_root);
        image_error = findViewById(R.id.image_error);
        text_title = findViewById(R.id.text_title);
        text_begin = findViewById(R.id.text_begin);
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * flag true selects the night background and gray text, and it is mirrored in the icon's
     * activated state.
     */
    public void setNight(boolean flag){
        image_error.setActivated(flag);
        linear_error_root.setBackgroundResource(flag ? R.drawable.layout_wiki_bg_night : R.drawable.layout_wiki_bg);

        text_title.setTextColor(ContextCompat.getColor(context,flag ? R.color.gray_999999 : R.color.black_212121));
        text_begin.setTextColor(ContextCompat.getColor(context,flag ? R.color.gray_999999 : R.color.gray_dcdcdc));
    }
}
