/*
 * Shows a bottom dialog that saves the current page's title and URL to the current privacy space,
 * either as a bookmark or as a website entry. The constructor inflates, wires and themes the
 * views. setData fills in the page and marks which lists already hold the URL, showDialog builds
 * and shows the dialog, and a tap on a row dismisses it and runs addBookmark or addEldeVia. Edits
 * in the title box are copied into the title field by afterTextChanged, so the edited text is what
 * gets saved. Before setData, title and url are empty strings, so addEldeVia only reports
 * edit_empty.
 */
package app.popup.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.bookmark.db.BookmarkManager;
import app.common.snackbar.ActionToast;
import app.common.snackbar.ToastFactory;

import com.braranor.bookmark.EditActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.privacyspace.IPrivacySpaceProvider;
import com.braranor.browser.dataprovider.websites.IWebsiteProvider;
import com.braranor.commontools.R;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.dialog.MaterialDialog;

import java.io.ByteArrayOutputStream;

public class AddBookmarkDialog2 implements View.OnClickListener, TextWatcher {
    public Context context;
    /**
     * Kept equal to the title box text by afterTextChanged, so it may differ from the title passed
     * to setData.
     */
    public String title = "";
    public String url = "";
    public View rootView;
    public LinearLayout rootLayout;
    public EditText titleInput;
    public TextView addToText;
    public LinearLayout bookmarkRow;
    public ImageView bookmarkIcon;
    public TextView bookmarkText;
    public LinearLayout eldeViaRow;
    public ImageView speedIcon;
    public TextView speedText;
    public LinearLayout screenRow;
    public ImageView bookmarkSelectedIcon;
    public ImageView speedSelectedIcon;
    public boolean isNightMode;
    /**
     * Null until showDialog runs; each call to showDialog replaces it.
     */
    public MaterialDialog dialog;
    /**
     * PNG bytes of the favicon from setData, or null when no icon was given; passed as is to
     * saveBookmark.
     */
    public byte[] iconBytes;

    public AddBookmarkDialog2(Context context, boolean isNightMode) {
        this.context = context;
        this.isNightMode = isNightMode;
        initViews(context);
    }

    public final void initViews(Context context) {
        // initialize view layout
        rootView = LayoutInflater.from(context).inflate(com.wordly.translate.browser.R.layout.layout_add_bookmark, null);
        rootLayout = rootView.findViewById(com.wordly.translate.browser.R.id.bookmark_add_root);
        titleInput = rootView.findViewById(com.wordly.translate.browser.R.id.bookmark_add_title);
        addToText = rootView.findViewById(com.wordly.translate.browser.R.id.add_to_text);
        bookmarkRow = rootView.findViewById(com.wordly.translate.browser.R.id.add_to_bookmark);
        bookmarkIcon = rootView.findViewById(com.wordly.translate.browser.R.id.icon_bookmark_image);
        bookmarkText = rootView.findViewById(com.wordly.translate.browser.R.id.bookmark_text);
        eldeViaRow = rootView.findViewById(com.wordly.translate.browser.R.id.add_to_eldevia);
        speedIcon = rootView.findViewById(com.wordly.translate.browser.R.id.icon_speed_image);
        speedText = rootView.findViewById(com.wordly.translate.browser.R.id.speed_text);
        screenRow = rootView.findViewById(com.wordly.translate.browser.R.id.add_to_screen);
        bookmarkSelectedIcon = rootView.findViewById(com.wordly.translate.browser.R.id.icon_bookmark_selected);
        speedSelectedIcon = rootView.findViewById(com.wordly.translate.browser.R.id.icon_speed_selected);
        // The dialog listens to its own title box so that every edit updates the title field.
        titleInput.addTextChangedListener(this);
        bookmarkRow.setOnClickListener(this);
        eldeViaRow.setOnClickListener(this);
        // screenRow gets the same listener, but onClick has no branch for it, so tapping it only
        // dismisses the dialog.
        screenRow.setOnClickListener(this);
        applyTheme();
    }

    /**
     * Null title or url is stored as "", so the empty checks in addEldeVia catch it. The favicon
     * is kept as PNG bytes, because that is the form saveBookmark stores.
     */
    public void setData(String title, String url, Bitmap icon) {
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
        // setText fires afterTextChanged, which sets the title field again from the box's text.
        titleInput.setText(title);
        if (icon == null) {
            iconBytes = null;
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the output.
            icon.compress(Bitmap.CompressFormat.PNG, 100, stream);
            iconBytes = stream.toByteArray();
        }
        boolean bookmarked = isBookmarked();
        boolean eldevia = isEldeVia();
        bookmarkSelectedIcon.setVisibility(bookmarked ? View.VISIBLE : View.GONE);
        speedSelectedIcon.setVisibility(eldevia ? View.VISIBLE : View.GONE);
        titleInput.requestFocus();
        // Once the URL is both bookmarked and saved as a website, both add actions would only show
        // edit_already_exist, so editing the title is blocked.
        titleInput.setFocusable(!(bookmarked && eldevia));
        titleInput.setFocusableInTouchMode(!(bookmarked && eldevia));
    }

