/*
 * Stores every argument of a TabMenu_1YH7lEI call, so that composable can be invoked again with
 * the same values from a Function2 that takes a Composer and an int. The int argument is read but
 * ignored. The changed bits are recomputed from the stored value, and flags is forwarded
 * unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsSectionLambda implements Function2 {
    public final Modifier modifier;
    public final int selectedIndex;
    public final boolean isSelected;
    public final int count;
    public final List items;
    public final long maxWidth;
    public final Function1 onSelect;
    public final Function0 onClick;
    public final int changedBits;
    public final int flags;

    public NewsSectionLambda(Modifier modifier, int selectedIndex, boolean isSelected, int count, List items, long maxWidth, Function1 onSelect, Function0 onClick, int changedBits, int flags) {
        this.modifier = modifier;
        this.selectedIndex = selectedIndex;
        this.isSelected = isSelected;
        this.count = count;
        this.items = items;
        this.maxWidth = maxWidth;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer)o;
        ((Number)o1).intValue();
        // Setting the low bit before updateChangedFlags marks the call as forced. Example:
        // changedBits 4 becomes 5 before the update.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // Arguments go out in constructor order, with the composer inserted before the two flag
        // ints.
        NewsSectionContentViewKt.TabMenu_1YH7lEI(this.modifier, this.selectedIndex, this.isSelected, this.count, this.items,
            this.maxWidth, this.onSelect, this.onClick, composer, updateChangedFlags, this.flags);
        return Unit.INSTANCE;
    }
}
