/*
 * A folder picker that lists a root entry followed by the folders under parent 1 in the current
 * privacy space. initConfig reads the theme and title mode, initView themes the toolbar, and
 * initData builds the list and its adapter. Tapping an entry posts bus event 1025 with its title
 * and id, then closes the page; EditActivity listens for that event.
 */
package com.braranor.bookmark;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.history.FolderPathAdapter;
import app.bookmark.db.BookmarkManager;
import app.bookmark.folder.BaseFolderAdapter;
import app.bookmark.folder.FolderItem;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.ColorRes2;
import app.resource.color.DrawableResources;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.StatusBarUtils;
import com.braranor.commonview.base.BaseStatusBarActivity;
import com.braranor.sumebrowser.core.db.Bookmark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 文件夹选择界面。
 */

public class FolderActivity extends BaseStatusBarActivity implements View.OnClickListener {

    public ImageView backButton;
    public TextView titleText;
    public ListView listView;
    public FolderPathAdapter folderAdapter;
    public BookmarkManager bookmarkProvider;
    public String privacySpaceId;
    /**
     * Parent id whose children are listed, passed to getBookmarksByType together with
     * privacySpaceId.
     */
    public int parentId = 1;
    public List<Bookmark> items = new ArrayList<>();
    public boolean nightMode;
    public View divider;
    public FrameLayout rootLayout;
    // 1 表示"移动到"，其余为"添加到"
    public int folderType = 0;

    /**
     * Only nightMode is sent and no "type" extra, so pages opened this way keep folderType 0 and
     * show the add-to title. A failed launch is swallowed.
     */
    public static void startActivity(Context context, boolean nightMode) {
        try {
            Intent intent = new Intent(context, FolderActivity.class);
            Bundle args = new Bundle();
            args.putBoolean("nightMode", nightMode);
            intent.putExtras(args);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public int getLayoutResId() {
        return BookmarkLayoutIds.layout_folder;
    }

    public final void initConfig() {
        privacySpaceId = DataProvider.getInstance().getPrivacySpaceProvider().getCurrentPrivacySpaceId();
        bookmarkProvider = BookmarkManager.getInstance(getApplicationContext());

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                nightMode = bundle.getBoolean("nightMode", false);
                folderType = bundle.getInt("type", 0);
            }
        }
    }

    /**
     * Clears items first, so calling this again does not duplicate entries.
     */
    public final void initData() {
        items.clear();
        long now = System.currentTimeMillis();
        // A synthetic root entry with id 0 and both timestamps set to now; it always sits first in
        // the list.
        Bookmark bookmark = new Bookmark(0L, getResources().getString(StringIds.bookmark_root), "",
                0, Long.valueOf(now),
                Long.valueOf(now), 1,
                null, -1L, 1, 0,
                privacySpaceId, null, null, null);
        items.add(bookmark);
        List<Bookmark> currencyItems = bookmarkProvider.getBookmarksByType(parentId, privacySpaceId);

        // A null or empty result leaves only the root entry.
        if (currencyItems != null && !currencyItems.isEmpty()) {
            items.addAll(currencyItems);
        }

        folderAdapter = new FolderPathAdapter(listView, this.getApplicationContext(),
                items, 10, nightMode);
        folderAdapter.setOnItemClickListener(new BaseFolderAdapter.ResultCallback() {
            @Override
            public void onItemClick(FolderItem item, int index, View view) {
                if (item == null) {
                    return;
                }
                Map<String, String> eventData = new HashMap<>(4);
                eventData.put("title", item.getTitle());
                // A negative id is sent as "0", the root, so -1 becomes "0". The id travels as
                // text because the map holds strings, and EditActivity parses it back.
                long bookmarkId = item.getId() >= 0 ? item.getId() : 0;
                eventData.put("bookmarkId", String.valueOf(bookmarkId));
                AppBus.getInstance().post(new BusEvent(1025, eventData));
                finish();
            }
        });
        // The adapter is attached only after the listener is set, so the first tap already posts
        // the event.
        listView.setAdapter(folderAdapter);
    }

    public final void initStatusBar() {
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this,
                nightMode ? ColorRes2.root_bg_night : ColorRes2.root_bg_day));
    }

    public final void initView() {
        rootLayout = findViewById(ViewIds.folder_root);
        backButton = findViewById(ViewIds.toolbar_back);
        backButton.setOnClickListener(this);
        titleText = findViewById(ViewIds.toolbar_title);
        if (folderType == 1) {
            titleText.setText(StringIds.move_to);
        } else {
            titleText.setText(StringIds.add_to);
        }
        divider = findViewById(ViewIds.toolbar_divider);
        listView = findViewById(ViewIds.bm_choose_folder);
        applyTheme();
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData attaches the adapter to listView,
        // which initView finds.
        initConfig();
        initStatusBar();
        initView();
        initData();
    }

    /**
     * Colours the back icon, title, divider and root background from nightMode; the divider uses
     * the page background colour.
     */
    public final void applyTheme() {
        backButton.setImageResource(nightMode ? DrawableResources.ic_back_night : DrawableResources.ic_back_dark);
        titleText.setTextColor(ContextCompat.getColor(mContext, nightMode ? ColorRes2.dark_DCDCDC : ColorRes2.dark_212121));
        divider.setBackgroundColor(ContextCompat.getColor(mContext, nightMode ? ColorRes2.root_bg_night : ColorRes2.root_bg_day));
        rootLayout.setBackgroundColor(ContextCompat.getColor(mContext, nightMode ? ColorRes2.root_bg_night : ColorRes2.root_bg_day));
    }
}
