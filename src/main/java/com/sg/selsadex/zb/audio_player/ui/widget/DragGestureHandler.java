/*
 * Runs the mini player's drag detection inside a pointer input scope. Each call passes the stored
 * drag flag, vertical limits, view model and position state to detectDragGestures. The start, end
 * and cancel callbacks are built on the drag flag alone, while MiniPlayerDragHandler receives the
 * limits, view model and position for each drag movement.
 */
package com.sg.selsadex.zb.audio_player.ui.widget;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.foundation.text.contextmenu.provider.b_2;
import androidx.compose.foundation.text.contextmenu.provider.MutableStateAction;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DragGestureHandler implements PointerInputEventHandler {
    final MutableState<Boolean> isDragged;
    final float ttsMinLimitY;
    final float ttsMaxLimitY;
    final MiniPlayerViewModel viewModel;
    final MutableState<Offset> viewPosition;

    public DragGestureHandler(
        MutableState isDragged,
        float ttsMinLimitY,
        float ttsMaxLimitY,
        MiniPlayerViewModel viewModel,
        MutableState viewPosition
    ) {
        this.isDragged = isDragged;
        this.ttsMinLimitY = ttsMinLimitY;
        this.ttsMaxLimitY = ttsMaxLimitY;
        this.viewModel = viewModel;
        this.viewPosition = viewPosition;
    }

    @Override
    public final Object invoke(PointerInputScope scope, Continuation<? super Unit> continuation) {
        // The arguments follow detectDragGestures' order of start, end, cancel, then the per-move
        // drag callback, so only the last one sees the limits and position.
        Object res = DragGestureDetectorKt.detectDragGestures(
            scope,
            new b_2(this.isDragged, 3),
            new MutableStateAction(this.isDragged, 1),
            new MutableStateAction(this.isDragged, 2),
            new MiniPlayerDragHandler(ttsMinLimitY, ttsMaxLimitY, viewModel, viewPosition),
            continuation
        );
        // If the detector suspends, the suspension marker is returned so the coroutine can resume
        // later; a finished result is reported as Unit.
        return (res == CoroutineSingletons.COROUTINE_SUSPENDED) ? res : Unit.INSTANCE;
    }
}
