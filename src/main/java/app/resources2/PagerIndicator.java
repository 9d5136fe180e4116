package app.resources2;

import android.graphics.Rect;

import java.util.List;

/**
 * The mark a CommonNavigator draws over its titles to show the current page.
 */
public interface PagerIndicator {

    /**
     * Bounds of each title, in the indicator's own coordinates, after every layout.
     */
    void onTitlesLaidOut(List<Rect> titleBounds);

    /**
     * position is the page at the left and offset (0..1) how far the pager has moved to the next.
     */
    void onPageScrolled(int position, float offset);
}
