/*
 * Builds the home screen: it inflates the home layout, sizes a content area from the screen, shows
 * a login bar only while the user is logged out, and re-themes for night mode. The constructor's
 * order matters: initDimensions stores the context that every later step uses, initViews finds the
 * search box and login bar, and only then can setupListeners attach handlers to them. Clicking the
 * search box runs animateIn, which slides and fades the container, recolors the status bar and
 * posts a bus event. Several lifecycle callbacks do nothing, and the login bar is re-synced with
 * the account state on refresh, visibility and orientation changes.
 */
package com.braranor.browser.homeview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.account.AccountManager;
import app.account.LoginCallback;
import app.res.drawable2.ColorResources;
import app.res.drawable2.DimenResources;
import app.res.drawable2.ViewIds;
import app.res.drawable2.AppInfoProvider;
import app.res.drawable2.DrawableResourceIds;
import app.browser.common.home.ActionListener;

import com.braranor.account.model.AccountInfo;
import com.braranor.browser.dataprovider.DataProvider;
import com.braranor.browser.homeview.home.HomeSearchBoxView;
import com.braranor.commontools.bus.AppBus;
import com.braranor.commontools.bus.BusEvent;
import com.braranor.commontools.utils.DensityUtils;
import com.braranor.commontools.utils.StatusBarUtils;

public class HomeView extends FrameLayout implements ActionListener {

    /**
     * Height in pixels of the top content area, equal to 1.33 times the shorter screen side.
     */
    public int contentHeight;
    /**
     * Distance the container travels in animateIn: contentHeight minus the status bar height.
     */
    public int scrollOffset;

    public int statusBarHeight;

    public HomeSearchBoxView searchBox;

    public ImageView shadowImage;
    public int shadowHeight;

    public View container;

    public TextView loginText;
    public FrameLayout loginLayout;

    public boolean nightMode;

    /**
     * Starts at 2, so isPrimaryLayoutMode returns false unless another class sets this field to 1.
     */
    public int layoutMode = 2;
    /**
     * Set by initDimensions rather than by the constructor; the status bar call, isLandscape and
     * the account lookups all read it.
     */
    public Context context;

    public HomeView(Context context) {
        this(context, null);
    }

    public HomeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(AppInfoProvider.view_home, this);

        // This must run first, because the Activity cast below and every later step read
        // this.context.
        initDimensions(context);
        loadNightMode();
        initViews();
        setupListeners();

