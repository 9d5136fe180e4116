/*
 * Sets horizontal spacing for a two-column grid. Even adapter positions (left column) get 16dp
 * outside and 8dp inside, and odd positions get the reverse, so the gap between columns (8+8)
 * equals the outer margins.
 */
package com.braranor.browser.mini.ui.multiwindow;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.commontools.utils.DensityUtils;

@Keep
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private Context mContext;
    public GridItemDecoration(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view); //获取View 的pos
        // A view without an adapter position gives -1, and in Java -1 % 2 is -1, so it takes the
        // right-column branch.
        if (position % 2 == 0) { //左
            outRect.left = DensityUtils.dip2px(mContext, 16);
            outRect.right = DensityUtils.dip2px(mContext, 8);
        } else {
            outRect.left = DensityUtils.dip2px(mContext, 8);
            outRect.right = DensityUtils.dip2px(mContext, 16);
        }
    }
}
