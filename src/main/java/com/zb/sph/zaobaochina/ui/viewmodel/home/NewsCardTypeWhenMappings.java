/*
 * Gives switch labels to NewsCardType ordinals: CyletorTextAdv maps to 1, CyletorImageAdv to 2,
 * and every other constant to 0.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home;

import com.zb.sph.zaobaochina.ui.widget.news_card.NewsCardType;

public abstract class NewsCardTypeWhenMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[NewsCardType.values().length];
        // A NoSuchFieldError is swallowed, leaving that slot at the array's default 0.
        try {
            mapping[NewsCardType.CyletorTextAdv.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[NewsCardType.CyletorImageAdv.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
