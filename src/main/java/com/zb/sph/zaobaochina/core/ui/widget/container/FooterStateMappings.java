/*
 * Fills, once at class load, an array indexed by footer-state ordinal with case numbers 1 to 3 for
 * three states; every other state keeps 0.
 */
package com.zb.sph.zaobaochina.core.ui.widget.container;

import com.king.ultraswiperefresh.UltraSwipeFooterState;

// Ordinal lookup table for switches over UltraSwipeFooterState.
public abstract class FooterStateMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UltraSwipeFooterState.values().length];
        try {
            mapping[UltraSwipeFooterState.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UltraSwipeFooterState.ReleaseToLoad.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UltraSwipeFooterState.PullUpToLoad.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
