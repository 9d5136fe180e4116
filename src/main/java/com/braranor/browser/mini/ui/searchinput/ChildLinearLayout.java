/*
 * A LinearLayout that keeps the context it was built with and exposes a public SearchInputListener
 * field. Its incognito and night-mode setters have empty bodies, so calling them changes nothing
 * here.
 */
package com.braranor.browser.mini.ui.searchinput;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.search.ui.SearchInputListener;

public class ChildLinearLayout extends LinearLayout {

    public SearchInputListener helper;
    public Context context;

    /**
     * The shorter constructors chain down to the three-argument one, so context is stored
     * whichever constructor is used.
     */
    public ChildLinearLayout(Context context) {
        this(context, null);
    }

    public ChildLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChildLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setIncognito(boolean incognito) {
    }

    public void setNightMode(boolean nightMode) {
    }
}
