/*
 * A no-argument callback that applies a router transform, chosen by a type code, to the mine view
 * model's UI state. Each case reads the current UI state, passes it through a RouterLambda and
 * writes the result back to the mutable state. Type 0 then also refreshes the push notification
 * text.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.zb.sph.zaobaochina.core.vm.ViewModelMarker;
import com.zb.sph.zaobaochina.ui.router.RouterLambda;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMineViewModel;

public final class HomeViewModelAction implements Function0 {
    public final int type;
    public final HomeMineViewModel viewModel;

    /**
     * The type picks the transform in invoke, and values other than 0 and 1 share the default
     * transform.
     */
    public HomeViewModelAction(HomeMineViewModel homeMineViewModel, int i) {
        this.type = i;
        this.viewModel = homeMineViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                RouterLambda action = new RouterLambda(23);
                HomeMineViewModel homeMineViewModel = this.viewModel;
                homeMineViewModel.getMutableUiState().setValue((ViewModelMarker) action.invoke(homeMineViewModel.getUiState().getValue()));
                // This runs after the new state has been written.
                homeMineViewModel.updatePushNotificationText();
                return Unit.INSTANCE;
            }
            case 1: {
                RouterLambda transform = new RouterLambda(22);
                this.viewModel.getMutableUiState().setValue((ViewModelMarker) transform.invoke(this.viewModel.getUiState().getValue()));
                return Unit.INSTANCE;
            }
            // Any type other than 0 or 1 ends up here.
            default: {
                RouterLambda action2 = new RouterLambda(25);
                this.viewModel.getMutableUiState().setValue((ViewModelMarker) action2.invoke(this.viewModel.getUiState().getValue()));
                return Unit.INSTANCE;
            }
        }
    }
}
