package com.braranor.translation.fragmentpage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Pager adapter over FragmentPagerItems: page i is the fragment the i-th item instantiates.
 */
public class NewFramgmentPagerAdapter extends FragmentPagerAdapter {
    private final FragmentPagerItems pages;

    public NewFramgmentPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).instantiate(pages.getContext(), position);
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
