/*
 * Supplies a bottom sheet's current SheetValue, read from the SheetState at each call, so callers
 * get the present value rather than an earlier one. Both variants return the same value.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import androidx.compose.material3.SheetState;

import kotlin.jvm.functions.Function0;

public final class SheetCurrentValueGetter implements Function0 {
    // Selects which of the merged lambda bodies runs
    public final int variant;
    public final SheetState $sheetState;

    public SheetCurrentValueGetter(SheetState sheetState, int i) {
        this.variant = i;
        this.$sheetState = sheetState;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        SheetState sheetState = this.$sheetState;
        switch (i) {
            case 0:
                return sheetState.getCurrentValue();
            default:
                return sheetState.getCurrentValue();
        }
    }
}
