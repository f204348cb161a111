/*
 * Scroll listener for the fragment's article list that triggers paging. On each downward scroll it
 * copies two values from the layout manager into the fragment's totalItemCount and lastVisibleItem
 * fields, then asks the fragment to load more articles once they come within visibleThreshold.
 */
package com.zb.sph.app.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class ArticleListFragment$1 extends RecyclerView.OnScrollListener {
	
	final ArticleListFragment fragment;
	final LinearLayoutManager manager;
	
	ArticleListFragment$1 (ArticleListFragment articlelistfragment, LinearLayoutManager linearlayoutmanager) {
		super();
		fragment = articlelistfragment;
		manager = linearlayoutmanager;
	}

	@Override
	public void onScrolled(RecyclerView recyclerview, int i, int j) {
		super.onScrolled(recyclerview, i, j);
		// Only positive vertical deltas (scrolling down) are checked, so upward scrolls never
		// load. Example: total 20, last visible 15, threshold 5 gives 20 <= 20, so loading starts.
		if(j > 0) {
			fragment.totalItemCount = manager.H();
			fragment.lastVisibleItem = manager.m();
			// Scrolled down close enough to the end of the list: load more
			if(fragment.totalItemCount <= fragment.lastVisibleItem + fragment.visibleThreshold)
				fragment.loadMoreArticles();
		}
	}
}
