package app.history2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of TowTabsActivity. The view is built by createView and bound by initView; the title of
 * the tab comes from getTitleRes. The host passes its edit-mode toggle in through onVisibleChanged.
 */
public abstract class BaseFragment extends Fragment {
    /** The host Activity (pages cast it to Activity for their pop-up menus). */
    public Context context;
    public View rootView;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = createView(inflater, container);
        initView();
        return rootView;
    }

    public abstract View createView(LayoutInflater inflater, ViewGroup container);

    /** Runs once the view of createView is in rootView. */
    public abstract void initView();

    public abstract int getTitleRes();

    /** Called by the host when its edit button switches edit mode on or off. */
    public void onVisibleChanged(boolean visible) {
        setEditMode(visible);
    }

    public void setEditMode(boolean editMode) {
        onEditModeChanged(editMode);
    }

    public void onEditModeChanged(boolean isEditMode) {
    }

    /** Returns true when the page used the back press itself. */
    public boolean handleBackPress() {
        return false;
    }
}
