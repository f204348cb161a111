/*
 * Clamps a tab index into 0..lastIndex when invoked. Example: 7 with lastIndex 4 gives 4, and -1
 * gives 0. lastIndex must be at least 0, or coerceIn throws IllegalArgumentException.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class TabIndexCoercer implements Function0 {
    final int currentTabIndex;
    final int lastIndex;

    public TabIndexCoercer(int currentTabIndex, int lastIndex) {
        this.currentTabIndex = currentTabIndex;
        this.lastIndex = lastIndex;
    }

    @Override
    public final Object invoke() {
        return RangesKt.coerceIn(this.currentTabIndex, 0, this.lastIndex);
    }
}
