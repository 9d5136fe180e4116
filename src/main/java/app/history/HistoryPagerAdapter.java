/*
 * Serves two ready-made history fragments to a view pager and titles each tab from the fragment's
 * own string resource. Only the visible page's fragment is allowed to reach the resumed state.
 */
package app.history;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.history2.BaseFragment;

public class HistoryPagerAdapter extends FragmentPagerAdapter {
    public BaseFragment[] fragments;
    public Context context;

    public HistoryPagerAdapter(Context context, @NonNull FragmentManager fm, BaseFragment[] fragments) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.context = context;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(fragments[position].getTitleRes());
    }

    @Override
    public int getCount() {
        // Fixed at two, so the fragments array must hold at least two entries or getItem and
        // getPageTitle throw.
        return 2;
    }
}
