/*
 * Records the largest width reported by size changes into shared int state, so the value only
 * grows: reports of 40 and then 32 leave 40.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CheckBoxWidthMeasurer implements Function1 {
    final MutableIntState checkBoxSizeWidth;

    public CheckBoxWidthMeasurer(MutableIntState mutableIntState) {
        this.checkBoxSizeWidth = mutableIntState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object size) {
        // The width is packed into the upper 32 bits of IntSize.
        int width = (int) (((IntSize) size).unbox_impl() >> 32);
        // Equal or smaller widths leave the state unchanged and cause no write.
        if (width > this.checkBoxSizeWidth.getIntValue()) {
            this.checkBoxSizeWidth.setIntValue(width);
        }
        return Unit.INSTANCE;
    }
}
