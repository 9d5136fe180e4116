/*
 * Shows a dialog that lets the user add or remove the current page as a bookmark, a home-site
 * entry and a read-list shortcut, each scoped to the current privacy space. The constructor
 * inflates the views, bind() loads a tab's title, URL and thumbnail and sets the three toggles
 * from what the stores already hold, and showDialog() displays it. Toggles only flip view
 * activation state; nothing is written until OK passes validation, after which each update method
 * reconciles its toggle with storage and posts bus events. While shown, the dialog is registered
 * on the app bus so a folder chooser can report the chosen folder back through updateFolderName.
 */
package app.popup.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.bookmark.db.BookmarkManager;
import app.common.snackbar.ToastFactory;
import app.history2.HistoryFragment;
import app.tab.Tab;
import app.webview.api.ResultCallback;

import com.squareup.otto.Subscribe;
import com.braranor.bookmark.FolderActivity;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.offline.IOfflineProvider;
import com.braranor.browser.dataprovider.websites.IWebsiteProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.SdCardUtils;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.dialog.MaterialDialog;
import com.braranor.sumebrowser.core.db.Bookmark;
import com.wordly.translate.browser.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

public class AddBookmarkDialog implements View.OnClickListener {
    public Context context;
    public MaterialDialog dialog;
    /**
     * The tab this dialog was bound to; saveOffline asks it to write a web archive, so bind() must
     * run before a read-list add.
     */
    public Tab callback;
    public String title = "";
    public String url = "";
    /**
     * Set by bind() from the current privacy space; every store lookup and write in the update and
     * check methods passes it, so entries are kept per space.
     */
    public String privacySpaceId;
    /**
     * PNG bytes of the bound bitmap, or null when none was given; stored with new bookmarks and
     * shortcuts.
     */
    public byte[] thumbnail;
    /**
     * Folder that new bookmarks go into; stays 0 until updateFolderName receives a folder id.
     */
    public long bookmarkFolderId = 0;
    public View contentView;
    public TextView bookmarkRadio, homeSiteRadio, readListRadio, locationText;
    public EditText editTitle, editUrl;
    public LinearLayout locationLayout;
    /**
     * Applied as the activated state of the root, title, URL and cancel views, and passed on to
     * FolderActivity.
     */
    public boolean selectedByDefault;

    /**
     * Views are inflated here, so bind() and showDialog() can use them right away.
     */
    public AddBookmarkDialog(Context context, boolean selectByDefault) {
        this.context = context;
        this.selectedByDefault = selectByDefault;
        initViews(context);
    }

    /**
     * When checked, it calls saveBookmark whether or not the URL is already bookmarked; when
     * unchecked, it deletes only if a bookmark exists. Either write posts bus event 1542, and an
     * unchecked, absent bookmark posts nothing.
     */
    public final void updateBookmark(boolean isChecked) {
        boolean isAdded = isBookmarked();
        if (isChecked) {
            BookmarkManager.getInstance(context.getApplicationContext()).saveBookmark(title, url, thumbnail, bookmarkFolderId, privacySpaceId);
            AppBus.getInstance().post(new BusEvent(1542));
        } else if (isAdded) {
            BookmarkManager.getInstance(context.getApplicationContext()).deleteBookmarkByUrl(url, privacySpaceId);
            AppBus.getInstance().post(new BusEvent(1542));
        }
    }

    /**
     * Unlike updateBookmark, both directions check the current state first, so adding an existing
     * shortcut or removing an absent one does nothing and posts no event.
     */
    public final void updateReadList(boolean isChecked) {
        boolean isAdded = isReadListed();
        if (isChecked) {
            if (!isAdded) {
                BookmarkManager.getInstance(context.getApplicationContext()).addShortcut(title, url, thumbnail, 0, privacySpaceId);
                // Adding to the read list also starts an offline save of the page under its title,
                // which needs callback to have been set by bind().
                saveOffline(title);
                AppBus.getInstance().post(new BusEvent(1542));
            }
        } else {
            if (isAdded) {
                BookmarkManager.getInstance(context.getApplicationContext()).deleteShortcutByUrl(url, privacySpaceId);
                AppBus.getInstance().post(new BusEvent(1542));
            }
        }
    }

    /**
     * Reconciles the home-site list with the toggle; only a real add or delete posts events, 1030
     * first and then 1542.
     */
    public final void updateHomeSite(boolean isChecked) {
        IWebsiteProvider provider = DataProvider.getInstance().getWebsiteProvider();
        boolean isAdded = provider.isWebsiteExist(url, privacySpaceId);
        if (isChecked) {
            if (!isAdded) {
                // The top domain is used as the site's picture type; if no picture exists for it,
                // the type falls back to an empty string before the site is stored.
                String type = URLUtils.getTopDomainName(url);
                if (!ImageLoader.isPictureExist(context, null, type)) {
                    type = "";
                }
                provider.addWebsite(title, url, type, true, privacySpaceId);
                AppBus.getInstance().post(new BusEvent(1030));
                AppBus.getInstance().post(new BusEvent(1542));
            }
        } else {
            if (isAdded) {
                provider.deleteWebsite(url, privacySpaceId);
                AppBus.getInstance().post(new BusEvent(1030));
                AppBus.getInstance().post(new BusEvent(1542));
            }
        }
    }

