package app.resources2;

import android.content.Context;

/**
 * Feeds a CommonNavigator: the number of tabs, one title view per tab and the indicator drawn over
 * the titles. Title views and the indicator must be Views.
 */
public abstract class NavigatorAdapter {

    public abstract int getCount();

    public abstract PagerTitleView getTitleView(Context context, int index);

    public abstract PagerIndicator getIndicator(Context context);
}
