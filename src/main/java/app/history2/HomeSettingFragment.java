/*
 * Builds a screen with two parts: an EldeViaView of website entries at the top, and below it a
 * checkable list of bookmarks loaded from BookmarkManager with a bottom bar. initView must run
 * after createView, since every binding step looks up views in rootView. It reads the night-mode
 * flag and the manager first because later steps use them, then schedules the list load 100 ms
 * later on the main thread. The shared items list backs both the adapter and the click handlers,
 * which index into it by position. Each onVisibleChanged call flips between view mode, where a tap
 * opens a bookmark and a long press shows a delete/add menu, and edit mode, where taps toggle
 * checks and the bottom bar adds checked bookmarks to the EldeViaView or deletes them.
 */
package app.history2;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bookmark.db.BookmarkManager;
import app.bookmark.db.CheckedBookmark;
import app.resource.color.BookmarkLayoutIds;
import app.resource.color.MenuRes;
import app.resource.color.StringIds;
import app.resource.color.ViewIds;
import app.resources2.menu.ActionMenu;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braranor.bookmark.TowTabsActivity;
import com.braranor.bookmark.homesetting.history.HomeHistoryAdapter;
import com.braranor.bookmark.homesetting.eldevia.EldeViaView;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.database.Website;
import com.braranor.commontools.analytics.UmeAnalytics;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.BrowserUtils;
import com.braranor.commontools.utils.HandlerUtils;
import com.braranor.commonview.swipe.BaseSwipeBackActivity;
import com.braranor.sumebrowser.core.db.Bookmark;

import java.util.ArrayList;
import java.util.List;

public class HomeSettingFragment extends BaseFragment {

  public View rootView;

  public EldeViaView eldeViaView;

  public LinearLayout bottomSettingContainer, addToHomeButton, bottomContainer;

  public TextView bottomCancel, bottomDelete;

  public LinearLayout historyContainer;

  public RecyclerView historyRecyclerView;

  public HomeHistoryAdapter historyAdapter;

  /**
   * Starts in view mode; only setMode changes it, and isEditMode and the click listeners read it.
   */
  public int mode = MODE_VIEW;
  private static final int MODE_VIEW = 0;
  private static final int MODE_EDIT = 1;
  public AppCompatCheckBox historyTitleCheckBox;
  /**
   * True while at least one entry in items is checked; updateAddButton recomputes it, and it
   * drives the add button's visibility.
   */
  public boolean hasSelection;

  /**
   * Read once in initConfig, then applied as the selected state of several views and passed to the
   * adapter and the action menu.
   */
  public boolean nightMode;

  public BookmarkManager historyManager;

  /**
   * HistoryLoader refills this list in place. The adapter is given this same list, and the click
   * listeners index into it by adapter position, so rows and entries line up by index.
   */
  public List<CheckedBookmark> items = new ArrayList<>();


  /**
   * While the EldeViaView has focus, its parent is told not to intercept touches and the
   * activity's swipe-back is turned off, so drags inside it are not taken as a back swipe; losing
   * focus restores both. Only a TowTabsActivity host is affected.
   */
  private void onEldeViaFocusChanged(boolean hasFocus) {
    if (getActivity() instanceof TowTabsActivity) {
      BaseSwipeBackActivity activity = (TowTabsActivity) getActivity();
      if (hasFocus) {
        eldeViaView.getParent().requestDisallowInterceptTouchEvent(true);
        activity.setSwipeBackEnable(false);
      } else {
        eldeViaView.getParent().requestDisallowInterceptTouchEvent(false);
        activity.setSwipeBackEnable(true);
      }
    }
  }

  /**
   * Passes true to the host's setEditMode through setSwipeBackEnabled.
   */
  private void onEldeViaEdit() {
    setSwipeBackEnabled(true);
  }