        StatusBarUtils.setStatusBarColor((Activity) this.context,
                getResources().getColor(ColorResources.black_212121),
                true);
    }

    public final void initDimensions(Context context) {
        this.context = context;

        shadowHeight = context.getResources().getDimensionPixelSize(DimenResources.home_shadow_height);
        statusBarHeight = DensityUtils.statusBarHeight(this.context);
        // Using the shorter side keeps the size the same in both orientations; for example,
        // 1080x2340 gives 1080 * 1.33 = 1436.4, which becomes 1436.
        contentHeight = (int) (Math.min(DensityUtils.screenWidth(this.context),
                DensityUtils.screenHeight(this.context)) * 1.33f);
        // For example, 1436 minus a 63 px status bar gives 1373.
        scrollOffset = contentHeight - statusBarHeight;

    }

    public final void loadNightMode() {
         nightMode = DataProvider.getInstance().getAppSettings().isNightMode();
    }

    public final void initViews() {
        container = findViewById(ViewIds.homeViewContainer);
        loginText = findViewById(ViewIds.tv_home_login);
        loginLayout = findViewById(ViewIds.frame_login_layout);
        // This needs contentHeight, so initDimensions must have run already.
        adjustShadowMargin();
        findSearchBox();

        if(AccountManager.getInstance(context).isLoggedIn()){
            loginLayout.setVisibility(GONE);
        }else {
            loginLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Puts the shadow image's top edge shadowHeight above the bottom of the content area, so the
     * shadow ends where that area ends. The cast assumes the image sits inside a LinearLayout.
     */
    public final void adjustShadowMargin() {
        shadowImage = findViewById(ViewIds.home_shadowImage);
        ((LinearLayout.LayoutParams) shadowImage.getLayoutParams()).topMargin =
                contentHeight - shadowHeight;
    }

    public final void setupListeners(){
        bindSearchBox();
        // Login needs the view's context to be an AppCompatActivity; the current nightMode is
        // passed along for the login screen.
        loginText.setOnClickListener(v -> {
            AccountManager.getInstance(context)
                    .login((AppCompatActivity) context, nightMode, new LoginCallback() {
                        @Override
                        public void onLoginFinished(AccountInfo accountInfo, Throwable e) {
                            // When login fails or is cancelled, accountInfo is null and the login
                            // bar stays visible.
                            if (accountInfo != null) {
                                loginLayout.setVisibility(GONE);
                            }
                        }
                    });
        });
    }

    @Override
    public void onNightModeChanged(final boolean nightMode) {
        applyTheme(nightMode);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void refreshLoginState() {
        // The null checks let this run safely before the view has been fully set up.
        if(context!=null && loginLayout!=null){
            if(AccountManager.getInstance(context).isLoggedIn()){
                loginLayout.setVisibility(GONE);
            }else {
                loginLayout.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public boolean isPrimaryLayoutMode() {
        // Primary mode is layoutMode 1.
        return layoutMode == 1;
    }

    @Override
    public void destroy() {

    }

    /** In landscape the search box and login bar are hidden. */
    @Override
    public void updateForOrientation() {
        LayoutParams lp = (LayoutParams) container.getLayoutParams();
        // Without layout params there is nothing to re-lay out, so visibility is left unchanged.
        if(lp == null){
            return;
        }
        if(isLandscape()){
            searchBox.setVisibility(GONE);
            loginLayout.setVisibility(GONE);
        }else {
            searchBox.setVisibility(VISIBLE);
            if(AccountManager.getInstance(context).isLoggedIn()){
                loginLayout.setVisibility(GONE);
            }else {
                loginLayout.setVisibility(VISIBLE);
            }
        }
        this.requestLayout();
    }

    @Override
    public void onPause() {

    }

    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    public View getView() {
        return this;
    }

    public final boolean isLandscape() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void setHomeViewVisible(boolean isHome) {
        // isHome is not read; the login bar is simply re-synced with the account state.
        if(context!=null && loginLayout!=null){
            if(AccountManager.getInstance(context).isLoggedIn()){
                loginLayout.setVisibility(GONE);
            }else {
                loginLayout.setVisibility(VISIBLE);
            }
        }
    }

    public final void applyTheme(boolean nightMode) {
        this.nightMode = nightMode;

        // Toggles the selected state so that state-list resources in the layout can switch to
        // their night variants.
        setSelected(nightMode);

        searchBox.applyNightMode(nightMode);
        shadowImage.setImageResource(nightMode ? DrawableResourceIds.home_search_box_shadow_night : DrawableResourceIds.home_search_box_shadow);
    }

    public final void bindSearchBox() {
        searchBox.setSearchBoxListener(new HomeSearchBoxView.SearchBoxListener() {
            @Override
            public void onClick2() {
                animateIn();
            }
        });
    }

    public final void findSearchBox() {
        searchBox = findViewById(ViewIds.home_searchBoxView);
    }

    public final void animateIn() {
        // Counts down from scrollOffset to 0 over 300 ms.
        ValueAnimator animator = ValueAnimator.ofInt(scrollOffset, 0).setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Translation runs from 0 to -scrollOffset, so the container slides up by that
                // distance; with 1373, a value of 686 gives -687.
                int translation = (int) animation.getAnimatedValue() - scrollOffset;
                container.setTranslationY(translation);
                // Alpha falls from 1 to 0 as the value falls; for example, 686 / 1373 gives about
                // 0.5.
                container.setAlpha((int) animation.getAnimatedValue() * 1f / scrollOffset);
            }
        });

        animator.addListener(new Animator.AnimatorListener(){

            @Override
            public void onAnimationStart(Animator animation) {
                updateStatusBar(true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the event is posted, translation and alpha are reset so the container is
                // back in place for the next time it is shown.
                AppBus.getInstance().post(new BusEvent(1027));
                container.setAlpha(1);
                container.setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        animator.start();
    }

    public final void updateStatusBar(boolean animated) {
        // With false, the status bar setup is left to StatusBarUtils.setStatusBarParams; with
        // true, the bar takes the toolbar color that matches nightMode.
        if (!animated) {
            StatusBarUtils.setStatusBarParams((Activity) context);
        } else {
            StatusBarUtils.setStatusBarColor((Activity) context,
                    ContextCompat.getColor(context, nightMode ?
                            ColorResources.public_toolbar_color_night : ColorResources.public_toolbar_color));
        }
    }

}
