/*
 * Builds a table from each ButtonSize ordinal to a switch case number: Large gives 1, Medium gives
 * 2 and Small gives 3.
 */
package com.cyletor.theme.ui.base;

public abstract class ButtonSizeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ButtonSize.values().length];
        // Each entry has its own try, so a constant missing at run time leaves its slot at 0 and
        // the others still fill.
        try {
            mapping[ButtonSize.Large.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ButtonSize.Medium.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[ButtonSize.Small.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
