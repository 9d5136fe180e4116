package app.download.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the pages of the download screens. A page builds its view in createContentView (or
 * createView), then initView runs on it. The host activity forwards back presses, its toolbar
 * action and its finish to the current page.
 */
public abstract class BaseFragment2 extends Fragment {
    public Context context;
    public View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = getActivity();
        rootView = createContentView(inflater, container);
        initView();
        return rootView;
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        return createView(inflater, container);
    }

    public View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    public void initView() {
    }

    /**
     * @return true when the page handled the press itself
     */
    public boolean onBackPressed() {
        return false;
    }

    /** The host's toolbar action button. */
    public void onActionClick() {
        toggleEditMode();
    }

    public void toggleEditMode() {
        onEditStarted();
    }

    public void onEditStarted() {
    }

    public void showDeleteAllDialog() {
    }

    public boolean isRefreshable() {
        return false;
    }

    public void onActivityFinish() {
    }
}
