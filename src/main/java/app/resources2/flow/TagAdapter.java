/*
 * Holds the item list for a flow of tag views and lets a single listener hear when the data
 * changes.
 */
package app.resources2.flow;

import android.view.View;

import com.braranor.commonview.flow.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a TagFlowLayout with one view per item; notifyDataChanged makes the layout rebuild
 * its tags.
 */
public abstract class TagAdapter<T> {

    /**
     * Never null: both the constructor and setData replace null with an empty list, so getCount
     * returns 0 instead of throwing.
     */
    private List<T> data;
    private OnDataChangedListener dataChangedListener;

    public interface OnDataChangedListener {
        void onChanged();
    }

    public TagAdapter(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
    }

    /**
     * Builds the view for one item; position and t refer to the same entry.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        // Out-of-range positions throw from List.get, so callers must stay within 0..getCount()-1.
        return data.get(position);
    }

    /**
     * Setting data always notifies the listener. Editing the old list in place does not, so call
     * notifyDataChanged after such edits.
     */
    public void setData(List<T> data) {
        this.data = data != null ? data : new ArrayList<T>();
        notifyDataChanged();
    }

    public void notifyDataChanged() {
        if (dataChangedListener != null) {
            dataChangedListener.onChanged();
        }
    }

    /**
     * Only one listener is kept: a new one replaces the previous, and null stops notifications.
     */
    public void setOnDataChangedListener(OnDataChangedListener listener) {
        this.dataChangedListener = listener;
    }
}
