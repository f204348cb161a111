/*
 * Maps a pointer Offset on the scale bar to a level index, stores it in selectedIndex and passes
 * it to the current change listener. Nothing changes when the indicator center is still null or
 * when the position lies within radius of that center.
 */
package com.zb.sph.zaobaochina.ui.widget;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SeekBarDragHandler implements Function1 {
    public final float radius;
    public final PointerInputScope scope;
    public final int minWidgetWidth;
    public final int levelCount;
    public final MutableState indicatorCenter;
    public final MutableIntState selectedIndex;
    public final State onSeekBarChange;

    public SeekBarDragHandler(float radius, PointerInputScope scope, int minWidgetWidth, int levelCount, MutableState indicatorCenter, MutableIntState selectedIndex, State onSeekBarChange) {
        this.radius = radius;
        this.scope = scope;
        this.minWidgetWidth = minWidgetWidth;
        this.levelCount = levelCount;
        this.indicatorCenter = indicatorCenter;
        this.selectedIndex = selectedIndex;
        this.onSeekBarChange = onSeekBarChange;
    }

    @Override
    public final Object invoke(Object obj) {
        Object index;
        // unbox_impl gives the packed long form that the helper functions take.
        long currentPos = ((Offset)obj).unbox_impl();
        Offset centerOffset = (Offset)indicatorCenter.getValue();
        if (centerOffset != null) {
            // Taps on the indicator itself do not change the selection
            if (TypographyScaleBarHelpersKt.isWithinRadius(currentPos, centerOffset.unbox_impl(), radius)) {
                return Unit.INSTANCE;
            }
            // The index is computed from the pointer area size, minimum widget width and level
            // count. A null result skips both the state write and the listener call.
            index = TypographyScaleBarHelpersKt.indexAtOffset(currentPos, scope.getSize_YbymL2g(), minWidgetWidth, levelCount);
            if (index != null) {
                int it = ((Number)index).intValue();
                // The listener is fetched from State at call time, so the latest callback is used
                // even if it changed after this handler was built.
                this.selectedIndex.setIntValue(it);
                ((Function1)onSeekBarChange.getValue()).invoke(it);
            }
            return Unit.INSTANCE;
        } else {
            return Unit.INSTANCE;
        }
    }
}
