/*
 * Restart callback shared by two search composables: kind chooses which one to rerun, and the
 * three untyped slots are cast to that composable's parameters.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.navigation3.runtime.NavBackStack;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SearchComposableWrapper implements Function2<Composer, Integer, Unit> {
    /**
     * 0 = NewsSearchPage
     * otherwise = HotWordSearchView
     */
    public final int kind;

    public final Object first;

    public final Object second;

    public final Object third;

    public final int changedBits;

    /**
     * Takes changedBits first, unlike the field order, so callers must pass kind second.
     */
    public SearchComposableWrapper(final int changedBits, final int kind, final Object first, final Object second, final Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedBits = changedBits;
    }

    @Override
    public final Unit invoke(final Composer $composer, final Integer changedFlags) {
        final Composer $composer0 = $composer;
        Unit unit;
        switch (this.kind) {
            case 0 -> {
                // For kind 0 the slots hold the back stack and two strings; changedBits | 1 sets
                // the force bit so the rerun executes.
                SearchPageKtKt.NewsSearchPage((NavBackStack) this.first, (String) this.second, (String) this.third, $composer0, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                unit = Unit.INSTANCE;
            }
            default -> {
                // Any nonzero kind reads the slots as modifier, word list and item callback; a
                // slot of the wrong type fails here with ClassCastException.
                final Modifier modifier = (Modifier) this.first;
                final List list = (List) this.second;
                final Function2 function2 = (Function2) this.third;

                SearchWordViewKt.HotWordSearchView(modifier, list, function2, $composer0, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
                unit = Unit.INSTANCE;
            }
        }
        return unit;
    }
}
