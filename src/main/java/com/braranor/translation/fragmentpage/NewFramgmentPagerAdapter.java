package com.braranor.translation.fragmentpage;

import androidx.fragment.app.FragmentManager;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * Pager adapter over FragmentPagerItems: page i is the fragment the i-th item instantiates.
 */
public class NewFramgmentPagerAdapter extends FragmentPagerItemAdapter {

    public NewFramgmentPagerAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm, pages);
    }
}
