/*
 * Edit field for find-in-page that sends keys to the FindToolbar given by setFindToolbar. ENTER,
 * F3 and Ctrl+G search forward, or backward when Shift is held. A BACK press released without
 * being canceled calls handleBackKey before the input method sees it. mFindToolbar is used without
 * a check, so setFindToolbar must run before keys arrive.
 */
package com.braranor.browser.mini.ui.findinpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A widget for searching a page for a given string.
 */
public class FindQuery extends AppCompatEditText {

    public FindToolbar mFindToolbar;

    public FindQuery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Handles ENTER, F3 and Ctrl+G; other keys go to the default handling. */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_F3:
                mFindToolbar.findNext(!event.isShiftPressed());
                return true;
            // Without Ctrl, G falls through to the default handling.
            case KeyEvent.KEYCODE_G:
                if (event.isCtrlPressed()) {
                    mFindToolbar.findNext(!event.isShiftPressed());
                    return true;
                }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /** Handle the hw "BACK" key. */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Tracking the first down, and not its repeats, lets the matching up be recognized as
            // one full press.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                getKeyDispatcherState().startTracking(event, this);
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                getKeyDispatcherState().handleUpEvent(event);
                // Canceled or untracked ups go to the default handling.
                if (event.isTracking() && !event.isCanceled()) {
                    mFindToolbar.handleBackKey();
                    return true;
                }
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public void setFindToolbar(FindToolbar findToolbar) {
        mFindToolbar = findToolbar;
    }

}
