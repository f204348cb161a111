/*
 * Table from AnalyticType ordinal to a switch case number, where VIDEO_COMPLETE gives 1 and every
 * other constant reads the array default 0.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article;

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType;

public abstract class AnalyticTypeSwitchMapping {

    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] iArr = new int[AnalyticType.values().length];
        try {
            iArr[AnalyticType.VIDEO_COMPLETE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $EnumSwitchMapping$0 = iArr;
    }
}
