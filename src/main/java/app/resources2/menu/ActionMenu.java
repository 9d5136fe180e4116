/*
 * Builds a pop-up list of a Menu's visible items on each show call and reports a tapped item's id
 * to one listener. The setters only store options, which take effect at the next show. That call
 * discards any pop-up still open, lays out one text row per visible item, and opens the window
 * aligned to the anchor's end edge: below it, or over it when overlay is set.
 */
package app.resources2.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small pop-up list of the visible items of a Menu, anchored to a view, in day or night
 * colors. A tap closes it and reports the item's id to the listener.
 */
public class ActionMenu {

    /**
     * Receives the id of the tapped item.
     */
    public interface ActionMenuListener {
        void onMenuItemClick(int id);
    }

    private final Activity activity;
    private final boolean nightMode;
    private ActionMenuListener listener;
    /**
     * Applied through setOverlapAnchor, which runs only on Android M and later, so earlier
     * versions always open below the anchor.
     */
    private boolean overlay;
    /**
     * When false, a touch interceptor swallows touches outside the list, so the pop-up stays open.
     */
    private boolean dismissOnOutside = true;
    /**
     * Passed to the PopupWindow constructor; a focusable pop-up receives key events such as Back.
     */
    private boolean focusable = true;
    /**
     * The window from the latest show call. A row's click handler dismisses whichever window this
     * field holds when the tap happens.
     */
    private PopupWindow popup;

    public ActionMenu(Activity activity, boolean nightMode) {
        this.activity = activity;
        this.nightMode = nightMode;
    }

    public void setListener(ActionMenuListener listener) {
        this.listener = listener;
    }

    /**
     * True: the list covers the anchor instead of opening below it.
     */
    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
    }

    public void setDismissOnOutside(boolean dismissOnOutside) {
        this.dismissOnOutside = dismissOnOutside;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void show(Menu menu, View anchor) {
        // Closes a pop-up that is still open, so two menus never show at once.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // Sizes below are in dp scaled to pixels: at density 2 the padding is 16 px, and each row
        // is at least 96 px high and 320 px wide.
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(nightMode ? Color.parseColor("#2B2B2B") : Color.WHITE);
        int padding = (int) (8 * density);
        list.setPadding(0, padding, 0, padding);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Hidden items get no row. Disabled items get a disabled row, which does not run its
            // click listener.
            if (!item.isVisible()) {
                continue;
            }
            TextView row = new TextView(activity);
            row.setText(item.getTitle());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            row.setTextColor(nightMode ? Color.parseColor("#DEDEDE") : Color.parseColor("#212121"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinHeight((int) (48 * density));
            row.setMinWidth((int) (160 * density));
            row.setPadding((int) (16 * density), 0, (int) (24 * density), 0);
            row.setEnabled(item.isEnabled());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, then notifies, so the listener can open another pop-up
                    // without this window still on screen.
                    popup.dismiss();
                    if (listener != null) {
                        listener.onMenuItemClick(item.getItemId());
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // A transparent background drawable leaves only the list's own color visible.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(dismissOnOutside);
        if (!dismissOnOutside) {
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    int x = (int) event.getX();
                    int y = (int) event.getY();
                    // Consumes ACTION_OUTSIDE and any press outside the content's bounds, so the
                    // window neither closes nor passes the touch on; touches inside return false
                    // and reach the rows. For example, on a 320 px wide list a down at x = 330 is
                    // consumed.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE
                            || (event.getAction() == MotionEvent.ACTION_DOWN
                            && (x < 0 || x >= v.getWidth() || y < 0 || y >= v.getHeight()));
                }
            });
        }
        // Elevation is in px too: 8 dp, which is 16 px at density 2.
        popup.setElevation(8 * density);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            popup.setOverlapAnchor(overlay);
        }
        popup.showAsDropDown(anchor, 0, 0, Gravity.END);
    }
}
