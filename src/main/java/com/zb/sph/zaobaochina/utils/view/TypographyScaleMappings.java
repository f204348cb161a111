/*
 * Maps each TypographyScaleType constant's ordinal to a branch number from 1 to 6 for switch
 * statements; any ordinal not listed keeps 0.
 */
package com.zb.sph.zaobaochina.utils.view;

import com.sg.selsadex.zb.theme.font.TypographyScaleType;

// TypographyScaleType 到分支序号的映射
public abstract class TypographyScaleMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[TypographyScaleType.values().length];
        // Each assignment sits in its own try, so a constant missing at runtime raises
        // NoSuchFieldError only for that entry and the rest still fill in.
        try {
            mapping[TypographyScaleType.Small.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyScaleType.Standard.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyScaleType.Medium.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyScaleType.Large.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyScaleType.XLarge.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[TypographyScaleType.ExtraLarge.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
