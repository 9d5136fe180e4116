/*
 * Supplies three full-size image pages to the purchase carousel. Each page is inflated when the
 * pager asks for it, added to the container, and returned as its own key. That is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package app.purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import app.account.DrawableIds;
import app.account.IdRes;
import app.account.LayoutIds;

public class PurchasePagerAdapter extends PagerAdapter {


    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View itemView = LayoutInflater.from(container.getContext()).inflate(LayoutIds.layout_purchase_item,container, false);
        ImageView imageView = itemView.findViewById(IdRes.image);

        // Position 0 shows the first picture, position 1 the second, and every later position the
        // third.
        if (position < 1) {
            imageView.setImageResource(DrawableIds.buy_pic1);
        } else if(position == 1) {
            imageView.setImageResource(DrawableIds.buy_pic2);
        } else {
            imageView.setImageResource(DrawableIds.buy_pic3);
        }

        // The page has to be added to the container here, because the pager does not add the
        // returned object itself.
        container.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return itemView;
    }
}
