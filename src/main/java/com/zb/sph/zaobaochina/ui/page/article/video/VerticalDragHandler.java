/*
 * Pointer-input handler that turns vertical drags on the video into an offset and a possible
 * close. It hands four callbacks to detectVerticalDragGestures. Drag start hides the media
 * controller, each drag step adds to the shared offset, and drag end or cancel goes to
 * DragEndAction, which snaps back or closes based on the threshold. The offset state is the same
 * one DragEndAction reads and resets.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function1;

public final class VerticalDragHandler implements PointerInputEventHandler {
    final BrightcoveExoPlayerTextureVideoView $videoView;
    final int $dragMinDistance;
    final Function1<Boolean, Unit> $onCloseButtonClick;
    final MutableFloatState $dragOffsetY$delegate;

    public VerticalDragHandler(BrightcoveExoPlayerTextureVideoView brightcoveExoPlayerTextureVideoView, int i, Function1 function1, MutableFloatState mutableFloatState) {
        this.$videoView = brightcoveExoPlayerTextureVideoView;
        this.$dragMinDistance = i;
        this.$onCloseButtonClick = function1;
        this.$dragOffsetY$delegate = mutableFloatState;
    }

    @Override
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        BrightcoveExoPlayerTextureVideoView videoView = this.$videoView;
        BrightcoveCallback onDragStart = new BrightcoveCallback(videoView, 1);
        int dragMinDistance = this.$dragMinDistance;
        Function1<Boolean, Unit> onCloseButtonClick = this.$onCloseButtonClick;
        MutableFloatState dragOffsetY = this.$dragOffsetY$delegate;
        // This call suspends while gestures are detected. The suspended marker is returned
        // unchanged so the coroutine can be resumed; any other result completes with Unit.
        Object result = DragGestureDetectorKt.detectVerticalDragGestures(pointerInputScope, onDragStart,
                new DragEndAction(dragMinDistance, videoView, onCloseButtonClick, dragOffsetY, 0),
                new DragEndAction(dragMinDistance, videoView, onCloseButtonClick, dragOffsetY, 1),
                // Each vertical drag moves the view by the drag amount; DragEndAction decides on release.
                (kotlin.jvm.functions.Function2<androidx.compose.ui.input.pointer.PointerInputChange, Float, Unit>) (change, dragAmount) -> {
                    // Consuming the change keeps parent scroll or drag handlers from acting on the
                    // same movement. Example: steps of 30 and -10 leave the offset at 20.
                    change.consume();
                    dragOffsetY.setFloatValue(dragOffsetY.getFloatValue() + dragAmount);
                    return Unit.INSTANCE;
                }, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
