/*
 * Back-navigation action whose kind picks the order of two steps: popping the navigation back
 * stack through popAndEnsureHome, and setting a boolean visibility state. Kinds 0 and 1 pop first
 * and then set the state to true. Any other kind sets it to false first and then pops.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import androidx.compose.runtime.MutableState;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.ui.router.AppNavigatorKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NavigateBackAction implements Function0 {

    public final int kind;
    /**
     * May be null. In that case the pop is skipped and only the visibility state changes.
     */
    public final NavBackStack $backStack;
    public final MutableState $visibleState;

    public NavigateBackAction(final NavBackStack backStack, final MutableState visibleState, final int kind) {
        this.kind = kind;
        this.$backStack = backStack;
        this.$visibleState = visibleState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    final NavBackStack backStack = this.$backStack;
                    if (backStack != null) {
                        AppNavigatorKt.popAndEnsureHome(backStack);
                    }
                    // Runs even when no back stack was supplied.
                    this.$visibleState.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    final NavBackStack backStack = this.$backStack;
                    if (backStack != null) {
                        AppNavigatorKt.popAndEnsureHome(backStack);
                    }
                    this.$visibleState.setValue(Boolean.TRUE);
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Here the state is set before the pop, unlike the two branches above, so the
                    // false value is already in place when popAndEnsureHome runs.
                    this.$visibleState.setValue(false);
                    final NavBackStack backStack = this.$backStack;
                    if (backStack != null) {
                        AppNavigatorKt.popAndEnsureHome(backStack);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

}