  /**
   * A null bookmark is ignored. Before initEldeVia has bound eldeViaView, nothing is added and no
   * event is posted.
   */
  public final void addBookmarkToHome(Bookmark bookmark) {
    if (bookmark == null) {
      return;
    }
    if (eldeViaView != null) {
      addToEldeVia(bookmark);
      AppBus.getInstance().post(new BusEvent(8193));
    }
  }

  /**
   * Callers must have bound eldeViaView first. The entry is stored under the current privacy space
   * id.
   */
  public final void addToEldeVia(Bookmark bookmark) {
    Website website = new Website(null,
        bookmark.getTitle()
        , bookmark
        .getUrl(), ""
        , 0, true, true, 0, 0, true
        , DataProvider.getInstance().getPrivacySpaceProvider()
        .getCurrentPrivacySpaceId(), true, null);
    eldeViaView.addWebsite(website);
  }

  /**
   * Adds each checked bookmark in list order, then posts event 8193 once, even when nothing was
   * checked. The checks are left as they are. eldeViaView must be bound first, which initView does
   * before the bottom bar is wired.
   */
  public final void addCheckedToHome() {
    for (CheckedBookmark item : items) {
      if (item.isChecked()) {
        Bookmark bookmark = item.getBookmark();
        addToEldeVia(bookmark);
      }
    }
    AppBus.getInstance().post(new BusEvent(8193));
  }

  /**
   * Deletes each checked bookmark, then queues HistoryLoader on the main thread so items is
   * rebuilt from the manager with every entry unchecked. The add button is hidden at once rather
   * than after that reload.
   */
  public final void deleteCheckedItems() {
    for (CheckedBookmark item : items) {
      if (item.isChecked()) {
        Bookmark bookmark = item.getBookmark();
        historyManager.deleteBookmark(bookmark);
      }
    }
    HandlerUtils.postOnMainThread(new HistoryLoader());
    hasSelection = false;
    addToHomeButton.setVisibility(View.GONE);
  }

  public void deleteSelectedItems() {
    deleteCheckedItems();
  }

