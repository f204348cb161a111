/*
 * Collects a flow of Booleans and, on a true value, records the current scroll position once
 * through the view model. It returns Unit straight away without suspending. It does nothing while
 * a scroll restore is running or when the view model's global restore flag is false.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.ScrollState;

import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleFragmentPageViewModel;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class ScrollRestoreCollector implements FlowCollector {
    final AtomicBoolean isRestoringScroll;
    final ArticleFragmentPageViewModel pagerViewModel;
    final ScrollState scrollState;

    public ScrollRestoreCollector(final AtomicBoolean isRestoringScroll, final ArticleFragmentPageViewModel pagerViewModel, final ScrollState scrollState) {
        this.isRestoringScroll = isRestoringScroll;
        this.pagerViewModel = pagerViewModel;
        this.scrollState = scrollState;
    }

    @Override
    public final Object emit(final Object o, final Continuation continuation) {
        if (((Boolean)o).booleanValue() && !this.isRestoringScroll.get() && this.pagerViewModel.getNeedApplyGlobalArticleRestore().getValue()) {
            final ArticleFragmentPageViewModel viewModel = this.pagerViewModel;
            final int value = this.scrollState.getValue();
            if (!viewModel.hasSavedScrollPosition()) {
                // Marking comes before saving. saveScrollPosition gets the current value and
                // false, and any later emission checks hasSavedScrollPosition again before another
                // save.
                viewModel.markScrollPositionSaved();
                viewModel.saveScrollPosition(value, false);
            }
        }
        return Unit.INSTANCE;
    }
}
