/*
 * Sends the player view model a UI state update whose vb argument depends on variant. Variant 0
 * builds it from false and 7, variant 1 from true and 7, and any other variant from true and 8.
 * Variant 0 sends the same update SheetHiddenCollector sends when its sheet hides.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import androidx.compose.material3.vb;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewModelUpdateAction implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int variant;
    public final BrightCovePlayerViewModel $viewModel;

    public ViewModelUpdateAction(BrightCovePlayerViewModel brightCovePlayerViewModel, int i) {
        this.variant = i;
        this.$viewModel = brightCovePlayerViewModel;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        BrightCovePlayerViewModel viewModel = this.$viewModel;
        switch (variant) {
            case 0:
                UiStateViewModel.updateUiState(viewModel, new vb(false, 7));
                return Unit.INSTANCE;
            case 1:
                UiStateViewModel.updateUiState(viewModel, new vb(true, 7));
                return Unit.INSTANCE;
            default:
                UiStateViewModel.updateUiState(viewModel, new vb(true, 8));
                return Unit.INSTANCE;
        }
    }
}
