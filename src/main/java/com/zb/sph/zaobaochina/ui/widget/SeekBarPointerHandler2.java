/*
 * Pointer input handler for the typography scale bar that runs Compose's detectDragGestures with
 * callbacks built from shared state. All callbacks receive the same indicator center, dragged
 * flag, selected index, preview index, inner offset and block width states, so values one writes
 * are read by the others during a gesture. Two DragPreviewLambda instances fill the drag end
 * (variant 0) and drag cancel (variant 1) slots. m_2 fills the start slot and uc the drag slot.
 */
package com.zb.sph.zaobaochina.ui.widget;

import androidx.compose.animation.core.m_2;
import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.material3.uc;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class SeekBarPointerHandler2 implements PointerInputEventHandler {
    final float selectedCircleRadius;
    final MutableState<Offset> circleIndicatorCenter;
    final MutableState<Boolean> isCircleIndicatorDragged;
    final MutableIntState selectedIndex;
    final MutableState<Integer> dragPreviewIndex;
    final int minWidgetWidth;
    final int typographyLevelCount;
    final float innerOffsetY;
    final MutableFloatState innerOffsetX;
    final MutableFloatState indicatorBlockWidth;
    /**
     * Callbacks read this through getValue when they fire, so they call the newest listener rather
     * than the one present when the handler was built.
     */
    final State<Function1<Integer, Unit>> currentOnSeekBarChange;

    public SeekBarPointerHandler2(float selectedCircleRadius, MutableState circleIndicatorCenter, MutableState isCircleIndicatorDragged, MutableIntState selectedIndex, MutableState dragPreviewIndex, int minWidgetWidth, int typographyLevelCount, float innerOffsetY, MutableFloatState innerOffsetX, MutableFloatState indicatorBlockWidth, State currentOnSeekBarChange) {
        this.selectedCircleRadius = selectedCircleRadius;
        this.circleIndicatorCenter = circleIndicatorCenter;
        this.isCircleIndicatorDragged = isCircleIndicatorDragged;
        this.selectedIndex = selectedIndex;
        this.dragPreviewIndex = dragPreviewIndex;
        this.minWidgetWidth = minWidgetWidth;
        this.typographyLevelCount = typographyLevelCount;
        this.innerOffsetY = innerOffsetY;
        this.innerOffsetX = innerOffsetX;
        this.indicatorBlockWidth = indicatorBlockWidth;
        this.currentOnSeekBarChange = currentOnSeekBarChange;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation continuation) {
        float radius = this.selectedCircleRadius;
        MutableState indicatorCenter = circleIndicatorCenter;
        MutableState isDragging = isCircleIndicatorDragged;
        MutableIntState selectedIndex = this.selectedIndex;
        MutableState previewIndex = dragPreviewIndex;
        
        m_2 onDragStart = new m_2(radius, indicatorCenter, isDragging, selectedIndex, previewIndex);

        int minWidth = minWidgetWidth;
        int levels = typographyLevelCount;
        float yPos = innerOffsetY;
        MutableFloatState innerXState = innerOffsetX;
        MutableFloatState totalWidthState = indicatorBlockWidth;
        State onChangeState = currentOnSeekBarChange;

        // Arguments follow detectDragGestures order: scope, onDragStart, onDragEnd, onDragCancel,
        // onDrag, then the continuation.
        Object result = DragGestureDetectorKt.detectDragGestures(
            scope,
            onDragStart,
            new DragPreviewLambda(scope, minWidth, levels, yPos, radius, previewIndex, indicatorCenter, innerXState, totalWidthState, isDragging, selectedIndex, onChangeState, 0),
            new DragPreviewLambda(scope, minWidth, levels, yPos, radius, previewIndex, indicatorCenter, innerXState, totalWidthState, isDragging, selectedIndex, onChangeState, 1),
            new uc(levels, scope, minWidth, indicatorCenter, isDragging, innerXState, totalWidthState, selectedIndex, onChangeState, previewIndex),
            continuation
        );

        // detectDragGestures suspends while it awaits gestures. Passing COROUTINE_SUSPENDED back
        // lets the coroutine resume later through the continuation, and Unit is returned only if
        // it finished without suspending.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
