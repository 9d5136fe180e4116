/*
 * Creates the find-in-page toolbar on first show by inflating a ViewStub, and wires it to the tab
 * manager and the text-edit action mode callback. It relays the toolbar's shown and hidden events
 * to every observer registered in observers. Later calls reuse the same toolbar and only show it.
 */
package ui.findinpage;

import android.app.Activity;
import android.view.ActionMode;
import android.view.ViewStub;

import app.browser.core.base.ui.util.ObserverList;
import app.browser.tab.TabManager;

import com.braranor.browser.mini.ui.findinpage.FindToolbar;
import com.wordly.translate.browser.R;

public class FindToolbarController {
    public final Activity activity;
    public final TabManager tabModelSelector;
    public final ActionMode.Callback actionModeCallback;

    /**
     * Fan-out list; the toolbar itself holds only the single relay observer set in show.
     */
    public final ObserverList<FindToolbarObserver> observers;
    public FindToolbar toolbar;

    public FindToolbarController(Activity activity, TabManager tabModelSelector,
                                 ActionMode.Callback actionModeCallback) {
        this.activity = activity;
        this.tabModelSelector = tabModelSelector;
        this.actionModeCallback = actionModeCallback;
        this.observers = new ObserverList<>();
    }

    public void show() {
        // A ViewStub is replaced by its layout once inflated, so inflation runs only while toolbar
        // is null.
        if (toolbar == null) {
            final ViewStub findToolbarStub = activity.findViewById(R.id.find_toolbar_stub);
            toolbar = (FindToolbar) findToolbarStub.inflate();

            toolbar.setTabModelSelector(tabModelSelector);
            toolbar.setActionModeCallbackForTextEdit(actionModeCallback);
            toolbar.setObserver(new FindToolbarObserver() {
                @Override
                public void onShown() {
                    for (FindToolbarObserver observer : observers) observer.onShown();
                }

                @Override
                public void onHidden() {
                    for (FindToolbarObserver observer : observers) observer.onHidden();
                }
            });
        }

        toolbar.show();
    }
}
