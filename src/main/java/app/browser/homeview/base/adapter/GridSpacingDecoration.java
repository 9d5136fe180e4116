/*
 * Gives every child of a RecyclerView the same inset on all four sides.
 */
package app.browser.homeview.base.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same gap on every side of each grid cell.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Neighbouring cells each add their own inset, so with spacing 8 px two cells sit 16 px
        // apart, while the outer edge gets only 8 px.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
