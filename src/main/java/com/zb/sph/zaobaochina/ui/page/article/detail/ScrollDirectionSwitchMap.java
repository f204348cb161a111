/*
 * Maps UserIntentScrollDirection ordinals to switch labels, Right to 1 and Left to 2; any other
 * constant maps to 0.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import com.zb.sph.zaobaochina.ui.widget.container.UserIntentScrollDirection;

public abstract class ScrollDirectionSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[UserIntentScrollDirection.values().length];
        // Each lookup is guarded so a constant missing at run time leaves its slot at 0 instead of
        // failing class setup.
        try {
            mapping[UserIntentScrollDirection.Right.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[UserIntentScrollDirection.Left.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
