/*
 * Aliases dimension ids from R.dimen under the names the code uses for image, thumbnail and row
 * sizes.
 */
package app.resources;

import com.wordly.translate.browser.R;

/** Resource ids named by the code, as aliases of the app's generated R. */
public final class DimenRes {

    /**
     * Private constructor; the class is only a namespace for ids.
     */
    private DimenRes() {
    }

    /**
     * These are resource ids, not pixel sizes: resolve them with Resources.getDimensionPixelSize
     * or getDimension before use. The field name follows its R field exactly, widht spelling
     * included.
     */
    public static final int img_single_collapsed_read_more_height = R.dimen.img_single_collapsed_read_more_height;
    public static final int img_single_collapsed_read_more_widht = R.dimen.img_single_collapsed_read_more_widht;
    public static final int img_single_expanded_read_more_height = R.dimen.img_single_expanded_read_more_height;
    public static final int row_height_expanded_multiple_thumbnails = R.dimen.row_height_expanded_multiple_thumbnails;
    public static final int single_collapsed_v1_thumbnail_size = R.dimen.single_collapsed_v1_thumbnail_size;
    public static final int single_collapsed_v2_thumbnail_size = R.dimen.single_collapsed_v2_thumbnail_size;
    /**
     * Width and height are separate resources, so changing one side of the stream image leaves the
     * other as it is.
     */
    public static final int tbn_collapsed_stream_image_height = R.dimen.tbn_collapsed_stream_image_height;
    public static final int tbn_collapsed_stream_image_width = R.dimen.tbn_collapsed_stream_image_width;
    public static final int tbn_expanded_img_height = R.dimen.tbn_expanded_img_height;
    public static final int tbn_native_expanded_img_height = R.dimen.tbn_native_expanded_img_height;
    public static final int tbn_widget_item_image_big_height = R.dimen.tbn_widget_item_image_big_height;
    public static final int tbn_widget_item_image_small_height = R.dimen.tbn_widget_item_image_small_height;
}
