/*
 * Lets rows of a RecyclerView be swiped left or right but never dragged, and reports the swiped
 * row's adapter position to the listener. During a swipe, the row fades with the distance moved.
 */
package app.multiwindow;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class TabSwipeCallback extends ItemTouchHelper.Callback {
    public OnTabIndexListener listener;

    public TabSwipeCallback(OnTabIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        int dragFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder1) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // getAdapterPosition can be NO_POSITION (-1) if the row is no longer bound; that value is
        // passed on unchanged.
        listener.onPositionSelected(viewHolder.getAdapterPosition());
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Alpha falls linearly with swipe distance in either direction: a 1000 px row moved
            // 250 px is drawn at 0.75 and becomes fully transparent at its full width.
            float alpha = ((float)viewHolder.itemView.getWidth() - Math.abs(dX)) / viewHolder.itemView.getWidth();
            viewHolder.itemView.setAlpha(alpha);
        }
    }

}
