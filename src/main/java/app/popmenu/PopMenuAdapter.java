/*
 * Binds the popup's item list into grid cells and reports each cell tap back as an item id. Every
 * bind asks the listener for night mode, enabled and activated state, so notifyDataSetChanged is
 * how callers refresh those looks.
 */
package app.popmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PopMenuAdapter extends RecyclerView.Adapter<PopMenuAdapter.ItemHolder> {
    /**
     * May be null; getItemCount then reports zero, so no bind reaches it.
     */
    public ArrayList<PopMenuItem> items;
    /**
     * Must be non-null once any item is bound or clicked, because bind and the click handler call
     * it without a check.
     */
    public PopMenuListener listener;

    public PopMenuAdapter(ArrayList<PopMenuItem> items, PopMenuListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.popmenu_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * An inner class rather than a static one, so each holder reaches the adapter's listener.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public PopMenuItem item;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.menu_item_name);
            iconView = itemView.findViewById(ViewIds.menu_item_image);

            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View view) {
            // item stays null until the first bind, so a tap before binding is ignored.
            if (item != null) {
                listener.onItemClick(item.getId());
            }
        }

        public void bind(PopMenuItem item) {
            this.item = item;
            titleView.setText(item.getTitleRes());
            iconView.setImageResource(item.getIconRes());
            // Selected marks night mode, and enabled gates clicks on the whole cell; activated is
            // set on the icon only.
            itemView.setSelected(listener.isNightMode());
            iconView.setEnabled(listener.isItemEnabled(item.getId()));
            titleView.setEnabled(listener.isItemEnabled(item.getId()));
            itemView.setEnabled(listener.isItemEnabled(item.getId()));
            iconView.setActivated(listener.isItemActivated(item.getId()));
        }
    }
}