    /**
     * Does nothing before showDialog has built the dialog or once it is already hidden.
     */
    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * When the URL is in any of the three stores, each toggle mirrors its store; otherwise the
     * dialog is treated as a fresh add and the bookmark toggle is preselected. The location row is
     * dimmed to 0.3 alpha whenever the bookmark toggle is off, and onClick reads that alpha to
     * block the folder picker.
     */
    public final void refreshRadioState() {
        if (isBookmarked() || isReadListed() || isHomeSiteExist()) {
            bookmarkRadio.setActivated(isBookmarked());
            readListRadio.setActivated(isReadListed());
            homeSiteRadio.setActivated(isHomeSiteExist());
            if (!isBookmarked()) {
                locationLayout.setAlpha(0.3f);
            } else {
                locationLayout.setAlpha(1.0f);
                // For an existing bookmark, the location label shows the folder title of the
                // latest bookmark for this URL; if none is found, the label keeps its current
                // text.
                Bookmark bookmark = BookmarkManager.getInstance(context).findLatestBookmark(url, privacySpaceId);
                if (bookmark != null) {
                    locationText.setText(BookmarkManager.getInstance(context).getTitleById(bookmark.getFolderId(), privacySpaceId));
                }
            }
        } else {
            // Nothing is stored yet, so the bookmark toggle starts on and the location row stays
            // fully enabled.
            bookmarkRadio.setActivated(true);
            locationLayout.setAlpha(1.0f);
            readListRadio.setActivated(isReadListed());
            homeSiteRadio.setActivated(isHomeSiteExist());
        }
    }

    public final void initViews(Context context) {
        // Inflated with no parent because the view is later handed to the dialog builder; every
        // toggle row, both buttons and the folder icon route to this object's onClick.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_add_readlist, null);
        locationLayout = (LinearLayout) contentView.findViewById(R.id.linear_location);
        bookmarkRadio = (TextView) contentView.findViewById(R.id.rdBookmark);
        homeSiteRadio = (TextView) contentView.findViewById(R.id.rdHomeSite);
        readListRadio = (TextView) contentView.findViewById(R.id.rdReadList);
        locationText = (TextView) contentView.findViewById(R.id.edit_location);
        editTitle = (EditText) contentView.findViewById(R.id.edit_title);
        editUrl = (EditText) contentView.findViewById(R.id.edit_url);
        contentView.setActivated(selectedByDefault);
        contentView.findViewById(R.id.lltBookmark).setOnClickListener(this);
        contentView.findViewById(R.id.lltHomeSite).setOnClickListener(this);
        contentView.findViewById(R.id.lltReadList).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        contentView.findViewById(R.id.dialog_ok).setOnClickListener(this);
        contentView.findViewById(R.id.image_location_add).setOnClickListener(this);
        editTitle.setActivated(selectedByDefault);
        editUrl.setActivated(selectedByDefault);
        contentView.findViewById(R.id.dialog_cancel).setActivated(selectedByDefault);
    }

    /**
     * Each of the three checks queries its store on every call, using the url and privacySpaceId
     * held at that moment, so refreshRadioState hits the stores several times.
     */
    public final boolean isBookmarked() {
        return BookmarkManager.getInstance(context).hasBookmarkUrl(url, privacySpaceId);
    }

    public final boolean isReadListed() {
        return BookmarkManager.getInstance(context).hasShortcutUrl(url, privacySpaceId);
    }

    public final boolean isHomeSiteExist() {
        return DataProvider.getInstance().getWebsiteProvider().isWebsiteExist(url, privacySpaceId);
    }

