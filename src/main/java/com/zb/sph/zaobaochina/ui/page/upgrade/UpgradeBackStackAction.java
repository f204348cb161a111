/*
 * On each invoke, builds a new SearchNavigationAction over the captured back stack, passes it to
 * the view model's navigate method and returns Unit.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.page.search.SearchNavigationAction;
import com.zb.sph.zaobaochina.ui.viewmodel.upgrade.AppUpgradeViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UpgradeBackStackAction implements Function0 {
    public final AppUpgradeViewModel viewModel;
    public final NavBackStack backStack;

    public UpgradeBackStackAction(AppUpgradeViewModel viewModel, NavBackStack backStack) {
        this.viewModel = viewModel;
        this.backStack = backStack;
    }

    @Override
    public final Object invoke() {
        // This method never touches the back stack directly, and the 1 is handed to
        // SearchNavigationAction as given.
        SearchNavigationAction action = new SearchNavigationAction(this.backStack, 1);
        this.viewModel.navigate(action);
        return Unit.INSTANCE;
    }
}
