/*
 * Callbacks that connect a swipe-refresh widget to FeedbackHistoryViewModel. Mode 0 sets the
 * refreshing indicator and calls loadFeedbackPage with false. Mode 1 sets the loading indicator
 * and calls it with true. Mode 2, fixed by the State-based constructor, retries with false. Modes
 * 0 and 1 pass a SwipeRefreshStopAction built with the same state and mode, so the view model gets
 * a callback tied to the indicator that was turned on.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.State;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.zb.sph.zaobaochina.core.ui.widget.container.LoadState;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.faq.FeedbackHistoryViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FaqRefreshAction implements Function0 {
    public final int mode;
    /**
     * Holds an UltraSwipeRefreshState for modes 0 and 1 and a State of FeedbackHistoryUiState for
     * mode 2.
     */
    public final Object target;
    public final FeedbackHistoryViewModel viewModel;

    public FaqRefreshAction(UltraSwipeRefreshState ultraSwipeRefreshState, FeedbackHistoryViewModel feedbackHistoryViewModel, int i) {
        this.mode = i;
        this.target = ultraSwipeRefreshState;
        this.viewModel = feedbackHistoryViewModel;
    }

    public FaqRefreshAction(FeedbackHistoryViewModel feedbackHistoryViewModel, State state) {
        // The mode is fixed at 2 here, so invoke takes the retry branch.
        this.mode = 2;
        this.viewModel = feedbackHistoryViewModel;
        this.target = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                UltraSwipeRefreshState ultraSwipeRefreshState = (UltraSwipeRefreshState) this.target;
                // The indicator is set before the request, so it is already showing while the load
                // runs.
                ultraSwipeRefreshState.setRefreshing(true);
                this.viewModel.loadFeedbackPage(false, new SwipeRefreshStopAction(ultraSwipeRefreshState, 0));
                return Unit.INSTANCE;
            case 1:
                UltraSwipeRefreshState ultraSwipeRefreshState2 = (UltraSwipeRefreshState) this.target;
                ultraSwipeRefreshState2.setLoading(true);
                this.viewModel.loadFeedbackPage(true, new SwipeRefreshStopAction(ultraSwipeRefreshState2, 1));
                return Unit.INSTANCE;
            default:
                Unit unit = Unit.INSTANCE;
                // Retry only when the previous page load failed
                if (((FeedbackHistoryUiState) ((State) this.target).getValue()).getPageLoadState() == LoadState.Error) {
                    // Any other load state does nothing, so a repeated trigger while loading or
                    // after success sends no request.
                    this.viewModel.loadFeedbackPage(false);
                }
                return unit;
        }
    }
}
