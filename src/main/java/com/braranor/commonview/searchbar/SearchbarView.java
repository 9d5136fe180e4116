/*
 * Builds a padded row holding a rounded box (search icon plus a borderless single-line field) and
 * a cancel label that stays hidden until expanded. One flag, expanded, holds the whole mode.
 * expand and collapse each return early when already in their target state, so each mode change is
 * reported once. While collapsed the field is kept unfocusable, so a tap on it reaches the click
 * handler instead of opening the keyboard. setNightMode only recolors existing views and may be
 * called at any time.
 */
package com.braranor.commonview.searchbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box above a list. A tap expands it into search mode (the field takes the keyboard and a
 * cancel button shows); every text change is reported. Cancel or back clears the text and leaves
 * search mode: the listener hears the empty text first, then the mode change.
 */
public class SearchbarView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private final LinearLayout box;
    private final ImageView icon;
    private final EditText input;
    private final TextView cancel;
    /**
     * A single drawable is reused. setNightMode changes only its color, so the 18dp corners set in
     * the constructor stay.
     */
    private final GradientDrawable boxBackground = new GradientDrawable();
    /**
     * The only mode state; isExpanded and isSearchMode both return it.
     */
    private boolean expanded;
    private OnSearchBarListener listener;

    public interface OnSearchBarListener {
        void onSearchModeChanged(boolean searchMode);

        void onSearchTextChanged(String text);
    }

    public SearchbarView(Context context) {
        this(context, null);
    }

    public SearchbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(dp(12), dp(6), dp(12), dp(6));

        box = new LinearLayout(context);
        box.setGravity(Gravity.CENTER_VERTICAL);
        box.setPadding(dp(10), 0, dp(10), 0);
        boxBackground.setCornerRadius(dp(18));
        box.setBackground(boxBackground);
        // The box and the field both route taps to onClick, which expands for any view other than
        // cancel.
        box.setOnClickListener(this);
        addView(box, new LayoutParams(0, dp(36), 1));

        icon = new ImageView(context);
        icon.setImageResource(android.R.drawable.ic_menu_search);
        box.addView(icon, new LayoutParams(dp(20), dp(20)));

        input = new EditText(context);
        input.setBackground(null);
        input.setSingleLine();
        input.setHint(android.R.string.search_go);
        input.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setPadding(dp(8), 0, 0, 0);
        // While unfocusable, a tap on the field fires its click listener and expands the bar,
        // rather than placing the cursor.
        input.setFocusable(false);
        input.setOnClickListener(this);
        // The watcher is attached for the view's whole life, so programmatic setText calls are
        // reported too.
        input.addTextChangedListener(this);
        box.addView(input, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        cancel.setPadding(dp(12), dp(6), 0, dp(6));
        cancel.setVisibility(GONE);
        cancel.setOnClickListener(this);
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Applies the day colors so the box has a fill before any caller chooses a mode.
        setNightMode(false);
    }

    public void setOnSearchBarListener(OnSearchBarListener listener) {
        this.listener = listener;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSearchMode() {
        return expanded;
    }

    public void setNightMode(boolean nightMode) {
        boxBackground.setColor(nightMode ? 0xFF2B2B2B : 0xFFF2F2F2);
        input.setTextColor(nightMode ? 0xFFDCDCDC : 0xFF212121);
        input.setHintTextColor(0xFF888888);
        icon.setAlpha(nightMode ? 0.4f : 0.6f);
        cancel.setTextColor(nightMode ? 0xFF126E99 : 0xFF14A8EE);
    }

    /**
     * Leaves search mode if it is on; returns whether back was used for that.
     */
    public boolean handleBackPressed() {
        // False lets the caller handle back in its usual way.
        if (!expanded) {
            return false;
        }
        collapse();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Cancel collapses; the box or the field expands.
        if (v == cancel) {
            collapse();
        } else {
            expand();
        }
    }

    private void expand() {
        if (expanded) {
            return;
        }
        expanded = true;
        cancel.setVisibility(VISIBLE);
        // Touch-mode focusability must be restored before requestFocus. collapse turned it off,
        // and a request on an unfocusable view fails.
        input.setFocusableInTouchMode(true);
        input.requestFocus();
        // SHOW_IMPLICIT is a request that the input method may decline.
        imm().showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        if (listener != null) {
            listener.onSearchModeChanged(true);
        }
    }

    private void collapse() {
        if (!expanded) {
            return;
        }
        expanded = false;
        cancel.setVisibility(GONE);
        // Clearing while the watcher is still attached produces an empty-text report through
        // afterTextChanged.
        input.setText("");
        input.clearFocus();
        // Returns the field to its unfocusable collapsed state, so the next tap goes to onClick
        // and expands again.
        input.setFocusable(false);
        imm().hideSoftInputFromWindow(input.getWindowToken(), 0);
        if (listener != null) {
            listener.onSearchModeChanged(false);
        }
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel: 10dp at density 1.75 is 17.5, plus 0.5 gives 18.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reports the whole current text after each edit.
        if (listener != null) {
            listener.onSearchTextChanged(s.toString());
        }
    }
}
