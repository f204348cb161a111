package com.sg.selsadex.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.sg.brisarex.widget.nestedscroll.NestedScrollableHost;

/**
 * Binding for the news section layout (fragment_news_section): the column tabs over the column
 * pager, which sits in a nested-scroll host; the section's inflater looks the views up and hands them in.
 */
public final class FragmentNewsSectionBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final NestedScrollableHost nshContainer;
    @NonNull
    public final TabLayout tabMenu;
    @NonNull
    public final ViewPager2 vpContainer;

    public FragmentNewsSectionBinding(ConstraintLayout rootView, NestedScrollableHost nshContainer, TabLayout tabMenu, ViewPager2 vpContainer) {
        this.rootView = rootView;
        this.nshContainer = nshContainer;
        this.tabMenu = tabMenu;
        this.vpContainer = vpContainer;
    }

    @Override
    public final ConstraintLayout getRoot() {
        return this.rootView;
    }
}
