package app.home.view;

import android.content.Context;
import android.view.View;

import com.braranor.browser.homeview.HomeView;

import app.browser.common.home.ActionListener;

//home主页面的wrapper类，负责主页 view 里面的各种回调方法
public class HomeViewWrapper {
    public ActionListener homeView;

    /**
     * Every method forwards to the HomeView created here; the field is public and not final, so
     * replacing it redirects all later calls.
     */
    public HomeViewWrapper(Context context) {
        homeView = new HomeView(context);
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

}
