/*
 * Holds one menu entry as three Android resource ids: the view id reported on click, the title
 * string and the icon drawable, all set once at construction.
 */
package app.popmenu;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;

public class PopMenuItem {
    public int id;
    @StringRes
    public int titleRes;
    @DrawableRes
    public int iconRes;

    public PopMenuItem(@IdRes int id, @StringRes int titleRes, @DrawableRes int iconRes) {
        this.id = id;
        this.titleRes = titleRes;
        this.iconRes = iconRes;
    }

    @IdRes
    public int getId() {
        return id;
    }

    @StringRes
    public int getTitleRes() {
        return titleRes;
    }

    @DrawableRes
    public int getIconRes() {
        return iconRes;
    }
}
