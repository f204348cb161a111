/*
 * Acts as one of two functions chosen by kind. Kind 0 takes a string, asks
 * ViewModelState.updateState to apply a kind-1 instance and returns Unit. Any other kind maps an
 * AppUpgradeUiState through AppUpgradeViewModel.reduceUiState.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

import com.zb.sph.zaobaochina.core.vm.ViewModelState;
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpgradeSelectionFunction implements Function1 {
    public final int kind;
    public final AppUpgradeViewModel viewModel;

    public UpgradeSelectionFunction(AppUpgradeViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.kind;
        AppUpgradeViewModel viewModel = this.viewModel;
        switch (i) {
            case 0:
                // Kind 0 receives a string and updates the view model's state through kind 1.
                String path = (String) obj;
                AppUpgradeUiState முக்கிய = (AppUpgradeUiState) ViewModelState.updateState(viewModel, new UpgradeSelectionFunction(viewModel, 1));
                return Unit.INSTANCE;
            // Every kind other than 0 lands here, not only kind 1.
            default:
                AppUpgradeUiState பிராந்திய_மாநிலம் = (AppUpgradeUiState) obj;
                return AppUpgradeViewModel.reduceUiState(viewModel, பிராந்திய_மாநிலம்);
        }
    }
}
