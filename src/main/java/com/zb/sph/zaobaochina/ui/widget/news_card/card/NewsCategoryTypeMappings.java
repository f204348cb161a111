/*
 * Maps NewsCategoryType ordinals to switch labels: HasVideo to 1, Interactive to 2. Every other
 * constant keeps the array's default value of 0.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import com.zb.sph.zaobaochina.data.news.list.NewsCategoryType;

// Ordinal lookup table used by switches over NewsCategoryType.
public abstract class NewsCategoryTypeMappings {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[NewsCategoryType.values().length];
        try {
            // Catching NoSuchFieldError means a constant missing at runtime leaves its slot at 0
            // instead of failing class initialization.
            mapping[NewsCategoryType.HasVideo.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[NewsCategoryType.Interactive.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
