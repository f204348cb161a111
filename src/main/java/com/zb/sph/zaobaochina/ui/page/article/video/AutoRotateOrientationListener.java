/*
 * Turns device tilt angles into a requested screen orientation, but only while the system
 * auto-rotate setting is on. Each callback puts the angle into one of four bands and picks an
 * orientation value for it. Only when that value differs from the shared orientation state does it
 * write the state, ask the activity for the value and set the background flag to true. The shared
 * AtomicBoolean stays raised for the whole callback, so a callback that overlaps it returns at
 * once. Like any OrientationEventListener it must be enabled to get callbacks, and
 * OrientationListenerDisposable disables it.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

public final class AutoRotateOrientationListener extends OrientationEventListener {
    final Context $context;
    final AtomicBoolean $isRotateRunning;
    final Activity $activity;
    /**
     * Holds the last orientation value this listener requested. The new choice is compared against
     * it, so further angles within the same band make no call.
     */
    final MutableIntState $currentUiOrientation$delegate;
    final MutableState<Boolean> $hasBackgroundColor$delegate;

    public AutoRotateOrientationListener(Context context, AtomicBoolean atomicBoolean, Activity activity, MutableIntState mutableIntState, MutableState mutableState) {
        super(context);
        this.$context = context;
        this.$isRotateRunning = atomicBoolean;
        this.$activity = activity;
        this.$currentUiOrientation$delegate = mutableIntState;
        this.$hasBackgroundColor$delegate = mutableState;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        ContentResolver contentResolver = this.$context.getContentResolver();
        // A missing setting reads as 0, so rotation is skipped.
        boolean autoRotateOn = Settings.System.getInt(contentResolver, "accelerometer_rotation", 0) == 1;
        if (this.$isRotateRunning.get() || !autoRotateOn) {
            return;
        }
        this.$isRotateRunning.set(true);
        int uiMode = this.$currentUiOrientation$delegate.getIntValue();
        // The second value is the screen orientation to request for the device angle
        Pair modeAndScreenRotation;
        // Angles 45 to 134 give 8, 135 to 224 give 9 and 225 to 314 give 0. Anything else gives 1,
        // including the -1 OrientationEventListener reports for an unknown angle. Example: angle
        // 100 with state 1 picks 8, which differs, so the state becomes 8 and the activity is
        // asked for 8.
        if (45 <= orientation && orientation < 315) {
            if (45 <= orientation && orientation < 135) {
                if (8 == uiMode) {
                    modeAndScreenRotation = new Pair<>(0.0f, 8);
                } else {
                    modeAndScreenRotation = new Pair<>(uiMode != 1 ? 90.0f : -90.0f, 8);
                }
            } else if (135 <= orientation && orientation < 225) {
                if (9 == uiMode) {
                    modeAndScreenRotation = new Pair<>(0.0f, 9);
                } else {
                    modeAndScreenRotation = new Pair<>(uiMode != 0 ? 90.0f : -90.0f, 9);
                }
            } else if (uiMode == 0) {
                modeAndScreenRotation = new Pair<>(0.0f, 0);
            } else {
                modeAndScreenRotation = new Pair<>(uiMode == 1 ? 90.0f : -90.0f, 0);
            }
        } else if (1 == uiMode) {
            modeAndScreenRotation = new Pair<>(0.0f, 1);
        } else {
            modeAndScreenRotation = new Pair<>(uiMode == 0 ? 90.0f : -90.0f, 1);
        }
        int requestedOrientation = ((Number) modeAndScreenRotation.getSecond()).intValue();
        // When the values are equal nothing is written, so the same orientation is never requested
        // twice in a row.
        if (this.$currentUiOrientation$delegate.getIntValue() != requestedOrientation) {
            this.$currentUiOrientation$delegate.setIntValue(requestedOrientation);
            Activity activity = this.$activity;
            if (activity != null) {
                activity.setRequestedOrientation(requestedOrientation);
            }
            this.$hasBackgroundColor$delegate.setValue(true);
        }
        this.$isRotateRunning.set(false);
    }
}
