/*
 * Stand-in for the Taboola sponsored-items service (its SDK is not available here): it never has
 * items and never calls back, so no Taboola ad is shown and the ad views stay empty.
 */
package app.ads.taboola;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.braranor.browser.adview.taboola.TaboolaBanner;
import com.braranor.browser.adview.taboola.TaboolaItem;

import java.util.ArrayList;
import java.util.List;

/** The banner's pages: one per item, and the stand-in manager gives none. */
public class TaboolaBannerAdapter extends PagerAdapter {
    private final List<TaboolaItem> items = new ArrayList<>();

    public void setItems(List<TaboolaItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    public void setListener(TaboolaBanner.AdListener2 listener) {
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = new View(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
