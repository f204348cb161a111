/*
 * Scroll listener that snaps one embedded article web view back to the origin whenever it reports
 * a nonzero vertical offset.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article;

import android.view.View;

import com.zb.sph.zaobaochina.core.ui.widget.pager.EmbeddedArticlePagerWebView;

public final class ArticleWebViewScrollLocker implements View.OnScrollChangeListener {
    public final EmbeddedArticlePagerWebView webView;

    public ArticleWebViewScrollLocker(EmbeddedArticlePagerWebView embeddedArticlePagerWebView) {
        this.webView = embeddedArticlePagerWebView;
    }

    @Override // android.view.View.OnScrollChangeListener
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Keeps the embedded web view pinned to the top whenever it scrolls vertically.
        if (scrollY != 0) {
            // Resets x to 0 as well; a scroll that moves only x while y is already 0 is left
            // alone. If scrollTo reports back through this listener, scrollY is then 0, so no
            // second reset follows.
            this.webView.scrollTo(0, 0);
        }
    }
}
