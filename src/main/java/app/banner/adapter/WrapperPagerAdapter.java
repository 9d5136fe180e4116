package app.banner.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.dataprovider.backgroundNew.IHomeBgProvider;
import com.braranor.browser.dataprovider.backgroundNew.WrapperModeType;
import com.braranor.browser.dataprovider.config.api.wrapper.WrapperModel;
import com.braranor.browser.dataprovider.config.model.HomeBgItemBean;

import java.io.File;
import java.util.List;

import app.res.drawable2.DrawableResourceIds;

/**
 * The home banner pager: every page shows the current home cover (a local picture or the last
 * downloaded server picture, else the bundled default) under the banner texts. The count is 200
 * rounds of the list, so the pager can start at size * 100 + index and step both ways; with no
 * banners there is one page.
 */
public class WrapperPagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<WrapperModel> wrappers;
    private String coverPath;
    private View.OnClickListener pageClickListener;

    public WrapperPagerAdapter(Context context, List<WrapperModel> wrappers) {
        this.context = context;
        this.wrappers = wrappers;
        loadCover();
    }

    /** Reads the cover again (after the cover was changed) and redraws the pages. */
    public void reloadCover() {
        loadCover();
        notifyDataSetChanged();
    }


    public void setOnPageClickListener(View.OnClickListener listener) {
        pageClickListener = listener;
    }

    private void loadCover() {
        IHomeBgProvider provider = DataProvider.getInstance().getHomeBackgroundProvider();
        HomeBgItemBean bean = provider.getHomeBackgroundBean();
        String path = null;
        if (provider.getDefaultWrapperMode() == WrapperModeType.WRAPPER_MODE_LOCAL) {
            path = bean == null ? null : bean.getImage();
        } else if (bean != null) {
            path = provider.getLastServerImageName();
        }
        coverPath = !TextUtils.isEmpty(path) && new File(path).isFile() ? path : null;
    }

    @Override
    public int getCount() {
        return wrappers == null || wrappers.isEmpty() ? 1 : wrappers.size() * 200;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bitmap = coverPath == null ? null : BitmapFactory.decodeFile(coverPath);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(DrawableResourceIds.home_bg_default);
        }
        image.setOnClickListener(pageClickListener);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
