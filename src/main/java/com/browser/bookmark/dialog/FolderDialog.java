/*
 * Each call to show builds a new single-line EditText and MaterialDialog, with a message naming
 * the parent folder stored by setParent. The confirm callback reads parentId and nameListener when
 * it is clicked, not when it is built. So setParent and setNameListener should be called before
 * the user confirms, and setParent before show, since the message text is fixed at build time.
 */
package com.browser.bookmark.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;

import app.resource.color.StringIds;

import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.browser.bookmark.listener.FolderNameListener;

/**
 * Asks for the name of a new folder. The dialog names the folder it goes into; the typed name
 * (trimmed, possibly empty) goes to the listener when the user confirms.
 */
public class FolderDialog {
    private final Context context;
    /**
     * Stays zero until setParent runs, and is passed unchanged to the listener.
     */
    private long parentId;
    private String parentName;
    private FolderNameListener nameListener;
    private MaterialDialog dialog;

    public FolderDialog(Context context) {
        this.context = context;
    }

    public void setParent(long parentId, String parentName) {
        this.parentId = parentId;
        this.parentName = parentName;
    }

    public void setNameListener(FolderNameListener nameListener) {
        this.nameListener = nameListener;
    }

    public void show() {
        // A new field is made on each show, so no typed text carries over from an earlier dialog.
        final EditText nameEdit = new EditText(context);
        nameEdit.setSingleLine(true);
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        nameEdit.setHint(StringIds.folder_name);
        dialog = new MaterialDialog.Builder(context)
                .title(StringIds.create_new_folder)
                .content(context.getString(StringIds.folder_path) + ":" + parentName)
                .customView(nameEdit, false)
                .positiveText(StringIds.confirm)
                .negativeText(StringIds.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction which) {
                        // With no listener set, the typed name is dropped.
                        if (nameListener != null) {
                            // Trimmed before it is handed off, so "  News " arrives as "News" and
                            // input of only spaces arrives as an empty string.
                            nameListener.onFolderNameEntered(nameEdit.getText().toString().trim(), parentId);
                        }
                    }
                })
                .show();
    }
}
