/*
 * Fills, once at class load, an array indexed by LoadState ordinal with case numbers 1 to 4; any
 * other constant keeps 0.
 */
package com.zb.sph.zaobaochina.core.ui.widget.container;

// Ordinal lookup table for switches over LoadState.
public abstract class LoadStateMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[LoadState.values().length];
        try {
            mapping[LoadState.Loading.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoadState.Error.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoadState.Success.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[LoadState.SuccessWithNoData.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
