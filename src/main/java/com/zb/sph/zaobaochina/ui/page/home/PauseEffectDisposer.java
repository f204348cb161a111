/*
 * Lifecycle effect result that runs when the screen pauses or the effect is disposed. It then
 * updates the mine view model's UI state through UiStateViewModel2.updateUiState, using the
 * transform built by RouterLambda.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel2;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel;

public final class PauseEffectDisposer implements LifecyclePauseOrDisposeEffectResult {
    final HomeMineViewModel viewModel;
    final LifecycleResumePauseEffectScope scope;

    public PauseEffectDisposer(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope, HomeMineViewModel homeMineViewModel) {
        this.scope = lifecycleResumePauseEffectScope;
        this.viewModel = homeMineViewModel;
    }

    @Override // androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
    public final void runPauseOrOnDisposeEffect() {
        HomeMineViewModel homeMineViewModel = this.viewModel;
        // getClass throws a NullPointerException for a null view model before updateUiState is
        // reached.
        homeMineViewModel.getClass();
        UiStateViewModel2.updateUiState(homeMineViewModel, new com.zb.sph.zaobaochina.ui.router.RouterLambda(26));
    }
}
