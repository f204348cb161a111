/*
 * Function0 for back-stack actions on an article detail page, where kind chooses the action: 0
 * replaces the whole stack with Home, 2 and 19 push a dialog or the search history route, 3
 * reports whether ArticleDetail is on top, 13 pops through popStack, and 1 and all unlisted kinds
 * pop through popAndEnsureHome. With a null back stack every kind does nothing and returns Unit,
 * except kind 3, which returns false.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.navigation3.runtime.NavBackStack;
import androidx.navigation3.runtime.NavKey;

import com.zb.sph.zaobaochina.ui.router.AppNavRouter;
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ArticleDetailNavAction implements Function0 {

    public final int kind;
    public final NavBackStack backStack;

    public ArticleDetailNavAction(NavBackStack backStack, int kind) {
        this.kind = kind;
        this.backStack = backStack;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                NavBackStack rtn1 = backStack;
                if (rtn1 != null) {
                    rtn1.clear();
                    // Clearing first leaves Home(0, null, null) as the only entry.
                    rtn1.add(new AppNavRouter.Home(0, null, null));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                NavBackStack rtn1 = backStack;
                if (rtn1 != null) {
                    AppNavStackOps.popAndEnsureHome(rtn1);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                NavBackStack rtn1 = backStack;
                if (rtn1 != null) {
                    AppNavStackOps.pushRoute(rtn1, (NavKey) AppNavRouter.FontSizeChangeDialog.INSTANCE);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                NavBackStack backStack2 = backStack;
                NavKey topRotue = null;
                if (backStack2 != null) {
                    // On an empty stack lastOrNull gives null, and null is never an instance, so
                    // the result is false.
                    topRotue = (NavKey) CollectionsKt.lastOrNull((java.util.List) backStack2);
                }
                // Unlike the other kinds this returns a Boolean, so callers get a value instead of
                // Unit.
                return topRotue instanceof AppNavRouter.ArticleDetail;
            }
            case 13: {
                NavBackStack rtn1 = backStack;
                if (rtn1 != null) {
                    AppNavStackOps.popStack(rtn1);
                }
                return Unit.INSTANCE;
            }
            case 19: {
                NavBackStack rtn1 = backStack;
                if (rtn1 != null) {
                    AppNavStackOps.pushRoute(rtn1, (NavKey) AppNavRouter.HistorySearchPage.INSTANCE);
                }
                return Unit.INSTANCE;
            }
        }

        // Every other kind pops the back stack.
        NavBackStack stack = backStack;
        if (stack != null) {
            AppNavStackOps.popAndEnsureHome(stack);
        }

        return Unit.INSTANCE;
    }
}
