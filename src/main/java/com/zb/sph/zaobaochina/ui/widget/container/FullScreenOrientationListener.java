/*
 * Sorts each rotation reading into a mode and keeps the last mode in a shared Compose int state.
 * When the mode turns to 2 from a different known mode, with system auto-rotate on and the video
 * in Play, the listener disables itself and passes the raw degrees to the full-screen callback.
 */
package com.zb.sph.zaobaochina.ui.widget.container;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FullScreenOrientationListener extends OrientationEventListener {
    final Context context;

    final MutableIntState lastOrientation;

    final Function1<Integer, Unit> onEnterFullScreenPlay;
    final MutableState<VideoPlayState> playStateDelegate;

    public FullScreenOrientationListener(Context context, MutableIntState lastOrientation, Function1 onEnterFullScreenPlay, MutableState playStateDelegate) {
        super(context);
        this.context = context;
        this.lastOrientation = lastOrientation;
        this.onEnterFullScreenPlay = onEnterFullScreenPlay;
        this.playStateDelegate = playStateDelegate;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        int mode;
        // Mode 1 covers 345–359, 0–15 and 165–195, mode 2 covers 75–105 and 255–285, and
        // everything else is 0. For example, 350 gives 1, 90 gives 2, and the unknown reading -1
        // gives 0.
        if ((345 > degrees || degrees >= 360) && (degrees < 0 || degrees >= 16)) {
            if (75 > degrees || degrees >= 106) {
                if (165 <= degrees && degrees < 196) {
                    mode = 1;
                } else if (255 > degrees || degrees >= 286) {
                    mode = 0;
                } else {
                    mode = 2;
                }
            } else {
                mode = 2;
            }
        } else {
            mode = 1;
        }

        // A stored -1 means there is no earlier reading, so the first reading never triggers.
        // disable() stops further readings, so the callback does not fire again until the listener
        // is re-enabled.
        if (lastOrientation.getIntValue() != -1 && mode == 2 && lastOrientation.getIntValue() != mode
                && Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation", 0) == 1
                && playStateDelegate.getValue() == VideoPlayState.Play) {
            disable();
            onEnterFullScreenPlay.invoke(degrees);
        }

        lastOrientation.setIntValue(mode);
    }
}