    /**
     * The offline record is keyed by a file name derived from the title, and the privacy space is
     * read afresh here rather than taken from privacySpaceId; if that space already holds a record
     * with this name, no archive is written.
     */
    public final void saveOffline(final String title) {
        final String name = HistoryFragment.toSafeFileName(title);
        // The path is the offline directory with the name appended directly; no separator is added
        // here.
        final String path = SdCardUtils.getOffLinePath(context) + name;
        IOfflineProvider provider = DataProvider.getInstance().getOfflineProvider();
        final String currentSpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        boolean isAdded = provider.isOfflineExist(name, currentSpaceId);
        if (!isAdded) {
            callback.saveWebArchive(path, false, new ResultCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // A record is inserted only if the archive was actually written.
                    File f = new File(path);
                    if (f.exists()) {
                        // The stored URL is read from the tab when the callback fires, together
                        // with the file's absolute path and its size in bytes.
                        DataProvider.getInstance().getOfflineProvider().insert(name, callback.getUrl(), f.getAbsolutePath(), f.length(), currentSpaceId);
                    }
                }
            });
        }
    }

    /**
     * Must run before showDialog and before OK is pressed: it sets the text fields, the thumbnail,
     * the tab used for offline saves, and privacySpaceId, which every store check relies on.
     */
    public void bind(Tab tab, String title, String url, Bitmap thumbnail) {
        // A null title or URL is kept as an empty string so later store calls receive a non-null
        // value.
        this.title = title == null ? "" : title;
        this.url = url == null ? "" : url;
        this.callback = tab;
        if (thumbnail == null) {
            this.thumbnail = null;
        } else {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 does not change the bytes; the encoding
            // runs on the calling thread.
            thumbnail.compress(Bitmap.CompressFormat.PNG, 100, bytes);
            this.thumbnail = bytes.toByteArray();
        }
        editTitle.setText(title);
        editUrl.setText(url);
        // privacySpaceId must be set before refreshRadioState, which passes it to every lookup.
        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        refreshRadioState();
    }

    public void showDialog() {
        // A new dialog is built on each call around the same contentView.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context).customView(contentView, false);
        builder.gravity(Gravity.CENTER);
        dialog = builder.build();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(com.braranor.translation.R.style.dialog_style);
        }
        // Bus registration follows the dialog's visibility: it is registered on show and
        // unregistered on dismiss, so updateFolderName only receives events while the dialog is
        // up.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AppBus.getInstance().register(AddBookmarkDialog.this);
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                AppBus.getInstance().unregister(AddBookmarkDialog.this);
            }
        });
        dialog.show();
        editTitle.requestFocus();
    }

    /**
     * Any exception, such as a missing string resource, is swallowed so that showing a toast
     * cannot break the click flow.
     */
    public final void showToast(int id) {
        try {
            String str = context.getString(id);
            ToastFactory.make(context, str, 0, 0).show();
        } catch (Exception e) {
        }
    }

    /**
     * Reads and trims both fields back into title and url, so the update methods write what the
     * user edited rather than what bind() loaded. A title of only spaces, for example, trims to
     * empty and fails; an empty field and an invalid URL show the same message.
     */
    public final boolean validateInput() {
        title = editTitle.getText().toString().trim();
        url = editUrl.getText().toString().trim();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            showToast(com.braranor.commontools.R.string.edit_empty);
            return false;
        }
        if (!URLUtils.isValidUrl(url)) {
            showToast(com.braranor.commontools.R.string.edit_empty);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lltBookmark) {
            toggleRadio(R.id.rdBookmark);
        } else if (v.getId() == R.id.lltHomeSite) {
            toggleRadio(R.id.rdHomeSite);
        } else if (v.getId() == R.id.lltReadList) {
            toggleRadio(R.id.rdReadList);
        } else if (v.getId() == R.id.dialog_cancel) {
            dismissDialog();
        } else if (v.getId() == R.id.dialog_ok) {
            dismissDialog();
            if (validateInput()) {
                updateBookmark(bookmarkRadio.isActivated());
                updateHomeSite(homeSiteRadio.isActivated());
                updateReadList(readListRadio.isActivated());
            }
        } else if (v.getId() == R.id.image_location_add) {
            // The 0.3 alpha set while the bookmark toggle is off marks the folder picker as
            // disabled.
            if (locationLayout.getAlpha() == 0.3f) {
                return;
            }
            FolderActivity.startActivity(context, selectedByDefault);
        }
    }

    /**
     * Flips only view state; the bookmark toggle also dims or restores the location row to match.
     */
    public final void toggleRadio(int id) {
        if (id == R.id.rdBookmark) {
            bookmarkRadio.setActivated(!bookmarkRadio.isActivated());
            if (bookmarkRadio.isActivated()) {
                locationLayout.setAlpha(1.0f);
            } else {
                locationLayout.setAlpha(0.3f);
            }
        } else if (id == R.id.rdHomeSite) {
            homeSiteRadio.setActivated(!homeSiteRadio.isActivated());
        } else if (id == R.id.rdReadList) {
            readListRadio.setActivated(!readListRadio.isActivated());
        }
    }

    @Subscribe
    public void updateFolderName(BusEvent event) {
        try {
            if (event.getCode() == 1025) {
                Object obj = event.getData();
                if (obj instanceof Map) {
                    Map map = (Map) obj;
                    locationText.setText((CharSequence) map.get("title"));
                    bookmarkFolderId = Long.parseLong((String) map.get("bookmarkId"));
                }
            }
        } catch (Exception e) {
        }
    }
}
