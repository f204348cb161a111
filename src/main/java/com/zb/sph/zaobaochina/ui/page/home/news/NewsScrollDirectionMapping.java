/*
 * Provides a lookup table for switching over UserIntentScrollDirection. It is indexed by ordinal
 * and yields 1 for Right, 2 for Left and 0 for any other constant.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection;

public abstract class NewsScrollDirectionMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UserIntentScrollDirection.values().length];
        // Each entry is set in its own try, so a constant that is missing at run time leaves only
        // that entry at 0.
        try {
            mapping[UserIntentScrollDirection.Right.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UserIntentScrollDirection.Left.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
