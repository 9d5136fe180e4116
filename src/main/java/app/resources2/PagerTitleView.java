package app.resources2;

/**
 * A tab title of a CommonNavigator.
 */
public interface PagerTitleView {

    /**
     * 1 when the title's page is shown, 0 when it is off screen, and between the two while the
     * pager moves towards or away from it.
     */
    void onSelectFraction(float fraction);
}
