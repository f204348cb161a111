/*
 * Captures the arguments of ImagePreviewPageKt.ContentView: a modifier, an enabled flag, the item
 * list, the selected index and three callbacks. It calls ContentView again with them each time it
 * is invoked with a Composer.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ListSectionLambda
implements Function2 {
    public final int changedFlags;
    public final int defaultFlags;
    public final boolean enabled;
    public final Function0 onClear;
    public final Function1 onItemClick;
    public final Function1 onSelectionChange;
    public final int selectedIndex;
    public final List items;
    public final Modifier modifier;

    /**
     * The constructor's argument order differs from the field order. The two trailing ints are the
     * changed flags and then the default flags.
     */
    public ListSectionLambda(Modifier modifier, boolean bl, List list, int n2, Function1 onItemClick, Function0 onClear, Function1 onSelectionChange, int n3, int n4) {
        this.modifier = modifier;
        this.enabled = bl;
        this.items = list;
        this.selectedIndex = n2;
        this.onItemClick = onItemClick;
        this.onClear = onClear;
        this.onSelectionChange = onSelectionChange;
        this.changedFlags = n3;
        this.defaultFlags = n4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // Only the changed flags get the lowest bit set and go through updateChangedFlags;
        // defaultFlags is passed as captured.
        int n2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ImagePreviewPageKt.ContentView(this.modifier, this.enabled, this.items, this.selectedIndex, this.onItemClick, this.onClear, this.onSelectionChange, composer, n2, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
