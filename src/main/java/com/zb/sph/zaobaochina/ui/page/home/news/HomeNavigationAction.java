/*
 * Wraps three actions on a WebContentViewModel behind one Function0, and the mode given at
 * construction picks which one runs: two modes return a value read from the view model, and the
 * third acts on its navigation back stack.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.router.AppNavStackOps;
import com.zb.sph.zaobaochina.ui.viewmodel.home.WebContentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HomeNavigationAction implements Function0 {
    public final int mode;
    public final WebContentViewModel viewModel;

    public HomeNavigationAction(WebContentViewModel webContentViewModel, int mode) {
        this.mode = mode;
        this.viewModel = webContentViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Any mode other than 0 or 1 takes the navigation branch, so that branch is the default
        // for unknown values.
        switch (this.mode) {
            case 0:
                return this.viewModel.getUltraSwipeRefreshState();
            case 1:
                return this.viewModel.getUiThemeModelController();
            default:
                NavBackStack navBackStack = this.viewModel.getAppNavigator();
                // With no back stack, nothing is popped, but Unit is still returned like in the
                // other case.
                if (navBackStack != null) {
                    AppNavStackOps.popAndEnsureHome(navBackStack);
                }
                return Unit.INSTANCE;
        }
    }
}
