/*
 * Sends one of the UI state's keyword lists to keywordVisibleEvent on each invoke, with a boolean
 * that is true for the history list and false for the hot words.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.ui.viewmodel.search.KeywordVisibleEventKt;
import com.zb.sph.zaobaochina.ui.viewmodel.search.NewsSearchViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.search.SearchUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchResultAction implements Function0<Unit> {
    /**
     * 0 reports the history words, otherwise the hot words.
     */
    public final int kind;

    public final NewsSearchViewModel viewModel;

    public final State uiState;

    public SearchResultAction(final NewsSearchViewModel viewModel, final State uiState, final int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Unit invoke() {
        switch (this.kind) {
            // The list is read from the state when the action runs, not when it is built, so the
            // latest history is sent.
            case 0 -> {
                final List historyWords = ((SearchUiState) this.uiState.getValue()).getHistoryWords();
                KeywordVisibleEventKt.keywordVisibleEvent(this.viewModel, true, historyWords);
            }
            // Every nonzero kind sends the hot words with the flag false.
            default -> {
                final List hotWords = ((SearchUiState) this.uiState.getValue()).getHotWords();
                KeywordVisibleEventKt.keywordVisibleEvent(this.viewModel, false, hotWords);
            }
        }
        return Unit.INSTANCE;
    }
}
