/*
 * Aliases the FlikerProgressBar and SortItemView attribute sets and their attribute indices from
 * the generated R.styleable.
 */
package app.resource;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class StyleableRes {

    private StyleableRes() {
    }

    /**
     * The int[] is the attribute set passed to obtainStyledAttributes. The FlikerProgressBar_ ints
     * below are indices into the TypedArray it returns, and they are valid only with this array.
     */
    public static final int[] FlikerProgressBar = R.styleable.FlikerProgressBar;
    public static final int FlikerProgressBar_borderWidth = R.styleable.FlikerProgressBar_borderWidth;
    public static final int FlikerProgressBar_loadingColor = R.styleable.FlikerProgressBar_loadingColor;
    public static final int FlikerProgressBar_radius = R.styleable.FlikerProgressBar_radius;
    public static final int FlikerProgressBar_stopColor = R.styleable.FlikerProgressBar_stopColor;
    public static final int FlikerProgressBar_textSize = R.styleable.FlikerProgressBar_textSize;
    /**
     * Same pattern: the SortItemView_ indices address the TypedArray obtained with the
     * SortItemView array.
     */
    public static final int[] SortItemView = R.styleable.SortItemView;
    public static final int SortItemView_sort_count = R.styleable.SortItemView_sort_count;
    public static final int SortItemView_sort_image = R.styleable.SortItemView_sort_image;
    public static final int SortItemView_sort_title = R.styleable.SortItemView_sort_title;
}
