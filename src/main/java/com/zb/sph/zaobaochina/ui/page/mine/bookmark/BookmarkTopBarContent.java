/*
 * Restart block for AppTopBar. It holds every argument and the incoming change flags, and when
 * invoked it calls AppTopBar again with them and the composer it is given.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation3.runtime.NavBackStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BookmarkTopBarContent implements Function2 {
    public final NavBackStack $backStack;
    public final int $$changed;
    public final boolean $showActions;
    public final boolean $showNavIcon;
    public final Function0 $onBackClick;
    public final boolean $showTitle;

    /**
     * z, z2 and z3 go back to AppTopBar in the same positions they arrived in.
     */
    public BookmarkTopBarContent ( NavBackStack navBackStack, boolean z, boolean z2, boolean z3, Function0 function0, int i ) {
        this.$backStack = navBackStack;
        this.$showTitle = z;
        this.$showNavIcon = z2;
        this.$showActions = z3;
        this.$onBackClick = function0;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Number) obj2).intValue();
        // Sets the lowest bit of the stored flags before passing them through updateChangedFlags;
        // AppTopBar reads that bit as i3 & 1 in its shouldExecute call.
        BookmarkPageKt.AppTopBar( this.$backStack, this.$showTitle, this.$showNavIcon, this.$showActions, this.$onBackClick, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
