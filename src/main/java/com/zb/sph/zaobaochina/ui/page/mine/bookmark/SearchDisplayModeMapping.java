/*
 * Builds a table from HistorySearchDisplayMode ordinal to a branch number: Suggest maps to 1,
 * Result maps to 2, and any other mode stays 0. Each store sits in its own try, so a constant that
 * is missing at run time (NoSuchFieldError) just leaves its slot at 0.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.HistorySearchDisplayMode;

public abstract class SearchDisplayModeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[HistorySearchDisplayMode.values().length];
        try {
            iArr[HistorySearchDisplayMode.Suggest.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[HistorySearchDisplayMode.Result.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
