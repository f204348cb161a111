/*
 * Runs one of several back-stack operations chosen by action, so one class can serve as many
 * navigation callbacks. Cases 0, 1, 2 and 5 pop and keep the home route, 3 does the same for the
 * launcher, 4 and the default remove every TTS page route, 7 pushes the user guide, and 6 returns
 * the top route instead of changing the stack. The return type is Object because case 6 yields a
 * NavKey while all the others yield Unit.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import androidx.navigation3.runtime.NavBackStack;
import androidx.navigation3.runtime.NavKey;

import com.zb.sph.zaobaochina.ui.router.AppNavRouter;
import com.zb.sph.zaobaochina.ui.router.AppNavigatorKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SearchNavigationAction implements Function0<Object> {
    /**
     * Selects which navigation action runs on the back stack.
     */
    public final int action;

    public final NavBackStack backStack;

    public SearchNavigationAction(final NavBackStack backStack, final int action) {
        this.action = action;
        this.backStack = backStack;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0 -> {
                final NavBackStack backStack = this.backStack;
                // Null-guarded: with no back stack the callback does nothing and still returns
                // Unit.
                if (backStack != null) {
                    AppNavigatorKt.popAndEnsureHome(backStack);
                }
                return Unit.INSTANCE;
            }
            case 1 -> {
                final NavBackStack backStack = this.backStack;
                if (backStack != null) {
                    AppNavigatorKt.popAndEnsureHome(backStack);
                }
                return Unit.INSTANCE;
            }
            case 2 -> {
                final NavBackStack backStack = this.backStack;
                if (backStack != null) {
                    AppNavigatorKt.popAndEnsureHome(backStack);
                }
                return Unit.INSTANCE;
            }
            case 3 -> {
                AppNavigatorKt.popAndEnsureLauncher(this.backStack);
                return Unit.INSTANCE;
            }
            case 4 -> {
                AppNavigatorKt.removeAllTtsPageRoutes(this.backStack);
                return Unit.INSTANCE;
            }
            case 5 -> {
                AppNavigatorKt.popAndEnsureHome(this.backStack);
                return Unit.INSTANCE;
            }
            case 6 -> {
                // Returns the last entry, the top of the stack, or null when the stack is empty.
                return (NavKey) CollectionsKt.lastOrNull(this.backStack);
            }
            case 7 -> {
                final NavBackStack backStack = this.backStack;
                if (backStack != null) {
                    AppNavigatorKt.pushRoute(backStack, AppNavRouter.UserGuide.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            // Any action outside 0–7 lands here and, like case 4, removes TTS routes, but only
            // when a back stack is present.
            default -> {
                final NavBackStack backStack = this.backStack;
                if (backStack != null) {
                    AppNavigatorKt.removeAllTtsPageRoutes(backStack);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
