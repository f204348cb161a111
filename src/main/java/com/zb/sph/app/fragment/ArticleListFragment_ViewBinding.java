/*
 * Binds views from the inflated layout into the fragment's fields and routes taps on the highlight
 * banner and its close icon to fragment methods. The constructor runs once per layout; unbind
 * reverses it and may only run once, since a second call finds target cleared and throws. Required
 * lookups throw if an id is missing, naming the field or method in the message.
 */
package com.zb.sph.app.fragment;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.sph.zaobaochina.R;

public class ArticleListFragment_ViewBinding implements Unbinder {
	private ArticleListFragment target;
	/**
	 * Held only so unbind can detach their click listeners; the close icon is not stored on the
	 * fragment at all.
	 */
	private View highlightNewsLayoutView;
	private View closeHighlightNewsView;
	
	public ArticleListFragment_ViewBinding (final ArticleListFragment target, View source) {
		this.target = target;
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
		target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshView'", SwipeRefreshLayout.class);
		target.mBackground = Utils.findRequiredView(source, R.id.article_list_background, "field 'mBackground'");
		View view = Utils.findRequiredView(source, R.id.layout_highlight_news, "field 'mHighlightNewsLayout' and method 'onHighlightNewsClicked'");
		target.mHighlightNewsLayout = view;
		highlightNewsLayoutView = view;
		// The debouncing listener suppresses rapid repeat clicks before forwarding to the
		// fragment.
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View view) {
				target.onHighlightNewsClicked();
			}
		});
		target.mHighlightNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_highlight_news, "field 'mHighlightNewsTitle'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ic_close_highlight_news, "method 'onCloseHighlightNewsClicked'");
		closeHighlightNewsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			
			@Override
			public void doClick(View view) {
				target.onCloseHighlightNewsClicked();
			}
		});
	}
	
	@Override
	public void unbind() {
		ArticleListFragment fragment = target;
		if(fragment != null) {
			// Cleared first so a repeated unbind takes the else branch and throws rather than
			// running again.
			target = null;
			fragment.mRecyclerView = null;
			fragment.mSwipeRefreshView = null;
			fragment.mBackground = null;
			fragment.mHighlightNewsLayout = null;
			fragment.mHighlightNewsTitle = null;
			// Removing the listeners drops the anonymous classes' reference to the fragment held
			// through the views.
			highlightNewsLayoutView.setOnClickListener(null);
			highlightNewsLayoutView = null;
			closeHighlightNewsView.setOnClickListener(null);
			closeHighlightNewsView = null;
		} else
			throw new IllegalStateException("Bindings already cleared.");
	}
}
