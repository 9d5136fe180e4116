package com.braranor.translation.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the translation screens' dialogs (word detail); the theme comes from the subclass.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
