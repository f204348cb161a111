/*
 * Saves the article's scroll position when a Compose disposable effect ends. On dispose it reads
 * the ScrollState value and, unless the page is at the top and not yet rendered, logs the article
 * id and stores the view model's best-effort offset as the scroll snapshot. Any throwable from
 * these steps is caught and logged at debug level, so disposal does not fail because of it.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import logging.AppLogger;

public final class ScrollOffsetSaveEffect implements DisposableEffectResult {
    final State articleIdDelegate;
    final DisposableEffectScope disposableEffectScope;
    final MutableState isPageRenderFinishedDelegate;
    final ArticleFragmentPageViewModel pagerViewModel;
    final ScrollState scrollState;

    public ScrollOffsetSaveEffect(final DisposableEffectScope disposableEffectScope, final ScrollState scrollState, final ArticleFragmentPageViewModel pagerViewModel, final MutableState isPageRenderFinishedDelegate, final State articleIdDelegate) {
        this.disposableEffectScope = disposableEffectScope;
        this.scrollState = scrollState;
        this.pagerViewModel = pagerViewModel;
        this.isPageRenderFinishedDelegate = isPageRenderFinishedDelegate;
        this.articleIdDelegate = articleIdDelegate;
    }

    @Override
    public final void dispose() {
        final ScrollState scrollState = this.scrollState;
        final ArticleFragmentPageViewModel viewModel = this.pagerViewModel;
        final MutableState mutableState = this.isPageRenderFinishedDelegate;
        final State articleIdDelegate = this.articleIdDelegate;
        Object unit;
        try {
            final Result.Companion companion = Result.Companion;
            final int value = scrollState.getValue();
            // Skips only when both conditions hold: a value of 0 with rendering unfinished returns
            // early, but 0 with rendering finished, or 120 with rendering unfinished, still saves.
            if (value <= 0 && !((Boolean) mutableState.getValue())) {
                unit = Unit.INSTANCE;
            }
            else {
                final StringBuilder sb = new StringBuilder("文章(");
                // The id state is cast to String; a value of another type throws and ends in the
                // catch below.
                sb.append((String)articleIdDelegate.getValue());
                sb.append(") 调用updateScrollOffsetSnapshot");
                AppLogger.e("ArticleFragmentPage", sb.toString());
                // The scroll value is read again here instead of reusing value, and
                // getBestEffortScrollOffset turns it into the offset passed to
                // updateScrollOffsetSnapshot.
                viewModel.updateScrollOffsetSnapshot(viewModel.getBestEffortScrollOffset(scrollState.getValue()));
                unit = Unit.INSTANCE;
            }
        }
        catch (Throwable t) {
            final Result.Companion companion2 = Result.Companion;
            unit = ResultKt.createFailure(t);
        }
        final Throwable e = (unit instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) unit).exception : null);
        if (e != null) {
            AppLogger.d("ArticleFragmentPage[DisposableEffect-onDispose]", e);
        }
    }
}
