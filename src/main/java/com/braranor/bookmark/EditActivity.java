/*
 * An editing page for one bookmark or one folder. The caller passes the old title, URL, folder and
 * mode through startEditActivity, and initConfig reads them back. bindViews fills the form, and
 * the toggle rows choose where the page is saved. Choosing a folder opens FolderActivity, which
 * answers on the app bus with event 1025; updateFilePath handles it and changes folderId. The
 * confirm button runs saveChanges, which writes to the bookmark store and/or the website provider,
 * posts bus events and finishes. The page registers on the bus in initConfig and unregisters in
 * onDestroy.
 */
package com.braranor.bookmark;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.squareup.otto.Subscribe;
import app.bookmark.db.BookmarkManager;
import app.browser.common.utils.ToastUtils;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;
import app.resource.color.DrawableResources;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.websites.IWebsiteProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;

import java.util.Map;

/**
 * 编辑书签页面, 在这里可以修改书签名称、地址和所在目录。
 */

public class EditActivity extends BaseStatusBarActivity implements View.OnClickListener {

    /**
     * Shared bookmark store, fetched with the application context in initConfig; used for the
     * folder title lookup, duplicate checks, saves and renames.
     */
    public BookmarkManager bookmarkProvider;
    /**
     * Target folder for saves and renames. It starts as the launch extra and is replaced when
     * FolderActivity reports a pick through event 1025.
     */
    public long folderId;
    public String initialTitle;
    public String initialUrl;
    /**
     * Current privacy space id, passed to every bookmark and website call, so lookups and writes
     * stay inside that space.
     */
    public String privacySpaceId;
    public boolean nightMode;
    /**
     * True when a folder is being edited. Then the bookmark form is hidden and confirm only
     * renames.
     */
    public boolean isFile;
    public EditText titleEdit;
    public EditText urlEdit;
    public TextView folderPathText;
    public ImageView backButton;
    public TextView toolbarTitle;
    public LinearLayout bookmarkLayout;
    public LinearLayout parentFolderLayout;
    public LinearLayout addToBookmarkLayout;
    public LinearLayout addToEldeviaLayout;
    public LinearLayout addToScreenLayout;
    public ImageView bookmarkSelectedIcon;
    public ImageView speedSelectedIcon;
    public ImageView homeSelectedIcon;
    public ImageView bookmarkImage;
    public ImageView speedImage;
    public ImageView homeImage;
    public TextView bookmarkText;
    public TextView speedText;
    public TextView homeText;
    public TextView confirmButton;
    public View toolbarDivider;
    public View editRootView;
    public View dividerView;
    /**
     * Save targets toggled in onClick. Saving to the bookmark list starts on; the site list and
     * home-screen rows start off.
     */
    public boolean bookmarkChecked = true;
    public boolean eldeviaChecked = false;
    public boolean screenChecked = false;
    public TextView editNameText;
    public TextView titleUrlText;
    public TextView addToText;
    public ImageView folderIcon;
    public ImageView folderForwardIcon;

