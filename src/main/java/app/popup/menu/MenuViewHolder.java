package app.popup.menu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.braranor.translation.R;

/**
 * Holds the container, icon and label of one inflated menu row. They are looked up once, so
 * MenuAdapter can rebind recycled rows without searching the views again.
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout itemLayout;
    public ImageView icon;
    public TextView label;

    public MenuViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.menu_item_image);
        label = itemView.findViewById(R.id.menu_item_name);
        itemLayout = itemView.findViewById(R.id.menu_item);
    }
}
