/*
 * Acts as one of two no-argument callbacks over the home UI state, chosen by classId: 0 retries
 * loading, and any other value yields a count. Both read stateHolder at call time, so they see the
 * latest state rather than the value at construction.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.State;

import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailActionHandler;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class LoadStateAction implements Function0 {
    public final int classId;
    public final Function3 onError;
    public final State stateHolder;

    public LoadStateAction(Function3 onError, State stateHolder, int classId) {
        this.classId = classId;
        this.onError = onError;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // Reload only when the page is in the error state.
                if (((HomeUiState)this.stateHolder.getValue()).getPageState() != LoadState.Error) {
                    return Unit.INSTANCE;
                }

                // The same true value fills both Boolean arguments of onError, and the handler is
                // its third argument.
                Boolean startLoading = true;
                ArticleDetailActionHandler action = new ArticleDetailActionHandler(18);
                this.onError.invoke(startLoading, startLoading, action);
                return Unit.INSTANCE;
            default:
                // Example: 5 news cards with onError set gives 6; with onError null it gives 5.
                int extra = this.onError != null ? 1 : 0;
                return ((HomeUiState)this.stateHolder.getValue()).getNewsCardList().size() + extra;
        }
    }

}
