/*
 * Passes each Boolean emitted by a flow into the view model's UI state through updateUiState, then
 * returns Unit without suspending.
 */
package com.sg.selsadex.zb.audio_player.ui.widget;

import androidx.compose.material3.vb;

import app.viewmodel.BaseUiStateViewModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class VisibilityFlowCollector implements FlowCollector {
    final MiniPlayerViewModel viewModel;

    public VisibilityFlowCollector(MiniPlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A null or non-Boolean value fails the cast or unboxing before the state is touched.
        BaseUiStateViewModel.updateUiState(this.viewModel, new vb(((Boolean)value).booleanValue(), 2));
        return Unit.INSTANCE;
    }
}
