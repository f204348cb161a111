/*
 * A zero-argument callback that acts on a navigation back stack, with the integer mode choosing
 * the action. Modes 4 and 5 push the feedback-history route or a new feedback route. Mode 8
 * returns the top key instead of navigating. Modes 9 and 10 pop toward the launcher, and every
 * other mode, including the default, pops toward home. Each branch does nothing when the stack is
 * null, and every mode except 8 returns Unit. FaqColorModePage builds one with mode 1 as its back
 * handler.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.navigation3.runtime.NavBackStack;
import androidx.navigation3.runtime.NavKey;

import com.zb.sph.zaobaochina.ui.router.AppNavRouter;
import com.zb.sph.zaobaochina.ui.router.AppNavigatorKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class BackStackAction implements Function0 {
    /**
     * Chosen once in the constructor and read on each invoke, so one instance always performs the
     * same action; values outside 0 to 13 reach the default branch.
     */
    public final int mode;
    /**
     * May be null; each branch checks it, so the callback does nothing instead of throwing.
     */
    public final NavBackStack backStack;

    public BackStackAction(NavBackStack navBackStack, int i) {
        this.mode = i;
        this.backStack = navBackStack;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Mode 1 is the value FaqColorModePage passes, so the system back gesture on that page
        // pops toward home.
        switch (this.mode) {
            case 0:
                NavBackStack navBackStack = this.backStack;
                if (navBackStack != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack);
                }
                return Unit.INSTANCE;
            case 1:
                NavBackStack navBackStack2 = this.backStack;
                if (navBackStack2 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack2);
                }
                return Unit.INSTANCE;
            case 2:
                NavBackStack navBackStack3 = this.backStack;
                if (navBackStack3 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack3);
                }
                return Unit.INSTANCE;
            case 3:
                NavBackStack navBackStack4 = this.backStack;
                if (navBackStack4 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack4);
                }
                return Unit.INSTANCE;
            case 4:
                NavBackStack navBackStack5 = this.backStack;
                if (navBackStack5 != null) {
                    // FeedbackHistory is a singleton route, so the same key object is pushed every
                    // time.
                    AppNavigatorKt.pushRoute(navBackStack5, AppNavRouter.FeedbackHistory.INSTANCE);
                }
                return Unit.INSTANCE;
            case 5:
                NavBackStack navBackStack6 = this.backStack;
                if (navBackStack6 != null) {
                    // Feedback is constructed on each call, so every push gets its own key
                    // instance.
                    AppNavigatorKt.pushRoute(navBackStack6, new AppNavRouter.Feedback());
                }
                return Unit.INSTANCE;
            case 6:
                NavBackStack navBackStack7 = this.backStack;
                if (navBackStack7 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack7);
                }
                return Unit.INSTANCE;
            case 7:
                NavBackStack navBackStack8 = this.backStack;
                if (navBackStack8 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack8);
                }
                return Unit.INSTANCE;
            case 8:
                NavBackStack navBackStack9 = this.backStack;
                // Returns the last entry, which is the top of the stack, or null when the stack is
                // null or empty; for example, [Home, Faq] yields Faq. This is the only mode whose
                // result is a NavKey and not Unit.
                return (NavKey) (navBackStack9 != null ? CollectionsKt.lastOrNull(navBackStack9) : null);
            case 9:
                NavBackStack navBackStack10 = this.backStack;
                if (navBackStack10 != null) {
                    // Unlike the home modes, this pops toward the launcher route.
                    AppNavigatorKt.popAndEnsureLauncher(navBackStack10);
                }
                return Unit.INSTANCE;
            case 10:
                NavBackStack navBackStack11 = this.backStack;
                if (navBackStack11 != null) {
                    AppNavigatorKt.popAndEnsureLauncher(navBackStack11);
                }
                return Unit.INSTANCE;
            case 11:
                NavBackStack navBackStack12 = this.backStack;
                if (navBackStack12 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack12);
                }
                return Unit.INSTANCE;
            case 12:
                NavBackStack navBackStack13 = this.backStack;
                if (navBackStack13 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack13);
                }
                return Unit.INSTANCE;
            case 13:
                NavBackStack navBackStack14 = this.backStack;
                if (navBackStack14 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack14);
                }
                return Unit.INSTANCE;
            default:
                NavBackStack navBackStack15 = this.backStack;
                if (navBackStack15 != null) {
                    AppNavigatorKt.popAndEnsureHome(navBackStack15);
                }
                return Unit.INSTANCE;
        }
    }
}
