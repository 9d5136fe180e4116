/*
 * Keeps two TabModelImpl lists, normal and incognito, and the privacyMode flag that decides which
 * one getCurrentTab and the three model getters answer from. Tabs are opened, added and closed
 * through the manager, which inserts the tab into a model, loads the URL, then tells every
 * TabManagerListener through onTabEvent. A selection change in the current model comes back
 * through onSelectionChanged as onChange, and a privacy switch arrives as onModelsChanged.
 * saveState writes only the normal model's saveable tabs to a binary file: the count, the current
 * index, then an id and a TabState per tab. restoreTabs reads them back in that order.
 */
package app.browser.tab;

import android.app.Activity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.browser.core.impl.tabs.model.TabManagerListener;
import app.browser.settings.BrowserSettings;
import app.tab.Tab;
import app.tab.TabState;

import com.braranor.sumebrowser.core.impl.tabmodel.TabModel;

/**
 * The tab manager of one browser activity. Normal tabs are saved to the file "tab_state" in the
 * app's files folder (saveState) and read back by restoreTabs; incognito tabs are never saved.
 */
public class TabManagerImpl implements TabManager {
    /**
     * Name of the state file in the activity's files folder; saveState and restoreTabs must agree
     * on it and on the record layout.
     */
    public static final String STATE_FILE = "tab_state";

    public final Activity activity;
    public final int mode;
    public final TabModelImpl normalModel;
    public final TabModelImpl incognitoModel;
    public final List<TabManagerListener> listeners = new ArrayList<>();
    public boolean privacyMode;
    public boolean initialized;

    public TabManagerImpl(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        // Each model holds this manager so that its setIndex can report back through
        // onSelectionChanged.
        normalModel = new TabModelImpl(false, this);
        incognitoModel = new TabModelImpl(true, this);
    }

    @Override
    public Tab getCurrentTab() {
        return getCurrentModel().getCurrentTab();
    }

    @Override
    public int getCurrentTabId() {
        Tab tab = getCurrentTab();
        return tab != null ? tab.getId() : -1;
    }

    @Override
    public int getTabCount() {
        // Counts both models whatever the privacy mode: 3 normal and 2 incognito tabs give 5.
        return normalModel.getCount() + incognitoModel.getCount();
    }

