/*
 * Same change-only collection as SheetHiddenCollector, but a change to Hidden sends a vb built
 * from false and 8 instead of 7. Example: Hidden, Hidden sends one update, while Hidden, Expanded,
 * Hidden sends two, because the stored value changes in between.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import androidx.compose.material3.SheetValue;
import androidx.compose.material3.vb;
import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class SheetValueCollector implements FlowCollector {
    final BrightCovePlayerViewModel $viewModel;
    final MutableState<SheetValue> $previousState$delegate;

    public SheetValueCollector(BrightCovePlayerViewModel brightCovePlayerViewModel, MutableState mutableState) {
        this.$viewModel = brightCovePlayerViewModel;
        this.$previousState$delegate = mutableState;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        SheetValue newState = (SheetValue) obj;
        if (this.$previousState$delegate.getValue() != newState) {
            if (newState == SheetValue.Hidden) {
                UiStateViewModel.updateUiState(this.$viewModel, new vb(false, 8));
            }
            this.$previousState$delegate.setValue(newState);
        }
        return Unit.INSTANCE;
    }
}
