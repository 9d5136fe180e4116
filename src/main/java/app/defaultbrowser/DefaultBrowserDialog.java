/*
 * Builds a dialog that walks the user through making this app the default browser, or clearing
 * that setting when it already is. Construction inflates one layout and wires it in a fixed order:
 * first the button and title, then the labels and step images for the current state, then a pager
 * over those images and a dot indicator sized from the same list. The step image list is state
 * shared by the pager adapter and the indicator, so it must be filled before either is created.
 * The first call to show builds the dialog. Tapping the setup button dismisses the dialog and
 * flips the setting.
 */
package app.defaultbrowser;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import app.resources2.IndicatorBinder;

import com.braranor.browser.mini.settings.defaultbrowser.DefViewPager;
import com.braranor.commonview.tablayout.MagicIndicator;
import com.braranor.commonview.tablayout.ScaleCircleNavigator;
import com.braranor.dialog.MaterialDialog;
import com.braranor.dialog.Theme;
import com.wordly.translate.browser.R;

import java.util.ArrayList;
import java.util.List;

public class DefaultBrowserDialog implements View.OnClickListener {
    public Context context;
    public boolean night;
    public View rootView;
    public DefViewPager viewPager;
    public MagicIndicator indicator;

    public TextView setupButton;
    public TextView titleText;

    public MaterialDialog dialog;

    /**
     * Drawable resource ids, one per pager page. The adapter's page count and the indicator's dot
     * count both come from its size, which is two when already default and one otherwise.
     */
    public List<Integer> stepImages = new ArrayList<>();

    public DefaultBrowserDialog(Context context, boolean night) {
        this.context = context;
        this.night = night;
        initViews();
    }

    public final void initIndicator() {
        indicator = rootView.findViewById(R.id.view_pager_indicator);
        ScaleCircleNavigator circleNavigator = new ScaleCircleNavigator(context);
        circleNavigator.setCircleCount(stepImages.size());
        circleNavigator.setNormalCircleColor(night ? ContextCompat.getColor(context, com.braranor.commontools.R.color.gray_888888) : Color.LTGRAY);
        circleNavigator.setSelectedCircleColor(night ? ContextCompat.getColor(context, com.braranor.commontools.R.color.blue_14A8EE) : Color.BLUE);
        // Tapping dot n moves the pager to page n.
        circleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onCircleClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(circleNavigator);
        IndicatorBinder.bind(indicator, viewPager);
        // Dots appear only when there is more than one page: the clear flow (two images) shows
        // them, the setup flow (one image) hides them.
        indicator.setVisibility(stepImages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    public final void initButtons() {
        setupButton = rootView.findViewById(R.id.default_setup);
        titleText = rootView.findViewById(R.id.default_info_title);
        setupButton.setOnClickListener(this);
    }

    public final void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_set_default_browser, null);
        // The order matters: updateContent writes to the views initButtons looks up, and the pager
        // and indicator read the stepImages that updateContent fills. applyTextColors also needs
        // both text views.
        initButtons();
        updateContent();
        initViewPager();
        initIndicator();
        applyTextColors();
    }

    public final void initViewPager() {
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setAdapter(new BrowserPagerAdapter());
    }

    /**
     * Reads a Boolean from the app's own manifest meta-data under the given key, and returns false
     * when the package lookup fails.
     */
    public boolean hasMetaDataFlag(Context context, String type) {
        ApplicationInfo ai = null;
        try {
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return (Boolean)ai.metaData.get(type);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public final boolean isDefaultBrowser() {
        return DefaultBrowserHelper.isDefaultBrowser(context);
    }

    /**
     * Clears the default when the app already holds it, and otherwise sets it, both through
     * DefaultBrowserHelper.
     */
    public final void toggleDefaultBrowser() {
        if (isDefaultBrowser()) {
            DefaultBrowserHelper.clearDefaultBrowser(context);
        } else {
            DefaultBrowserHelper.setDefaultBrowser(context);
        }
    }

    public final void applyTextColors() {
        int color = ContextCompat.getColor(context, night ? com.braranor.commontools.R.color.gray_888888 : com.braranor.commontools.R.color.dark_414141);
        titleText.setTextColor(color);
        setupButton.setTextColor(color);
    }

    public void show() {
        // Built on the first show and reused after that, so later shows keep the same rootView and
        // theme.
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(context).theme(night ? Theme.DARK: Theme.LIGHT).customView(rootView, false).build();
        }
        dialog.show();

    }

    /**
     * Picks texts and images from the current default-browser state: two clear-flow steps when
     * already default, otherwise one setup image whose variant depends on the isPreInstalled
     * meta-data flag. Each image has a day and a night variant. The list is cleared first so
     * repeated calls do not append duplicates.
     */
    public final void updateContent() {
        boolean isDefaultBrowser = isDefaultBrowser();
        setupButton.setText(isDefaultBrowser ? com.braranor.commontools.R.string.default_browser_clear : com.braranor.commontools.R.string.default_browser_setup);
        titleText.setText(isDefaultBrowser ? com.braranor.commontools.R.string.default_browser_title_clear : com.braranor.commontools.R.string.default_browser_title_setup);
        stepImages.clear();

        if (isDefaultBrowser) {
            stepImages.add(night ? com.braranor.commontools.R.mipmap.icon_clear_default_browser_step_1_night : com.braranor.commontools.R.mipmap.icon_clear_default_browser_step_1);
            stepImages.add(night ? com.braranor.commontools.R.mipmap.icon_clear_default_browser_step_2_night : com.braranor.commontools.R.mipmap.icon_clear_default_browser_step_2);
        } else {
            boolean isPreInstalled = hasMetaDataFlag(context, "isPreInstalled");
            if (isPreInstalled) {
                stepImages.add(night ? com.braranor.commontools.R.mipmap.icon_set_default_browser_pre_installed_night : com.braranor.commontools.R.mipmap.icon_set_default_browser_pre_installed);
            } else {
                stepImages.add(night ? com.braranor.commontools.R.mipmap.icon_set_default_browser_night : com.braranor.commontools.R.mipmap.icon_set_default_browser);
            }
        }
    }

    public final void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The click closes the dialog first. Only the setup button then toggles the setting.
        dismissDialog();
        if (v == setupButton) {
            toggleDefaultBrowser();
        }
    }

    public class BrowserPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return stepImages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity comparison is
            // enough.
            return view == object;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The key is the ImageView added in instantiateItem, so it can be removed directly.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView image = new ImageView(context);
            image.setImageDrawable(ContextCompat.getDrawable(context, stepImages.get(position)));
            container.addView(image);
            return image;
        }
    }
}
