/*
 * Sets horizontal spacing for a three-column grid, where position % 3 picks the column. The outer
 * columns get 14dp outside and 6dp inside, and the middle one gets 6dp on both sides. Every gap
 * between columns is therefore 12dp, and each screen edge 14dp.
 */
package com.braranor.browser.mini.ui.multiwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.commontools.utils.DensityUtils;

@Keep
public class GridItemDecorationLand extends RecyclerView.ItemDecoration {
    private Context mContext;


    public GridItemDecorationLand(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example: position 5 gives 5 % 3 = 2, the right column, with 14dp on the right.
        if (parent.getChildAdapterPosition(view) % 3 == 0) {
            outRect.left = DensityUtils.dip2px(mContext, 14);
            outRect.right = DensityUtils.dip2px(mContext, 6);
        }
        else if (parent.getChildAdapterPosition(view) % 3==1){
            outRect.left = DensityUtils.dip2px(mContext, 6);
            outRect.right = DensityUtils.dip2px(mContext, 6);
        }
        else{

            outRect.left = DensityUtils.dip2px(mContext, 6);
            outRect.right = DensityUtils.dip2px(mContext, 14);
        }

    }

}
