/*
 * Composes the search page's top bar from the view model, UI state and focus objects given at
 * construction. On each run it reads the current auto-search keyword and hint from the UI state.
 * It remembers a function reference to the view model's updateSearchKeyWord as the search
 * callback, and it remembers a click action built from the page keyword, focus objects, view and
 * state. Both remembered values sit in consecutive slots, so their order must not change. All of
 * this goes to AppTopBar with the back stack and focus requester.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import android.view.View;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.focus.FocusManager;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailClickAction;
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class NewsSearchContentLambda implements Function2<Composer, Integer, Unit> {
    public final NewsSearchViewModel viewModel;

    public final NavBackStack backStack;

    public final State uiState;

    public final String keyword;

    public final FocusManager focusManager;

    public final View view;

    public final FocusRequester focusRequester;

    @Override
    public final Unit invoke(final Composer $composer, final Integer changedFlags) {
        final Composer $composer0 = $composer;
        final int changed = changedFlags;
        // Skips only when the force bit is clear and the caller reports its inputs unchanged (low
        // bits equal to 0b10).
        if ($composer0.shouldExecute((changed & 0b11) != 0b10, changed & 0b1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(799682104, changed, -1, "com.zb.sph.zaobaochina.ui.page.search.NewsSearchPage.<anonymous> (NewsSearchPage.kt:166)");
            }
            final State uiState = this.uiState;
            // This keyword comes from the state and feeds the bar; the constructor's keyword is
            // the separate pageKeyword used by the click action.
            final String keyword = ((SearchUiState) uiState.getValue()).getAutoSearchKeyword();
            final NewsSearchViewModel viewModel = this.viewModel;
            boolean viewModelChanged = $composer0.changedInstance(viewModel);
            Object keywordValue = $composer0.rememberedValue();
            // The reference is rebuilt only for a new view model instance, so AppTopBar gets the
            // same onSearch object while the view model stays the same.
            if (viewModelChanged || keywordValue == Composer.Companion.getEmpty()) {
                NewsSearchPageKt$NewsSearchPage$5$1$1 updateKeyword = new NewsSearchPageKt$NewsSearchPage$5$1$1(2, viewModel,
                        NewsSearchViewModel.class, "updateSearchKeyWord",
                        "updateSearchKeyWord(Ljava/lang/String;Z)V", 0);
                $composer0.updateRememberedValue(updateKeyword);
                keywordValue = updateKeyword;
            }
            final KFunction handler = (KFunction) keywordValue;
            final String searchHint = ((SearchUiState) uiState.getValue()).getSearchHintText();
            // The bound reference takes a String and a boolean, matching updateSearchKeyWord's
            // signature, so it can be called as a two-argument function.
            final Function2 onSearch = (Function2) handler;
            boolean invalid = $composer0.changed(uiState);
            final String pageKeyword = this.keyword;
            invalid = invalid | $composer0.changed(pageKeyword);
            final FocusManager focusManager = this.focusManager;
            invalid = invalid | $composer0.changedInstance(focusManager) | $composer0.changedInstance(viewModel);
            final View view = this.view;
            invalid = invalid | $composer0.changedInstance(view);
            Object clickHandler = $composer0.rememberedValue();
            final FocusRequester focusRequester = this.focusRequester;
            // Rebuilt when the state object, page keyword, focus manager, view model or view
            // differs from the last run; otherwise the cached action is reused.
            if (invalid || clickHandler == Composer.Companion.getEmpty()) {
                ArticleDetailClickAction clickAction = new ArticleDetailClickAction(pageKeyword, focusRequester, focusManager, viewModel, view, uiState, 2);
                $composer0.updateRememberedValue(clickAction);
                clickHandler = clickAction;
            }
            final Function0 onBackClick = (Function0) clickHandler;
            SearchPageKtKt.AppTopBar(this.backStack, keyword, searchHint, onSearch, onBackClick, focusRequester, $composer0, NavBackStack.$stable | 0x180000);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer0.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