    /**
     * 启动编辑书签页面
     *
     * @param context   上下文，非Activity时以新任务启动
     * @param title     原有标题
     * @param url       原有网址
     * @param folderId  所在目录
     * @param isFile    true=文件夹，false=书签
     * @param nightMode 主题模式(TRUE=夜间，FALSE=日间)
     */
    public static void startEditActivity(Context context, String title, String url, long folderId,
                                         boolean isFile, boolean nightMode) {
        // ActivityNotFoundException is caught and ignored, so a failed launch gives the caller no
        // signal.
        try {
            Intent intent = new Intent(context, EditActivity.class);
            // A context that is not an Activity has no task to start into, so Android needs
            // FLAG_ACTIVITY_NEW_TASK here.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("url", url);
            args.putLong("folderId", folderId);
            args.putBoolean("isFile", isFile);
            args.putBoolean("nightMode", nightMode);
            intent.putExtras(args);

            // FLAG_ACTIVITY_NO_USER_ACTION stops Android from calling onUserLeaveHint on the
            // activity that is being paused.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);

            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Checks run in this order: at least one target, then the folder shortcut, then empty fields,
     * then URL format, then the writes. A failed check shows a toast and leaves the page open.
     * The home-screen toggle adds nothing, so it does not count as a target.
     */
    public final void saveChanges() {
        if (!bookmarkChecked && !eldeviaChecked) {
            ToastUtils.show(this, getString(StringIds.edit_selecte_one));
            return;
        }
        if (isFile) {
            renameBookmark();
            return;
        }
        Editable title = titleEdit.getText();
        Editable url = urlEdit.getText();
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
            ToastUtils.show(this, getString(StringIds.edit_empty));
            return;
        }
        if (!URLUtils.isValidUrl(url.toString())) {
            ToastUtils.show(this, getString(StringIds.you_must_provide_url));
            return;
        }
        String newTitle = title.toString();
        String newUrl = url.toString();
        // When the same title and URL already exist in the folder, the toast is shown. With only
        // the bookmark target on, the page closes there. With the site target on as well, it goes
        // on to the site step and skips the bookmark write.
        if (bookmarkChecked) {
            if (bookmarkProvider.containsBookmarkInFolder(newTitle, newUrl, folderId, privacySpaceId)) {
                ToastUtils.show(this, getString(StringIds.edit_already_exist));
                if (!eldeviaChecked) {
                    finish();
                    return;
                }
            } else {
                // The old title and URL are passed with the new ones, so the provider can find the
                // entry it updates.
                bookmarkProvider.saveOrUpdateBookmark(initialTitle, initialUrl, newTitle, newUrl, folderId, privacySpaceId);
                // Bus events 1032 and 1542 are posted after a bookmark write. Event 1032 is also
                // posted after a folder rename.
                AppBus.getInstance().post(new BusEvent(1032));
                AppBus.getInstance().post(new BusEvent(1542));
            }
        }
        if (eldeviaChecked) {
            IWebsiteProvider webProvider = DataProvider.getInstance().getWebsiteProvider();
            // A site with the new URL already exists, so the page closes without a site write. Any
            // bookmark write above has already happened.
            if (webProvider.isWebsiteExist(newUrl, privacySpaceId)) {
                ToastUtils.show(this, getString(StringIds.edit_already_exist));
                finish();
                return;
            }
            // The top domain is kept only when ImageLoader already has a picture for it; otherwise
            // an empty string goes to the provider.
            String topDomain = URLUtils.getTopDomainName(newUrl);
            if (!ImageLoader.isPictureExist(mContext, null, topDomain)) {
                topDomain = "";
            }
            // initialUrl identifies the site entry that gets replaced with the new title and URL;
            // when it is not a site yet, the page is added as a new one.
            if (webProvider.isWebsiteExist(initialUrl, privacySpaceId)) {
                webProvider.updateWebsiteItem(initialUrl, newTitle, newUrl, topDomain, true, privacySpaceId);
            } else {
                webProvider.addWebsite(newTitle, newUrl, topDomain, true, privacySpaceId);
            }
            // Bus event 1030 is posted after a site update or add.
            AppBus.getInstance().post(new BusEvent(1030));
        }
        // The success toast also appears when the bookmark was a duplicate but the site step ran.
        ToastUtils.show(this, getString(StringIds.add_successzed));
        finish();
    }

    @Override
    public int getLayoutResId() {
        return BookmarkLayoutIds.layout_edit_bookmark;
    }

    /**
     * Must run first in onCreate, because nightMode, isFile, folderId and privacySpaceId are read
     * by every later init step. When the extras are missing, the titles stay null, folderId stays
     * 0 and both flags stay false.
     */
    public final void initConfig() {
        AppBus.getInstance().register(this);

        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        bookmarkProvider = BookmarkManager.getInstance(getApplicationContext());

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                initialTitle = bundle.getString("title");
                initialUrl = bundle.getString("url");
                folderId = bundle.getLong("folderId");
                isFile = bundle.getBoolean("isFile");

                // When absent, this falls back to day mode.
                nightMode = bundle.getBoolean("nightMode", false);
            }
        }
    }

    /**
     * The status bar takes the page background colour for the chosen theme.
     */
    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this,
                nightMode ? ColorRes2.root_bg_night : ColorRes2.root_bg_day));
    }

    public final void initToolbar() {
        backButton = findViewById(ViewIds.toolbar_back);
        toolbarTitle = findViewById(ViewIds.toolbar_title);
        toolbarTitle.setText(getString(StringIds.edit));
        toolbarDivider = findViewById(ViewIds.toolbar_divider);
    }

    /**
     * The root view is set selected in night mode, so selector drawables in the layout can switch
     * theme.
     */
    public final void initView() {
        bindRootView();
        initToolbar();
        bindViews();
        editRootView.setSelected(nightMode);
    }

    /**
     * The bookmark and site rows flip their flag and restyle their check icon, label colour and
     * image. The home-screen row flips screenChecked and restyles its label, and saveChanges never
     * reads that flag.
     */
    @Override
    public void onClick(View view) {
        if (addToBookmarkLayout == view) {
            bookmarkChecked = !bookmarkChecked;
            bookmarkSelectedIcon.setVisibility(bookmarkChecked ? View.VISIBLE : View.GONE);
            bookmarkText.setTextColor(ContextCompat.getColor(mContext, bookmarkChecked ? (nightMode ? ColorRes2.blue_126e99 : ColorRes2.blue_14A8EE) : ColorRes2.gray_999999));
            bookmarkImage.setImageDrawable(ContextCompat.getDrawable(mContext, bookmarkChecked ? DrawableResources.icon_bookmark_position_press : DrawableResources.icon_bookmark_position));
        } else if (addToEldeviaLayout == view) {
            eldeviaChecked = !eldeviaChecked;
            speedSelectedIcon.setVisibility(eldeviaChecked ? View.VISIBLE : View.GONE);
            int textColor = ContextCompat.getColor(mContext, eldeviaChecked ? (nightMode ? ColorRes2.blue_126e99 : ColorRes2.blue_14A8EE) : ColorRes2.gray_999999);
            speedText.setTextColor(textColor);
            speedImage.setImageDrawable(ContextCompat.getDrawable(mContext, eldeviaChecked ? DrawableResources.icon_speed_position_press : DrawableResources.icon_speed_position));
        } else if (addToScreenLayout == view) {
            screenChecked = !screenChecked;
            homeSelectedIcon.setVisibility(screenChecked ? View.VISIBLE : View.GONE);
            int textColor = ContextCompat.getColor(mContext, screenChecked ? ColorRes2.blue_14A8EE : ColorRes2.gray_999999);
            homeText.setTextColor(textColor);
        } else if (backButton == view) {
            finish();
        } else if (parentFolderLayout == view) {
            // The chosen folder comes back through updateFilePath and is not returned as an
            // activity result.
            FolderActivity.startActivity(mContext, nightMode);
        } else if (confirmButton == view) {
            saveChanges();
        }
    }

    /**
     * Order matters: the config is read before any theming, and the views are found before
     * listeners are attached to them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConfig();
        initStatusBar();
        initView();
        bindClickListeners();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
    }

    public final void bindViews() {
        bookmarkLayout = findViewById(ViewIds.edit_bookmark);
        parentFolderLayout = findViewById(ViewIds.edit_parent_folder);
        folderPathText = findViewById(ViewIds.edit_folder_path);
        titleEdit = findViewById(ViewIds.edit_title);
        urlEdit = findViewById(ViewIds.edit_url);
        addToBookmarkLayout = findViewById(ViewIds.add_to_bookmark);
        bookmarkSelectedIcon = findViewById(ViewIds.icon_bookmark_selected);
        bookmarkImage = findViewById(ViewIds.icon_bookmark_image);
        bookmarkText = findViewById(ViewIds.bookmark_text);
        addToEldeviaLayout = findViewById(ViewIds.add_to_eldevia);
        speedSelectedIcon = findViewById(ViewIds.icon_speed_selected);
        speedImage = findViewById(ViewIds.icon_speed_image);
        speedText = findViewById(ViewIds.speed_text);
        addToScreenLayout = findViewById(ViewIds.add_to_screen);
        homeSelectedIcon = findViewById(ViewIds.icon_home_selected);
        homeImage = findViewById(ViewIds.icon_home_image);
        homeText = findViewById(ViewIds.home_text);
        confirmButton = findViewById(ViewIds.edit_confirm);

        dividerView = findViewById(ViewIds.divider);
        editNameText = findViewById(ViewIds.edit_name);
        titleUrlText = findViewById(ViewIds.title_url);
        addToText = findViewById(ViewIds.add_to_text);
        folderIcon = findViewById(ViewIds.folder_icon);
        folderForwardIcon = findViewById(ViewIds.folder_forward);

        // The form is pre-filled from the launch extras, with the cursor at the start of the
        // title.
        titleEdit.setText(initialTitle);
        urlEdit.setText(initialUrl);
        titleEdit.setSelection(0);
        bookmarkLayout.setVisibility(isFile ? View.GONE : View.VISIBLE);
        // The folder label comes from the title stored for folderId in the current privacy space.
        showFolderPath(bookmarkProvider.getTitleById(folderId, privacySpaceId));
    }

    public final void bindClickListeners() {
        backButton.setOnClickListener(this);
        addToBookmarkLayout.setOnClickListener(this);
        addToEldeviaLayout.setOnClickListener(this);
        addToScreenLayout.setOnClickListener(this);
        parentFolderLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    public final void bindRootView() {
        editRootView = findViewById(ViewIds.edit_bookmark_root);
    }

    /**
     * Handles only event 1025 whose data is a Map with "title" and "bookmarkId" strings. The label
     * is updated first, then the id is parsed and the label turns blue. Any exception, such as a
     * null or non-numeric id, is swallowed and the remaining steps are skipped.
     */
    @Subscribe
    public void updateFilePath(BusEvent busEvent) {
        try {
            int eventCode = busEvent.getCode();
            if (eventCode == 1025) {
                Object data = busEvent.getData();
                if (data instanceof Map) {
                    Map<String, String> dataMap = (Map<String, String>) data;
                    showFolderPath(dataMap.get("title"));
                    this.folderId =
                            Long.parseLong(dataMap.get("bookmarkId"));
                    int textColor = ContextCompat.getColor(mContext, nightMode ? ColorRes2.blue_126e99 : ColorRes2.blue_14A8EE);
                    folderPathText.setTextColor(textColor);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds "<folder_path>:<title>". For example, "Work" gives the path label, a colon and
     * "Work". A null or empty title shows the bookmark-root name instead.
     */
    public final void showFolderPath(String title) {
        String folderPath = mContext.getString(StringIds.folder_path) + ":";
        if (!TextUtils.isEmpty(title)) {
            folderPath = folderPath + title;
        } else {
            folderPath = folderPath + mContext.getString(StringIds.bookmark_root);
        }
        folderPathText.setText(folderPath);
    }

    /**
     * Renames the folder from initialTitle to the edited text inside folderId. With an empty title
     * only the toast is shown and the page stays open.
     */
    public final void renameBookmark() {
        Editable text = titleEdit.getText();
        if (!TextUtils.isEmpty(text)) {
            // The new title is passed before the old one; the old title and folderId locate the
            // folder to rename.
            bookmarkProvider.renameBookmark(text.toString(), initialTitle, folderId, privacySpaceId);
        } else {
            ToastUtils.show(this, getString(StringIds.edit_empty));
            return;
        }
        AppBus.getInstance().post(new BusEvent(1032));
        finish();
    }
}
