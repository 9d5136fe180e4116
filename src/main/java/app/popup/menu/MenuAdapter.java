/*
 * Binds the pop-up menu rows, using each item's icon resource both as its identity and as the key
 * that picks how the row is shown. bindItem sets the label, icon and click handler, then chooses a
 * group: normal, navigation, toggle or remove-ads. Each group shows its state through the icon's
 * image level: 0 for day and 3 for night on a normal row, 1 for day and 4 for night on a disabled
 * navigation row, and 2 for a toggle that is on. A click reports the icon resource to the
 * listener. setNightMode rebinds at once, but setOptions only takes effect when rows are next
 * bound.
 */
package app.popup.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import app.billing.BillingManager;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.translation.R;

import java.util.ArrayList;

public class MenuAdapter extends ItemListAdapter<MenuItem, MenuViewHolder> {
    public Context context;
    public MenuItemClickListener listener;
    public boolean nightMode;
    /**
     * Starts true, so navigation rows are bound as unclickable until setOptions passes false.
     */
    public boolean navigationDisabled = true;
    public boolean pictureMode;
    public boolean noTrace;
    public boolean fullScreen;

    public MenuAdapter(Context context, ArrayList<MenuItem> items) {
        this.context = context;
        this.items = items;
        // The starting mode comes from the app settings; setNightMode overrides it later.
        nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
    }

    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        notifyDataSetChanged();
    }

    public void setOptions(boolean navigationDisabled, boolean pictureMode, boolean noTrace, boolean fullScreen) {
        this.navigationDisabled = navigationDisabled;
        this.pictureMode = pictureMode;
        this.noTrace = noTrace;
        this.fullScreen = fullScreen;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MenuViewHolder(LayoutInflater.from(context).inflate(R.layout.pop_menu_item, parent, false));
    }

    public final void bindItem(final MenuViewHolder holder, int position) {
        if (holder == null) return;
        final MenuItem item = items.get(position);
        // Rows whose item is null or has icon -1 are skipped, so a recycled holder keeps what it
        // showed before.
        if (item == null || item.iconRes == -1) return;
        // bind text value
        holder.label.setText(item.title);
        // This colour is only a default; bindNormalItem overwrites it with black_333333 in day
        // mode.
        holder.label.setTextColor(ContextCompat.getColor(context, nightMode ? com.braranor.commontools.R.color.gray_dedede : com.braranor.commontools.R.color.black_1B2428));
        // bind icon image
        holder.icon.setImageResource(item.iconRes);
        // bind click listener; set before the status, as setting it makes the row clickable again
        holder.itemLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener is read at click time, so setListener after binding still takes
                    // effect.
                    listener.onItemClick2(item.iconRes);
                }
            }
        });
        // bind status for given item
        switch (item.iconRes) {
            case com.wordly.translate.browser.R.drawable.drawable_menu_adblock:
            case com.wordly.translate.browser.R.drawable.drawable_menu_bookmark:
            case com.wordly.translate.browser.R.drawable.drawable_menu_cleardata:
            case com.wordly.translate.browser.R.drawable.drawable_menu_computer:
            case com.wordly.translate.browser.R.drawable.drawable_menu_download:
            case com.wordly.translate.browser.R.drawable.drawable_menu_history:
            case com.wordly.translate.browser.R.drawable.drawable_menu_nightmode:
            case com.wordly.translate.browser.R.drawable.drawable_menu_share:
            case com.wordly.translate.browser.R.drawable.drawable_menu_tools:
                // normal items
                bindNormalItem(holder);
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_finpage:
            case com.wordly.translate.browser.R.drawable.drawable_menu_refresh:
            case com.wordly.translate.browser.R.drawable.drawable_menu_translate:
            case com.wordly.translate.browser.R.drawable.drawable_menu_add_level:
            case com.wordly.translate.browser.R.drawable.drawable_menu_savepage:
                // navigation items
                bindNavigationItem(holder);
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_notrace:
                // notrace item
                bindToggleItem(noTrace, holder);
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_full_screen:
                // fullscreen item
                bindToggleItem(fullScreen, holder);
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_picturemode:
                // picture mode
                bindToggleItem(pictureMode, holder);
                break;
            case com.wordly.translate.browser.R.drawable.drawable_menu_remove_ads:
                // ads remove
                bindAdBlockItem(holder);
                break;
            default:
                break;
        }
    }

    public final void bindAdBlockItem(MenuViewHolder holder) {
        if (BillingManager.isPurchased()) {
            holder.icon.setImageLevel(1);
        } else {
            holder.icon.setImageLevel(0);
        }
    }

    public final void bindNormalItem(MenuViewHolder holder) {
        // Makes the row clickable again in case a recycled holder was last bound as a disabled
        // navigation row.
        holder.itemLayout.setClickable(true);
        holder.icon.setImageLevel(nightMode ? 3 : 0);
        holder.label.setTextColor(ContextCompat.getColor(context, nightMode ? com.braranor.commontools.R.color.gray_dedede : com.braranor.commontools.R.color.black_333333));
    }

    public final void bindToggleItem(boolean toggleEnabled, MenuViewHolder holder) {
        if (toggleEnabled) {
            // The same level is used in day and night, so an active toggle looks the same in both
            // modes.
            holder.icon.setImageLevel(2);
        } else {
            bindNormalItem(holder);
        }
    }

    public final void bindNavigationItem(MenuViewHolder holder) {
        if (navigationDisabled) {
            holder.itemLayout.setClickable(false);
            // The label keeps the colour set in bindItem, so a disabled row is shown only through
            // its icon level.
            holder.icon.setImageLevel(nightMode ? 4 : 1);
        } else {
            bindNormalItem(holder);
        }
    }
}