    @Override
    public int getPendingTabCount() {
        int count = 0;
        // Walks both models and counts each tab whose isRestoring is true.
        for (TabModelImpl model : new TabModelImpl[]{normalModel, incognitoModel}) {
            for (Tab tab : model.tabs) {
                if (tab.isRestoring()) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public TabModel getTabModel() {
        return getCurrentModel();
    }

    @Override
    public TabModel getTabModel(boolean incognito) {
        return incognito ? incognitoModel : normalModel;
    }

    @Override
    public TabModel getCurrentTabModel() {
        return getCurrentModel();
    }

    @Override
    public TabModel getModel() {
        return getCurrentModel();
    }

    /**
     * Every current-model lookup goes through here, so flipping privacyMode redirects all of them
     * at once.
     */
    public final TabModelImpl getCurrentModel() {
        return privacyMode ? incognitoModel : normalModel;
    }

    @Override
    public Tab createTab(boolean incognito) {
        BrowserSettings settings = BrowserSettings.peekInstance();
        // Without BrowserSettings the built-in new-tab URL is used; the tab gets no parent (-1).
        String url = settings != null ? settings.getHomePageUrl() : "ume://newtab/";
        return addTab(url, TabModel.TabLaunchType.FROM_MENU_OR_OVERVIEW, -1, incognito);
    }

    /**
     * Adds the tab at the end of its model and loads the URL; the tab becomes current only when
     * it is the model's first.
     */
    @Override
    public Tab addTab(String url, TabModel.TabLaunchType type, int parentId, boolean incognito) {
        TabModelImpl model = incognito ? incognitoModel : normalModel;
        // The last flag is true, the value openNewTab passes for a background open.
        Tab tab = Tab.create(-1, activity, incognito, type, parentId, true);
        tab.attachTabGroup(this, false);
        model.addTab(tab, -1, type);
        // The model's addTab leaves index at -1 for a first tab (0 <= -1 is false). Setting the
        // field directly selects that tab without activate, hide or onSelectionChanged.
        if (model.index < 0) {
            model.index = 0;
        }
        tab.loadUrl(url);
        // Listeners hear of the tab after its load has started.
        notifyTabEvent(tab);
        return tab;
    }

    /**
     * The tab goes right after its parent (or at the end) and becomes current, except for
     * FROM_LONGPRESS_BACKGROUND. Opening into the other model switches the privacy mode.
     */
    @Override
    public Tab openNewTab(String url, TabModel.TabLaunchType type, Tab parent, boolean incognito) {
        TabModelImpl model = incognito ? incognitoModel : normalModel;
        boolean background = type == TabModel.TabLaunchType.FROM_LONGPRESS_BACKGROUND;
        Tab tab = Tab.create(-1, activity, incognito, type, parent != null ? parent.getId() : -1, background);
        tab.attachTabGroup(this, false);
        // With a parent in this model the tab goes right after it: a parent at 2 inserts at 3. A
        // parent missing from this model, or no parent, gives -1, which appends.
        int parentIndex = parent != null ? model.indexOfTab(parent) : -1;
        model.addTab(tab, parentIndex >= 0 ? parentIndex + 1 : -1, type);
        tab.loadUrl(url);
        notifyTabEvent(tab);
        if (!background) {
            // The mode switches first, so setPrivacyMode activates the other model's former
            // current tab, and setIndex then hides it and activates the new tab.
            if (incognito != privacyMode) {
                setPrivacyMode(incognito);
            }
            // The index is looked up again after insertion, since the tab may have been appended
            // rather than placed after its parent.
            model.setIndex(model.indexOfTab(tab), TabModel.TabSelectionType.FROM_NEW);
        }
        return tab;
    }

    @Override
    public TabCreator getTabCreator(final boolean incognito) {
        // launchUrl has no parent, so its tab is appended. createNewTab uses the current tab of
        // whichever model is shown, which places the new tab after it only when both are in the
        // same model.
        return new TabCreator() {
            @Override
            public Tab launchUrl(String url, TabModel.TabLaunchType type) {
                return openNewTab(url, type, null, incognito);
            }

            @Override
            public Tab createNewTab(String url, TabModel.TabLaunchType type) {
                return openNewTab(url, type, getCurrentTab(), incognito);
            }
        };
    }

    /**
     * The tab leaves its model and is destroyed; when it was current, the tab that takes its
     * place is activated.
     */
    @Override
    public void closeTab(Tab tab) {
        TabModelImpl model = tab.isIncognito() ? incognitoModel : normalModel;
        // A tab not in its model, for example one closed already, is ignored, so closing it again
        // does nothing.
        if (!model.containsTab(tab)) {
            return;
        }
        // Checked before removal, because removeTab moves the index.
        boolean wasCurrent = model.getCurrentTab() == tab;
        model.removeTab(tab);
        tab.destroy();
        notifyTabEvent(tab);
        // removeTab already moved index to the neighbouring tab, so setIndex finds old ==
        // selected, hides nothing and activates it. In every other case listeners still hear
        // onChange when this is the current model.
        if (wasCurrent && model.getCurrentTab() != null) {
            model.setIndex(model.index, TabModel.TabSelectionType.FROM_CLOSE);
        } else {
            onSelectionChanged(model);
        }
    }

    /**
     * Restored tabs create their page only when first shown; the tab current at saving is
     * current again.
     */
    @Override
    public void restoreTabs() {
        File file = new File(activity.getFilesDir(), STATE_FILE);
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            // Same layout saveState writes: an int count, an int current index, then for each tab
            // an int id followed by a TabState.
            int count = in.readInt();
            int current = in.readInt();
            for (int i = 0; i < count; i++) {
                int id = in.readInt();
                TabState state = TabState.readFrom(in);
                // Restored tabs always go into the normal model, since saveState writes only
                // normal tabs.
                Tab tab = Tab.createFromState(id, activity, false, state.parentId, state);
                tab.attachTabGroup(this, true);
                normalModel.addTab(tab, -1, TabModel.TabLaunchType.FROM_RESTORE);
            }
            if (normalModel.getCount() > 0) {
                // The saved index is clamped to the tabs actually read: 7 with 3 tabs selects 2,
                // and a negative value selects 0. A read error part way keeps the tabs read so far
                // and selects none.
                normalModel.setIndex(Math.max(0, Math.min(current, normalModel.getCount() - 1)),
                        TabModel.TabSelectionType.FROM_NEW);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveState() {
        File file = new File(activity.getFilesDir(), STATE_FILE);
        List<Tab> saved = new ArrayList<>();
        List<TabState> states = new ArrayList<>();
        for (Tab tab : normalModel.tabs) {
            // Tabs that are not saveable, or that give no state, are left out, so the stored index
            // counts only saved tabs.
            TabState state = tab.isSaveable() ? tab.createState() : null;
            if (state != null) {
                saved.add(tab);
                states.add(state);
            }
        }
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            out.writeInt(saved.size());
            // A current tab that was left out, or no current tab, makes indexOf give -1, and 0 is
            // written. With A, B (unsaveable) and C, where C is current, 2 tabs are saved with
            // index 1.
            out.writeInt(Math.max(0, saved.indexOf(normalModel.getCurrentTab())));
            for (int i = 0; i < saved.size(); i++) {
                out.writeInt(saved.get(i).getId());
                states.get(i).writeTo(out);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Switches the current model; the tab shown before is hidden and the new model's current tab
     * shown.
     */
    @Override
    public void setPrivacyMode(boolean privacyMode) {
        // The same mode again hides, activates and reports nothing.
        if (this.privacyMode == privacyMode) {
            return;
        }
        // The old model and tab are read before the flag flips, since getCurrentModel depends on
        // it.
        TabModelImpl oldModel = getCurrentModel();
        Tab oldTab = oldModel.getCurrentTab();
        this.privacyMode = privacyMode;
        TabModelImpl newModel = getCurrentModel();
        if (oldTab != null) {
            oldTab.hide();
        }
        Tab newTab = newModel.getCurrentTab();
        if (newTab != null) {
            newTab.activate(TabModel.TabSelectionType.FROM_EXIT);
        }
        // Listeners are called from a copy, so one that adds a listener during the call does not
        // disturb the loop.
        for (TabManagerListener listener : new ArrayList<>(listeners)) {
            listener.onModelsChanged(newModel, oldModel);
        }
    }

    @Override
    public void addListener(TabManagerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void destroy() {
        // Every tab of both models is destroyed and the lists are cleared. saveState must run
        // before this for the tabs to be kept; run afterwards, it writes a count of 0.
        normalModel.destroy();
        incognitoModel.destroy();
        listeners.clear();
    }

    final void onSelectionChanged(TabModelImpl model) {
        // Selection changes in the model not shown, such as closing an incognito tab in normal
        // mode, are not reported.
        if (model == getCurrentModel()) {
            for (TabManagerListener listener : new ArrayList<>(listeners)) {
                listener.onChange();
            }
        }
    }

    private void notifyTabEvent(Tab tab) {
        for (TabManagerListener listener : new ArrayList<>(listeners)) {
            listener.onTabEvent(tab);
        }
    }
}
