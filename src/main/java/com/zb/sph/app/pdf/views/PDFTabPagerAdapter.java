/*
 * Feeds a three-tab pager in which each page is a fresh PDFCoverPageFragment, labelled from a
 * fixed title array.
 */
package com.zb.sph.app.pdf.views;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class PDFTabPagerAdapter extends FragmentPagerAdapter {
    final int PAGE_COUNT = 3;

    private String tabTitles[] = new String[]{"zb", "wb", "sm"};
    private Context context;

    public PDFTabPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // Every position gets the same fragment with no arguments, so nothing here tells the pages
        // apart.
        return PDFCoverPageFragment.newInstance();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the title array directly, so position must be 0 to 2, which matches PAGE_COUNT.
        return tabTitles[position];
    }

}