    public final void applyTheme() {
        int bgColor = ContextCompat.getColor(context, isNightMode ? R.color.public_content_color_night : R.color.public_content_color);
        int primaryColor = ContextCompat.getColor(context, isNightMode ? R.color.gray_888888 : R.color.dark_333333);
        int secondaryColor = ContextCompat.getColor(context, isNightMode ? R.color.gray_888888 : R.color.gray_999999);
        addToText.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
        Drawable editIcon = ContextCompat.getDrawable(context, isNightMode ? com.wordly.translate.browser.R.mipmap.icon_bm_add_edit_night : com.wordly.translate.browser.R.mipmap.icon_bm_add_edit);
        editIcon.setBounds(0, 0, editIcon.getMinimumWidth(), editIcon.getMinimumHeight());
        // At night the row icons are dimmed to 40% opacity instead of using separate night images.
        bookmarkIcon.setAlpha(isNightMode ? 0.4f : 1.0f);
        speedIcon.setAlpha(isNightMode ? 0.4f : 1.0f);
        rootLayout.setBackgroundColor(bgColor);
        titleInput.setTextColor(primaryColor);
        addToText.setTextColor(secondaryColor);
        bookmarkText.setTextColor(secondaryColor);
        speedText.setTextColor(secondaryColor);
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before the action runs, so the toast or snackbar shows over the
        // page rather than over the dialog.
        dismissDialog();
        if (view == bookmarkRow) {
            addBookmark();
        } else if (view == eldeViaRow) {
            addEldeVia();
        }
    }

    /**
     * Opens the editor with the current title and url, then cancels the snackbar that launched it.
     */
    private void openEditor(ActionToast toast, View view) {
        EditActivity.startEditActivity(context, title, url, 0L, false, isNightMode);
        toast.cancel();
    }

    public final void addEldeVia() {
        // Example: title "News" with an empty url shows edit_empty and saves nothing.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            showToast(R.string.edit_empty);
        } else if (URLUtils.isValidUrl(url)) {
            IPrivacySpaceProvider privacySpaceProvider = DataProvider.getInstance().getPrivacySpaceProvider();
            IWebsiteProvider websiteProvider = DataProvider.getInstance().getWebsiteProvider();
            if (websiteProvider.isWebsiteExist(url, privacySpaceProvider.getCurrentPrivacySpaceId())) {
                showToast(R.string.edit_already_exist);
            } else {
                String domain = URLUtils.getTopDomainName(url);
                // When no picture for the top domain is found, an empty domain is stored instead
                // of the derived one.
                if (!ImageLoader.isPictureExist(context, null, domain)) {
                    domain = "";
                }
                websiteProvider.addWebsite(title, url, domain, true, privacySpaceProvider.getCurrentPrivacySpaceId());
                showToast(R.string.speed_add_toast);
                // Posted only after a successful add; the empty, invalid and duplicate branches
                // post nothing.
                AppBus.getInstance().post(new BusEvent(1030));
            }
        } else {
            showToast(R.string.edit_empty);
        }
    }

    /**
     * Unlike addEldeVia, this does not check for an empty title or url. It only refuses a URL
     * already bookmarked in the current space.
     */
    public final void addBookmark() {
        if (!isBookmarked()) {
            // The application context is passed to BookmarkManager.getInstance here; the title is
            // whatever the box holds at tap time.
            BookmarkManager.getInstance(context.getApplicationContext()).saveBookmark(title, url, iconBytes, 0L, DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
            // The snackbar's action opens the editor for the page just saved.
            showUndoSnackbar(R.string.page_add);
            AppBus.getInstance().post(new BusEvent(1542));
        } else {
            showToast(R.string.edit_already_exist);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit, including the setText call in setData.
        title = editable.toString();
    }

    public final boolean isEldeVia() {
        // Looks up the url in the current privacy space only, so the same URL in another space
        // does not count.
        return DataProvider.getInstance().getWebsiteProvider().isWebsiteExist(url, DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
    }

    public final boolean isBookmarked() {
        // Like isEldeVia, the check is limited to the current privacy space.
        return BookmarkManager.getInstance(context).hasBookmarkUrl(url, DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId());
    }

    public final void showToast(int stringRes) {
        try {
            String content = context.getString(stringRes);
            ToastFactory.make(context, content, 0, 0).show();
        } catch (Exception e) {
            // ignore
        }
    }

    public final void showUndoSnackbar(int stringRes) {
        try {
            final ActionToast toast = ToastFactory.make(context, context.getString(stringRes), 5000, 2);
            // The lambda captures the toast so openEditor can cancel it after starting the editor.
            toast.setAction(context.getString((R.string.edit)), view -> openEditor(toast, view)).show();
        } catch (Exception e) {
            // ignore
        }
    }

    public final void dismissDialog() {
        // Guards against a tap arriving before showDialog has built the dialog or after it has
        // closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void showDialog() {
        // The inflated rootView becomes the dialog's content, and gravity BOTTOM pins it to the
        // bottom of the screen.
        final MaterialDialog.Builder builder = new MaterialDialog.Builder(context).customView(rootView, false);
        builder.gravity(Gravity.BOTTOM);
        dialog = builder.build();
        Window window = dialog.getWindow();
        // getWindow can return null, and the animation style is applied only when a window exists.
        if (window != null) {
            window.setWindowAnimations(com.braranor.translation.R.style.dialog_style);
        }
        dialog.show();
    }
}