  /**
   * Cancel and delete both end by passing false to the host's setEditMode; the add button leaves
   * the selection and the mode unchanged.
   */
  public final void bindBottomBar() {
    bottomContainer = rootView.findViewById(ViewIds.bottom_homeContainer);
    bottomCancel = rootView.findViewById(ViewIds.bottom_HomeSettingCancel);
    bottomDelete = rootView.findViewById(ViewIds.bottom_HomeSettingDelete);
    addToHomeButton = rootView.findViewById(ViewIds.bottom_addToHomePage);
    bottomSettingContainer = rootView.findViewById(ViewIds.bottom_HomeSettingContainer);
    bottomSettingContainer.setSelected(nightMode);
    bottomCancel.setSelected(nightMode);
    addToHomeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addCheckedToHome();
      }
    });
    bottomCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        setSwipeBackEnabled(false);
      }
    });
    bottomDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        deleteSelectedItems();
        setSwipeBackEnabled(false);
      }
    });
  }

  public final void initHistoryManager() {
    historyManager = BookmarkManager.getInstance(context.getApplicationContext());
  }

  public final void postHistoryLoad() {
    // Until the loader runs 100 ms later, items stays empty and the history container keeps its
    // layout visibility.
    HandlerUtils.postOnMainThreadDelay(new HistoryLoader(), 100L);
  }

  /**
   * Runs on the main thread because it touches views. It rebuilds items from getFavorites with
   * every entry unchecked. An empty result hides the history container without calling setNewData;
   * otherwise the container is shown and the adapter gets the rebuilt list.
   */
  public class HistoryLoader implements Runnable {
    @Override
    public void run() {
      items.clear();
      List<Bookmark> fav = historyManager
          .getFavorites("0");
      for (Bookmark bookmark : fav) {
        CheckedBookmark item = new CheckedBookmark(bookmark, false);
        items.add(item);
      }
      if (items.size() <= 0) {
        historyContainer.setVisibility(View.GONE);
      } else {
        historyContainer.setVisibility(View.VISIBLE);
        if (historyAdapter != null) {
          historyAdapter.setNewData(items);
        }
      }
    }
  }

  /**
   * Needs rootView and context, and nightMode must already be read because the adapter takes it at
   * construction. The adapter starts with null data until HistoryLoader supplies items.
   */
  public final void initHistoryList() {
    historyContainer = rootView.findViewById(ViewIds.ll_home_history);
    historyTitleCheckBox = rootView.findViewById(ViewIds.home_history_title);
    historyRecyclerView = rootView.findViewById(ViewIds.homeHistoryRecyclerView);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
    historyRecyclerView.setLayoutManager(linearLayoutManager);
    historyAdapter = new HomeHistoryAdapter(context, null, nightMode);
    historyRecyclerView.setAdapter(historyAdapter);
    // Checks or unchecks every row. clearSelection's setChecked(false) lands here only when the box
    // was checked, so clearSelection resets the add button itself.
    historyTitleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        for (CheckedBookmark item : items) {
          item.setChecked(isChecked);
          historyAdapter.notifyItemRangeChanged(0, items.size());
        }
        updateAddButton();
      }
    });
    historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Positions outside items are ignored. In edit mode a tap flips that row's check and
        // refreshes only that row; in view mode it opens the bookmark.
        if (position >= 0 && position < items.size()) {
          if (mode == MODE_EDIT) {
            CheckedBookmark item = items.get(position);
            item.setChecked(!item.isChecked());
            historyAdapter.notifyItemChanged(position);
            updateAddButton();
          } else {
            CheckedBookmark item = items.get(position);
            Bookmark bookmark = item.getBookmark();
            openHistoryItem(bookmark);
          }
        }
      }
    });
    historyAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        // Returning false in edit mode leaves the long press unconsumed, so no menu appears while
        // rows are checkable.
        if (mode == MODE_EDIT) {
          return false;
        }
        if (position >= 0 && position < items.size()) {
          CheckedBookmark item = items.get(position);
          Bookmark bookmark = item.getBookmark();
          showHistoryMenu(bookmark, view);
          return true;
        }
        return false;
      }
    });
  }

  /**
   * nightMode must be set before this call, since it becomes the view's selected state.
   */
  public final void initEldeVia() {
    eldeViaView = rootView.findViewById(ViewIds.homeEldeviaView);
    eldeViaView.setSelected(nightMode);
    eldeViaView.setEldeViaFocusListener(this::onEldeViaFocusChanged);
    eldeViaView.setEldeViaEditListener(this::onEldeViaEdit);
  }

  public final boolean isEditMode() {
    return mode == MODE_EDIT;
  }

  @Override
  public int getTitleRes() {
    return StringIds.add_speed_dial;
  }

  @Override
  public View createView(LayoutInflater inflater, ViewGroup parent) {
    rootView = inflater.inflate(BookmarkLayoutIds.home_setting_fragment, parent, false);
    return rootView;
  }

  public final void initConfig() {
    nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
    initHistoryManager();
  }

  @Override
  public void initView() {
    // Order matters: initConfig supplies nightMode and historyManager to the later steps, and the
    // load is scheduled last. setMode skips any part that is not yet bound.
    initConfig();
    initEldeVia();
    initHistoryList();
    bindBottomBar();
    postHistoryLoad();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (eldeViaView != null) {
      // Runs only if initEldeVia has bound the view.
      eldeViaView.release();
    }
  }

  /**
   * A null bookmark is ignored. The URL is opened first, then the bookmark is touched in the
   * manager, and a history_click analytics event is logged with its title and url.
   */
  public final void openHistoryItem(Bookmark item) {
    if (item == null) {
      return;
    }
    String url = item.getUrl();
    String title = item.getTitle();
    BrowserUtils.openUrl(context, url, false);
    historyManager.touchBookmark(item);
    Bundle bundle = new Bundle();
    bundle.putString("title", title);
    bundle.putString("url", url);
    UmeAnalytics.logEvent(context.getApplicationContext(), "history_click", bundle, false);
  }

  /**
   * Passes the flag to TowTabsActivity.setEditMode; any other host is left alone.
   */
  public final void setSwipeBackEnabled(boolean enabled) {
    if (getActivity() instanceof TowTabsActivity) {
      TowTabsActivity activity = (TowTabsActivity) getActivity();
      activity.setEditMode(enabled);
    }
  }

  // Toggles between view and edit mode.
  @Override public void onVisibleChanged(boolean visible) {
    // The visible argument is not read, so every call flips the mode, and two calls in a row
    // return to the starting mode.
    if (isEditMode()) {
      setMode(MODE_VIEW);
    } else{
      setMode(MODE_EDIT);
    }
  }

  /**
   * Entering or leaving edit mode also clears every check through setHistoryCheckVisible and makes
   * the EldeViaView refetch its websites.
   */
  public final void setMode(int mode) {
    this.mode = mode;
    setEldeViaEditable(mode == MODE_EDIT);
    setHistoryCheckVisible(mode == MODE_EDIT);
    setBottomVisible(mode == MODE_EDIT);
  }

  /**
   * The PopupMenu is used only to inflate the menu resource into a Menu, which ActionMenu then
   * shows. context is cast to Activity, so this needs an Activity context. Delete removes the
   * bookmark and reloads the list; add goes through addBookmarkToHome.
   */
  public final void showHistoryMenu(Bookmark bookmark, View anchor) {
    if (bookmark == null) {
      return;
    }
    PopupMenu menu = new PopupMenu(context, anchor);
    menu.inflate(MenuRes.home_setting_history_menu);
    Menu menuItems = menu.getMenu();
    ActionMenu actionMenu = new ActionMenu((Activity) context, nightMode);
    actionMenu.setListener(new ActionMenu.ActionMenuListener() {
      @Override public void onMenuItemClick(int id) {
        if (id == ViewIds.home_history_delete_item) {
          historyManager.deleteBookmark(bookmark);
          HandlerUtils.postOnMainThread(new HistoryLoader());
        } else if (id == ViewIds.home_history_add_to) {
          addBookmarkToHome(bookmark);
        }
      }
    });
    actionMenu.show(menuItems, anchor);
  }

  /**
   * Stops at the first checked entry. For [unchecked, checked], hasSelection goes false and then
   * true, and the button shows; for [unchecked, unchecked] it ends false. An empty list never
   * enters the loop, so hasSelection keeps its previous value.
   */
  public final void updateAddButton() {
    for (CheckedBookmark item : items) {
      if (item.isChecked()) {
        hasSelection = true;
        break;
      }
      hasSelection = false;
    }
    addToHomeButton.setVisibility(hasSelection ? View.VISIBLE : View.GONE);
  }

  public final void setBottomVisible(boolean visible) {
    if (bottomContainer != null) {
      bottomContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * The checked argument only sets the adapter's edit mode; every item is unchecked either way.
   * Nothing happens before initHistoryList has created the adapter.
   */
  public final void clearSelection(boolean checked) {
    if (historyAdapter != null) {
      for (CheckedBookmark item : items) {
        item.setChecked(false);
      }
      historyTitleCheckBox.setChecked(false);
      hasSelection = false;
      addToHomeButton.setVisibility(View.GONE);
      historyAdapter.setEditMode(checked);
      historyAdapter.notifyItemRangeChanged(0, items.size());
    }
  }

  /**
   * Nothing happens before initHistoryList. After that, every call also clears the selection, and
   * the adapter's edit mode follows visible.
   */
  public final void setHistoryCheckVisible(boolean visible) {
    if (historyTitleCheckBox != null) {
      historyTitleCheckBox.setVisibility(visible ? View.VISIBLE : View.GONE);
      clearSelection(visible);
    }
  }

  /**
   * Each call refetches the websites after switching the edit mode.
   */
  public final void setEldeViaEditable(boolean editMode) {
    if (eldeViaView != null) {
      eldeViaView.setEditMode(editMode);
      eldeViaView.fetchWebsites();
    }
  }

}
