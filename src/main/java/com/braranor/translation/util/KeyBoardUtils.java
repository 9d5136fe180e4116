/*
 * Shows or hides the soft keyboard for a given EditText through the system InputMethodManager.
 * Both methods look the service up on each call and keep no state.
 */
package com.braranor.translation.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyBoardUtils {

    // 打开软键盘
    public static void openKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    // 关闭软键盘
    public static void closeKeybord(EditText mEditText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs only the window token, so this closes the keyboard for the EditText's whole
        // window.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

}
