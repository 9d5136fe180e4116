package app.base.common.anim;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animator of the tab switcher's grid; a removed tab fades and the others move into its place.
 */
public class GridItemAnimator extends DefaultItemAnimator {
}
