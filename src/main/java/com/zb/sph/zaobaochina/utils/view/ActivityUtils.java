/*
 * Applies an activity's enter and exit animations through overridePendingTransition. If that call
 * throws, devices on API 34 or later fall back to overrideActivityTransition for the close
 * transition, and the exception is logged on every failure regardless of API level.
 */
package com.zb.sph.zaobaochina.utils.view;

import android.app.Activity;
import android.os.Build;

import logging.AppLogger;

import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUtils;
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity;

public abstract class ActivityUtils {

    public static void applyDefaultOverridePendingTransition(BaseActivity activity, int enterAnim, int exitAnim) {
        try {
            activity.overridePendingTransition(enterAnim, exitAnim);
        } catch (Exception e) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.overrideActivityTransition(
                        Activity.OVERRIDE_TRANSITION_CLOSE,
                        enterAnim,
                        exitAnim
                );
            }
            AppLogger.error("ActivityUtils", AudioPlayerUtils.buildExceptionMessage("Activity.applyDefaultOverridePendingTransition: ", e));
        }
    }
}
