/*
 * Builds a PopupMenu whose items depend on whether the press was on an image or a link, and hands
 * the chosen item to ContextMenuActions with the matching URL or text from ContextMenuParams. The
 * string resource of each item label also serves as its item id, so the click listener tells items
 * apart by the same constants.
 */
package app.browser.core.base.impl.contextmenu;

import android.app.Activity;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import app.browser.core.StringIds;

/**
 * The long-press menu of a page: for a link open (new or background tab), copy address or text;
 * for an image open or share it.
 */
public class ContextMenuPopup {
    public final Activity activity;
    public final ContextMenuParams params;
    public final ContextMenuActions actions;

    public ContextMenuPopup(Activity activity, ContextMenuParams params, ContextMenuActions actions) {
        this.activity = activity;
        this.params = params;
        this.actions = actions;
    }

    /**
     * The menu opens over the page view; night mode, the pressed image's size and the menu style
     * do not change its items.
     */
    public void show(View anchor, boolean nightMode, int imageWidth, int imageHeight, int menuStyle) {
        // Gravity.CENTER sets how the popup is aligned to the anchor view.
        PopupMenu popup = new PopupMenu(activity, anchor, Gravity.CENTER);
        Menu menu = popup.getMenu();
        if (params.isImage()) {
            // The string id is passed both as the item id and as the title, so the listener below
            // compares against these same constants; the ids of the items must differ for each
            // item to reach its own action.
            menu.add(0, StringIds.contextmenu_open_image, 0, StringIds.contextmenu_open_image);
            menu.add(0, StringIds.contextmenu_share_image, 0, StringIds.contextmenu_share_image);
        } else {
            menu.add(0, StringIds.contextmenu_open_in_new_tab, 0, StringIds.contextmenu_open_in_new_tab);
            menu.add(0, StringIds.contextmenu_open_in_background, 0, StringIds.contextmenu_open_in_background);
            menu.add(0, StringIds.contextmenu_copy_link_address, 0, StringIds.contextmenu_copy_link_address);
            menu.add(0, StringIds.contextmenu_copy_link_text, 0, StringIds.contextmenu_copy_link_text);
        }
        popup.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            // Image items and link items are added in separate branches, so a single menu only
            // ever holds one group of these ids.
            if (id == StringIds.contextmenu_open_image) {
                // Opening an image loads its srcUrl in a foreground tab, the same way "open in new
                // tab" loads a link.
                actions.openInNewTab(params.srcUrl, false);
            } else if (id == StringIds.contextmenu_share_image) {
                actions.share(params.srcUrl);
            } else if (id == StringIds.contextmenu_open_in_new_tab) {
                actions.openInNewTab(params.linkUrl, false);
            } else if (id == StringIds.contextmenu_open_in_background) {
                actions.openInNewTab(params.linkUrl, true);
            } else if (id == StringIds.contextmenu_copy_link_address) {
                actions.copy(params.linkUrl);
            } else if (id == StringIds.contextmenu_copy_link_text) {
                // A null link text falls back to the link URL; an empty text is still copied as it
                // is.
                actions.copy(params.linkText != null ? params.linkText : params.linkUrl);
            }
            // Returns true for every item, so a click counts as handled even when its id matches
            // none of the branches.
            return true;
        });
        popup.show();
    }
}
