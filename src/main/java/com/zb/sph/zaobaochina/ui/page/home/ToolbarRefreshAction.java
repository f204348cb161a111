/*
 * Callback that replaces the home view model's UI state with the result of a RouterLambda
 * transform applied to the current state. It then reapplies the system bar settings using the
 * drawer state read from a MutableState.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper;
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeUiState;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeMainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToolbarRefreshAction implements Function0 {
    public final HomeMainViewModel homeViewModel;
    public final MutableState drawerState;
    public final Context context;

    public ToolbarRefreshAction(HomeMainViewModel homeViewModel, Context context, MutableState mutableState) {
        this.homeViewModel = homeViewModel;
        this.context = context;
        this.drawerState = mutableState;
    }

    @Override
    public final Object invoke() {
        HomeMainViewModel homeViewModel = this.homeViewModel;
        // getClass throws a NullPointerException for a null view model before any state is
        // touched.
        homeViewModel.getClass();
        // The transform's result is cast to ViewModelMarker before it is written, so a result of
        // any other type throws a ClassCastException.
        homeViewModel.getMutableUiState().setValue((ViewModelMarker) new com.zb.sph.zaobaochina.ui.router.RouterLambda(18).invoke(homeViewModel.getUiState().getValue()));
        MutableState mutableState = this.drawerState;
        // Both bar flags are the inverse of the drawer state, so a true state gives false and
        // false. The last argument is null here, whereas HomeGuideAction passes TRUE.
        SystemBarHelper.INSTANCE.applySystemBarConfig(this.context, !((Boolean) mutableState.getValue()).booleanValue(), !((Boolean) mutableState.getValue()).booleanValue(), null);
        return Unit.INSTANCE;
    }
}
