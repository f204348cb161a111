/*
 * Pull-to-refresh handler that resets the fragment's paging state to page one with no cursor,
 * flags it as refreshing, then refetches articles from the server.
 */
package com.zb.sph.app.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.util.Log;

class ArticleListFragment$2 implements SwipeRefreshLayout.OnRefreshListener {
	
	final ArticleListFragment fragment;
	
	ArticleListFragment$2 (ArticleListFragment articlelistfragment) {
		super();
		fragment = articlelistfragment;
	}
	
	@Override
	public void onRefresh() {
		// Reset before the fetch so the request restarts from the first page instead of continuing
		// from the old cursor.
		fragment.isRefreshing = true;
		fragment.currentPage = 1;
		fragment.paginationCursor = null;
		Log.d(ArticleListFragment.TAG, "onRefresh fetchArticlesFromServer url");
		fragment.fetchArticlesFromServer(true, true);
	}
}
