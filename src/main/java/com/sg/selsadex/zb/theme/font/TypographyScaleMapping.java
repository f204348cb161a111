/*
 * Maps each TypographyScaleType ordinal to a switch case number, Small through ExtraLarge giving 1
 * through 6 in the order listed here, with 0 for any constant left unlisted.
 */
package com.sg.selsadex.zb.theme.font;

public abstract class TypographyScaleMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by values().length so each ordinal has a slot; a constant missing at run time
        // throws NoSuchFieldError, which is caught so that its slot stays 0.
        int[] mapping = new int[TypographyScaleType.values().length];
        try {
            mapping[TypographyScaleType.Small.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TypographyScaleType.Standard.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TypographyScaleType.Medium.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TypographyScaleType.Large.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TypographyScaleType.XLarge.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[TypographyScaleType.ExtraLarge.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
