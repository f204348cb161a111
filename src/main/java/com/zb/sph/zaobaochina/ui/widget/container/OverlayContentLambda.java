/*
 * Restart lambda that Compose calls with a Composer and an int to redraw
 * VideoPlayerOrientationDetector from the player state, action callback and flags captured at
 * creation. Both kind branches make the same call.
 */
package com.zb.sph.zaobaochina.ui.widget.container;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class OverlayContentLambda implements Function2 {
    public final int kind;
    public final VideoPlayerState playerState;
    public final Function1 onAction;
    public final int flags;

    public OverlayContentLambda(VideoPlayerState playerState, Function1 onAction, int flags, int kind) {
        this.kind = kind;
        this.playerState = playerState;
        this.onAction = onAction;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int kind = this.kind;
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        switch (kind) {
            case 0:
                {
                    // Setting the lowest bit before updateChangedFlags marks the call as forced,
                    // so the detector recomposes instead of skipping.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    VideoPlayerOrientationDetectorKt.VideoPlayerOrientationDetector(playerState, this.onAction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    VideoPlayerOrientationDetectorKt.VideoPlayerOrientationDetector(playerState, this.onAction, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
