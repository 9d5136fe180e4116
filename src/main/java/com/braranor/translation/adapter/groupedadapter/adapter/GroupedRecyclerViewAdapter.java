/*
 * Groups are flattened into one row list in which each group takes its header row plus one row per
 * child. positionOf and locate convert between the two forms by walking the groups from the start,
 * so each lookup costs one pass over earlier groups. getItemViewType comes from locate, and
 * onCreateViewHolder picks the layout by that type. Child clicks are located again at tap time
 * rather than at bind time.
 */
package com.braranor.translation.adapter.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.braranor.translation.adapter.groupedadapter.holder.BaseViewHolder;

/**
 * A list of groups, each shown as a header row followed by its child rows. Subclasses give the
 * counts, the two layouts and the binding; a tap on a child row reports (group, child).
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CHILD = 2;

    protected Context mContext;
    private OnChildClickListener mOnChildClickListener;

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract int getHeaderLayout();

    public abstract int getChildLayout();

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void notifyChildRemoved(int groupPosition, int childPosition) {
        // Only counts of earlier groups are read, so this gives the same result whether or not the
        // child is already gone from the data. Example with child counts 2 and 3: group 1's header
        // is at 3, so its child 1 is at 5.
        notifyItemRemoved(positionOf(groupPosition) + 1 + childPosition);
    }

    /** Adapter position of a group's header row. */
    public int positionOf(int groupPosition) {
        int position = 0;
        for (int g = 0; g < groupPosition; g++)
            position += 1 + getChildrenCount(g);
        return position;
    }

    /** {group, child} of an adapter position; child is -1 for a header row. */
    public int[] locate(int position) {
        // Example with child counts 2 and 3: position 4 is past group 0's 3 rows and leaves 1.
        // That falls within group 1's 4 rows, giving {1, 0}. A remainder of 0 gives child -1, the
        // header.
        for (int g = 0; g < getGroupCount(); g++) {
            int size = 1 + getChildrenCount(g);
            if (position < size)
                return new int[]{g, position - 1};
            position -= size;
        }
        // A position past the end also has child -1, so getItemViewType treats it as a header.
        return new int[]{-1, -1};
    }

    @Override
    public int getItemCount() {
        // The total row count is where the header of a group one past the last would be.
        return positionOf(getGroupCount());
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout() : getChildLayout();
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] at = locate(position);
        // Header rows get no click listener.
        if (at[1] < 0) {
            onBindHeaderViewHolder(holder, at[0]);
            return;
        }
        onBindChildViewHolder(holder, at[0], at[1]);
        holder.itemView.setOnClickListener(v -> {
            // Using the current adapter position keeps indices right after removals. A holder with
            // no position gives -1, which yields a negative child index, so nothing is reported.
            int[] now = locate(holder.getAdapterPosition());
            if (mOnChildClickListener != null && now[1] >= 0)
                mOnChildClickListener.onChildClick(this, holder, now[0], now[1]);
        });
    }
}
