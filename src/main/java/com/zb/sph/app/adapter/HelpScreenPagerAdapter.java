/*
 * Pager adapter that shows one HelpScreenPagerFragment per image resource, with a page count equal
 * to the array length; only the final page is created with its first flag set to true.
 */
package com.zb.sph.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zb.sph.app.fragment.HelpScreenPagerFragment;

/**
 * PagerAdapter Class will show image on viewPager of HelpScreen Page
 */

public class HelpScreenPagerAdapter extends FragmentPagerAdapter {

    private int pagerCount = 5;
    int[] mImages;

    public HelpScreenPagerAdapter(FragmentManager fm, int[] resources) {
        super(fm);
        // The caller's array is stored as given; its length drives getCount, and each index
        // selects one page's image.
        mImages = resources;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        // With five images, position 4 gets true and positions 0 to 3 get false; the third
        // argument is false for every page.
        if (position == getCount() - 1) {
            return HelpScreenPagerFragment.newInstance(mImages[position], true, false);
        } else {
            return HelpScreenPagerFragment.newInstance(mImages[position], false, false);
        }
    }

    @Override
    public int getCount() {
        return mImages.length;
    }

}
