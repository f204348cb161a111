/*
 * Turns web view swipe events into article paging by forwarding next-page and previous-page
 * requests straight to two callbacks supplied by the caller.
 */
package com.zb.sph.zaobaochina.app.handler;

import com.zb.sph.zaobaochina.core.ui.widget.webview.handler.WebViewTouchListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ArticlePagerHandler implements WebViewTouchListener {
    final Function0<Unit> onChangeArticleToPreviousPage; // Callback to switch to the previous article
    final Function0<Unit> onChangeArticleToNextPage; // Callback to switch to the next article

    public ArticlePagerHandler(Function0<Unit> onChangeArticleToPreviousPage, Function0<Unit> onChangeArticleToNextPage) {
        this.onChangeArticleToPreviousPage = onChangeArticleToPreviousPage;
        this.onChangeArticleToNextPage = onChangeArticleToNextPage;
    }

    /**
     * Runs the next-article callback synchronously on the caller's thread, with no checks or
     * debouncing, and ignores its Unit result.
     */
    public void goToNextPage() {
        onChangeArticleToNextPage.invoke();
    }

    public void goToPreviousPage() {
        onChangeArticleToPreviousPage.invoke();
    }
}
