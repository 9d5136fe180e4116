// Stand-in (stubs/): part of the small replacement for the material-dialogs 0.9.x API that the
// app calls under com.braranor.dialog; see MaterialDialog.
package com.braranor.dialog;

import android.view.Gravity;

/**
 * Horizontal alignment of the title or content text.
 */
public enum GravityEnum {
    START, CENTER, END;

    int getGravityInt() {
        switch (this) {
            case CENTER:
                return Gravity.CENTER_HORIZONTAL;
            case END:
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }
}
