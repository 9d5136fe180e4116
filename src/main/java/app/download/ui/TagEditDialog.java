/*
 * Lets the user change one download's file name and tag in a dialog with two single-line fields.
 * setDownloadInfo must come before show, which does nothing when no row has been set. OK trims
 * both fields and passes them to save. save renames the file on disk, records the tag, writes the
 * row through DownloadManager and then calls the listener with the changed row.
 */
package app.download.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resource.StringRes2;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.downloadprovider.DownloadManager;
import com.braranor.browser.downloadprovider.dao.EDownloadInfo;
import com.braranor.dialog.DialogAction;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;

import java.io.File;

/**
 * Edits the name and the tag of one download. OK renames the saved file (when it exists),
 * stores the row, adds the tag to the tag list and tells the listener.
 */
public class TagEditDialog {
    private final Activity activity;
    private final boolean nightMode;
    private ActionMenuListener listener;
    private EDownloadInfo downloadInfo;
    private EditText nameEdit;
    private EditText tagEdit;

    public TagEditDialog(Activity activity, boolean nightMode) {
        this.activity = activity;
        this.nightMode = nightMode;
    }

    public void setActionMenuListener(ActionMenuListener listener) {
        this.listener = listener;
    }

    public void setDownloadInfo(EDownloadInfo info) {
        this.downloadInfo = info;
    }

    public void show() {
        if (downloadInfo == null) {
            return;
        }
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        // The fields are rebuilt on each show and prefilled with the row's current name and tag.
        nameEdit = new EditText(activity);
        nameEdit.setSingleLine();
        nameEdit.setHint(StringRes2.edit_name);
        nameEdit.setText(downloadInfo.getFile_name());
        tagEdit = new EditText(activity);
        tagEdit.setSingleLine();
        tagEdit.setHint(StringRes2.add_tag);
        tagEdit.setText(downloadInfo.getTag());
        content.addView(nameEdit);
        content.addView(tagEdit);
        new MaterialDialog.Builder(activity)
                .title(StringRes2.edit)
                .customView(content, false)
                .theme(nightMode ? Theme.DARK : Theme.LIGHT)
                .positiveText(StringRes2.ok)
                .negativeText(StringRes2.cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        save(nameEdit.getText().toString().trim(), tagEdit.getText().toString().trim());
                    }
                })
                .show();
    }

    /** An empty name keeps the old one; an empty tag clears the tag. */
    public void save(String name, String tag) {
        EDownloadInfo info = downloadInfo;
        if (!TextUtils.isEmpty(name) && !name.equals(info.getFile_name())) {
            File old = new File(info.getSave_path(), info.getFile_name());
            // When the old file is missing, only the row's name changes; when it exists but
            // renameTo fails, the row keeps its old name so it still matches the file on disk. For
            // example, renaming "a.pdf" to "b.pdf" with a.pdf present moves the file first and
            // then sets the new name.
            if (!old.exists() || old.renameTo(new File(info.getSave_path(), name))) {
                info.setFile_name(name);
            }
        }
        // The tag is saved even when empty, so clearing the field removes the row's tag.
        info.setTag(tag);
        DownloadManager manager = DownloadManager.getInstance();
        // Tags are kept per privacy space, so both the existence check and the new tag use the
        // current space's id.
        String privacyId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        if (!TextUtils.isEmpty(tag) && !manager.tagExists(tag, privacyId)) {
            manager.addTag(tag, privacyId, System.currentTimeMillis());
        }
        // The row is written after both changes, so the listener below receives the stored state.
        manager.insertOrReplace(info);
        if (listener != null) {
            listener.onDownloadInfoEdited(info);
        }
    }

    public interface ActionMenuListener {
        void onDownloadInfoEdited(EDownloadInfo info);
    }
}
