/*
 * Inflates one tile layout and exposes setters that the adapter calls to fill it. The constructor
 * finds the icon, delete and title views once, so every later call works on those cached
 * references. The icon comes from a network URL, a bundled asset, or a letter badge when the asset
 * is missing. Delete-button taps reach clickListener, a public field with no setter, and are
 * ignored while it is null.
 */
package eldevia;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import app.resource.color.ColorRes2;
import app.resource.color.ViewIds;

import com.braranor.commontools.glide.ImageLoader;
import com.braranor.commontools.utils.URLUtils;
import com.braranor.commonview.widget.CircleImageView;

public class EldeViaItemHolder implements View.OnClickListener {
    public LayoutInflater inflater;
    public int layoutResId;
    public View itemView;
    public TextView titleView;
    public CircleImageView iconView;
    public ImageView deleteButton;
    public OnItemClickListener clickListener;

    public EldeViaItemHolder(LayoutInflater inflater, int layoutResId) {
        this.inflater = inflater;
        this.layoutResId = layoutResId;
        bindViews();
    }

    public View getItemView() {
        return itemView;
    }

    public final void bindViews() {
        // Inflating with a null parent means the root's XML layout params are not applied until
        // the view is added somewhere.
        this.itemView = inflater.inflate(layoutResId, null);
        this.iconView = (CircleImageView) itemView.findViewById(ViewIds.item_icon);
        this.deleteButton = (ImageView) itemView.findViewById(ViewIds.item_delete);
        this.titleView = (TextView) itemView.findViewById(ViewIds.item_title);

        // The delete view may be missing from the layout, which is why setDeleteVisible also
        // checks for null; the icon and title views are assumed present.
        if (deleteButton != null)
            deleteButton.setOnClickListener(this);
    }

    public void loadIcon(String iconUrl) {
        iconView.setVisibility(View.VISIBLE);
        // The gray color resource is handed to the loader alongside the URL and target view.
        ImageLoader.loadImage(itemView.getContext(),
                iconUrl, ColorRes2.gray_c0c2c3, iconView);
    }

    public void setIconText(String text, String color) {
        iconView.setVisibility(View.VISIBLE);
        // The second argument goes straight to CircleImageView.setTextIcon; the adapter passes the
        // site URL here.
        iconView.setTextIcon(text, color);
    }

    public void setDeleteVisible(boolean visible) {
        if (deleteButton != null) {
            if (visible)
                deleteButton.setVisibility(View.VISIBLE);
            else
                deleteButton.setVisibility(View.GONE);
        }
    }

    public void setIconMode(boolean set) {
        iconView.setIcon(set);
    }

    /**
     * For example, an icon named icon_homepage_news is looked up as news, and a name without the
     * marker is used as is.
     */
    public void loadIconFromAsset(Context context, String icon,
                                  String title, String url) {
        // Strip the 14-character "icon_homepage_" prefix before the asset lookup
        Bitmap bitmap = ImageLoader.getBitmapFromAsset(context, null,
                icon.contains("icon_homepage_") ?
                        icon.substring(14) : icon);
        if (bitmap != null) {
            iconView.setImageBitmap(bitmap);
        } else {
            // The fallback is the same as the adapter's empty-icon path: the title letter first,
            // else the domain letter.
            setIconMode(false);
            String titleStr = URLUtils.getTitleFirstChar(title);
            if (TextUtils.isEmpty(titleStr))
                titleStr = URLUtils.getDomainFirstChar(url);
            setIconText(titleStr, url);
        }

    }

    public void bindTitle(String title, @ColorInt int color, boolean selected) {
        titleView.setText(title);
        titleView.setTextColor(color);
        // The selected flag comes from the adapter's highlightSelected value.
        titleView.setSelected(selected);
    }

    public interface OnItemClickListener {
        void onClick(View v);
    }

    @Override
    public void onClick(View view) {
        // Only delete-button taps arrive here; taps on the whole tile are handled by the adapter's
        // own listener.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
