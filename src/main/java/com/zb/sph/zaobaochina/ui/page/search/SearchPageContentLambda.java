/*
 * Restart callback for the search top bar; it holds every AppTopBar argument so recomposition can
 * redraw the bar on its own without rerunning the whole page.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.focus.FocusRequester;
import androidx.navigation3.runtime.NavBackStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class SearchPageContentLambda implements Function2<Composer, Integer, Unit> {
    public final NavBackStack backStack;

    public final String keyword;

    public final String hint;

    public final Function2 onSearch;

    public final Function0 onBack;

    public final FocusRequester focusRequester;

    public final int changed;

    @Override
    public final Unit invoke(final Composer $composer, final Integer changedFlags) {
        final Composer $composer0 = $composer;
        // The saved change flags gain the force bit (| 1), so the bar's body runs on this rerun
        // instead of skipping.
        SearchPageKtKt.AppTopBar(this.backStack, this.keyword, this.hint, this.onSearch, this.onBack, this.focusRequester, $composer0, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
