package com.selsadex.zb.articlecarousel;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.selsadex.zb.model.ArticleListForCurrentFeed;

/** One CarouselPageFragment per article of the current feed, by its position in the feed. */
public class CarouselFragmentPagerAdapter extends FragmentStatePagerAdapter {

	public CarouselFragmentPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return CarouselPageFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return ArticleListForCurrentFeed.articleListOfCurrentFeed.size();
	}
}
