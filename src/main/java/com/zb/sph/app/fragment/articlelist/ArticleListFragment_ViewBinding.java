/*
 * Connects the fragment's annotated view fields and its two click handlers to an inflated layout,
 * and releases them again. The constructor looks up each required view by id and assigns it to the
 * matching fragment field. It gives the two clickable views debouncing listeners that call the
 * fragment's methods. unbind clears those fields and detaches the listeners.
 */
package com.zb.sph.app.fragment.articlelist;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zb.sph.zaobaochina.R;

public class ArticleListFragment_ViewBinding implements Unbinder {
  private ArticleListFragment target;

  /**
   * Kept so unbind can detach the listener set on this view.
   */
  private View closeHighlightNewsView;

  private View highlightNewsView;

  public ArticleListFragment_ViewBinding(final ArticleListFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's required lookups throw if the id is missing or the view has the wrong type;
    // the quoted text names the field in that error.
    target.nestedSV = Utils.findRequiredViewAsType(source, R.id.nestedSV, "field 'nestedSV'", NestedScrollView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshView = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'mSwipeRefreshView'", SwipeRefreshLayout.class);
    target.mBackground = Utils.findRequiredView(source, R.id.article_list_background, "field 'mBackground'");
    target.mHighlightNewsLayout = Utils.findRequiredView(source, R.id.layout_highlight_news, "field 'mHighlightNewsLayout'");
    target.mHighlightNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_highlight_news, "field 'mHighlightNewsTitle'", TextView.class);
    target.icSpecialNews = Utils.findRequiredViewAsType(source, R.id.ic_special_news, "field 'icSpecialNews'", ImageView.class);
    target.webViewBanner = Utils.findRequiredViewAsType(source, R.id.webviewBanner, "field 'webViewBanner'", WebView.class);
    view = Utils.findRequiredView(source, R.id.ic_close_highlight_news, "method 'onCloseHighlightNewsClicked'");
    closeHighlightNewsView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so the handler runs once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseHighlightNewsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.highlight_news, "method 'onHighlightNewsClicked'");
    highlightNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHighlightNewsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ArticleListFragment target = this.target;
    // Clearing target first means a second unbind call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nestedSV = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshView = null;
    target.mBackground = null;
    target.mHighlightNewsLayout = null;
    target.mHighlightNewsTitle = null;
    target.icSpecialNews = null;
    target.webViewBanner = null;

    closeHighlightNewsView.setOnClickListener(null);
    closeHighlightNewsView = null;
    highlightNewsView.setOnClickListener(null);
    highlightNewsView = null;
  }
}
