package app.home.view;

import android.content.Context;
import android.view.View;

import com.braranor.browser.homeview.HomeView2;
import com.braranor.browser.homeview.home.HomePrivacyView;

import app.browser.common.home.ActionListener;

//home主页面的wrapper类，负责主页 view 里面的各种回调方法
public class HomeViewWrapper {
    public ActionListener homeView;
    public View bottomView;

    /**
     * Every method forwards to the HomeView2 created here; the field is public and not final, so
     * replacing it redirects all later calls.
     */
    public HomeViewWrapper(Context context) {
        homeView = new HomeView2(context);
        bottomView = new HomePrivacyView(context);
    }

    public void destroy() {
        homeView.destroy();
    }

    public ActionListener getHomeView() {
        return homeView;
    }

    public View getView() {
        return homeView.getView();
    }

    public View getTopView() {
        return homeView.getView();
    }

    /** The privacy policy and user agreement links under the panel (events 8196, 8197). */
    public View getBottomView() {
        return bottomView;
    }

    public boolean isHomeShown() {
        return homeView.isHomeShown();
    }

    public boolean isIncognito() {
        return homeView.isIncognito();
    }

    public void refresh() {
        homeView.refresh();
    }

    public void setEditable(boolean enable) {
        homeView.setEditable(enable);
    }

    public void onResume() {
        homeView.onResume();
    }

    public void setVisible(boolean visible) {
        homeView.setHomeViewVisible(visible);
    }

    public void onPause() {
        homeView.onPause();
    }

    public void onStop() {
        homeView.onStop();
    }

    public void onDestroyView() {
        homeView.onDestroyView();
    }

    /** The news list has pushed the app bar away (the status bar then takes the toolbar colour). */
    public boolean isExpanded() {
        return homeView.isNewsExpanded();
    }

    public boolean isSubPageShowing() {
        return homeView.isNewsExpanded();
    }

    public void closeSubPage() {
        homeView.scrollToTop();
    }

    public void onHomeClicked() {
        homeView.scrollToTop();
    }

    public void onAccountChanged() {
        homeView.refreshLoginState();
    }

    public void onConfigurationChanged() {
        homeView.onOrientationChanged();
    }

    public void setNightMode(boolean nightMode) {
        homeView.onNightModeChanged(nightMode);
    }

    public void setSearchBoxVisible(boolean visible) {
        homeView.setSearchBoxVisible(visible);
    }

    public void onPrivacyModeChanged() {
        homeView.refresh();
    }
}
