/*
 * Zero-argument callback for drag end (variant 0) and drag cancel (any other variant) on the
 * typography scale bar. On each call it reads the pointer area size and the current preview index,
 * indicator center, inner X offset and indicator block width. It passes these, plus the fixed
 * width, level count, Y offset and radius, to invokeAtOffset along with a ContextMenuLambda. When
 * that lambda is called with an index and Offset, it sets indicatorDragged to false, sets
 * dragPreviewIndex to null, stores the index and center, and notifies the current listener.
 */
package com.zb.sph.zaobaochina.ui.widget;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DragPreviewLambda implements Function0 {
    public final int variant;
    public final PointerInputScope scope;
    public final int minWidgetWidth;
    public final int levelCount;
    public final float innerOffsetY;
    public final float circleRadius;
    /**
     * The State fields are read inside invoke rather than at construction, so each call sees the
     * values written during the drag.
     */
    public final MutableState dragPreviewIndex;
    public final MutableState circleIndicatorCenter;
    public final MutableFloatState innerOffsetX;
    public final MutableFloatState indicatorBlockWidth;
    public final MutableState indicatorDragged;
    public final MutableIntState selectedIndex;
    public final State onSeekBarChange;

    public DragPreviewLambda(PointerInputScope scope, int minWidgetWidth, int levelCount, float innerOffsetY, float circleRadius, MutableState dragPreviewIndex, MutableState circleIndicatorCenter, MutableFloatState innerOffsetX, MutableFloatState indicatorBlockWidth, MutableState indicatorDragged, MutableIntState selectedIndex, State onSeekBarChange, int variant) {
        this.variant = variant;
        this.scope = scope;
        this.minWidgetWidth = minWidgetWidth;
        this.levelCount = levelCount;
        this.innerOffsetY = innerOffsetY;
        this.circleRadius = circleRadius;
        this.dragPreviewIndex = dragPreviewIndex;
        this.circleIndicatorCenter = circleIndicatorCenter;
        this.innerOffsetX = innerOffsetX;
        this.indicatorBlockWidth = indicatorBlockWidth;
        this.indicatorDragged = indicatorDragged;
        this.selectedIndex = selectedIndex;
        this.onSeekBarChange = onSeekBarChange;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // drag end
                long size_YbymL2g = scope.getSize_YbymL2g();
                Integer previewIndex = (Integer)dragPreviewIndex.getValue();
                Offset offset = (Offset)circleIndicatorCenter.getValue();
                float inner = innerOffsetX.getFloatValue();
                float indicator = indicatorBlockWidth.getFloatValue();
                // ContextMenuLambda variants 0 and 1 do identical work, so the end and cancel
                // branches differ only in the variant number passed here.
                Function2 function = (Function2)new ContextMenuLambda(indicatorDragged, dragPreviewIndex, selectedIndex, circleIndicatorCenter, onSeekBarChange, 1);
                TypographyScaleBarHelpersKt.invokeAtOffset(size_YbymL2g, minWidgetWidth, levelCount, previewIndex, offset, inner, indicator, innerOffsetY, circleRadius, function);
                return Unit.INSTANCE;
            }
            default: {
                // drag cancel
                long size_YbymL2g = scope.getSize_YbymL2g();
                Integer previewIndex = (Integer)dragPreviewIndex.getValue();
                Offset offset = (Offset)circleIndicatorCenter.getValue();
                float inner = innerOffsetX.getFloatValue();
                float indicator = indicatorBlockWidth.getFloatValue();
                Function2 function = (Function2)new ContextMenuLambda(indicatorDragged, dragPreviewIndex, selectedIndex, circleIndicatorCenter, onSeekBarChange, 0);
                TypographyScaleBarHelpersKt.invokeAtOffset(size_YbymL2g, minWidgetWidth, levelCount, previewIndex, offset, inner, indicator, innerOffsetY, circleRadius, function);
                return Unit.INSTANCE;
            }
        }
    }
}
