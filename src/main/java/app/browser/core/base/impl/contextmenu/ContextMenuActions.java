/*
 * Carries out the items of the long-press menu that ContextMenuPopup shows: opening a URL in a new
 * tab, copying text and sharing a link. New tabs are opened through the pressed tab's tab group,
 * while copying and sharing use the activity.
 */
package app.browser.core.base.impl.contextmenu;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.browser.core.StringIds;
import app.tab.Tab;
import app.webview.api.WebViewApi;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

/**
 * The actions of the long-press menu, on the tab the page belongs to.
 */
public class ContextMenuActions {
    public final Tab tab;
    public final WebViewApi webView;
    public final Activity activity;

    public ContextMenuActions(Tab tab, WebViewApi webView, Activity activity) {
        this.tab = tab;
        this.webView = webView;
        this.activity = activity;
    }

    public void openInNewTab(String url, boolean background) {
        // With no tab or no tab group the call does nothing, with no message to the user.
        if (tab != null && tab.getTabGroup() != null) {
            // The background flag chooses the launch type; the pressed tab is passed as the
            // parent, and the new tab takes its incognito state.
            tab.getTabGroup().openNewTab(url, background ? TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND
                    : TabModel.TabLaunchType.FROM_LONGPRESS_FOREGROUND, tab, tab.isIncognito());
        }
    }

    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever the clipboard held with plain text that has no label.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
        // The confirmation toast is shown after every copy, whatever the text was.
        Toast.makeText(activity, StringIds.copy_to_clipboard_success_message, Toast.LENGTH_SHORT).show();
    }

    public void share(String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        // Sends the URL as plain text through the system chooser, titled by the share-link string.
        activity.startActivity(Intent.createChooser(intent, activity.getString(StringIds.share_link_chooser_title)));
    }
}
