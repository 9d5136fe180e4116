// Stand-in (stubs/): part of the small replacement for the material-dialogs 0.9.x API that the
// app calls under com.braranor.dialog; see MaterialDialog.
package com.braranor.dialog;

/**
 * Light or dark dialog colors.
 */
public enum Theme {
    LIGHT, DARK
}
