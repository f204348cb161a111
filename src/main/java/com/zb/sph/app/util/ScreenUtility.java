package com.zb.sph.app.util;

import android.content.Context;

import app.util.DeviceUtils;

/**
 * Tells tablets from phones by the app's rule (DeviceUtils: a large or extra-large screen).
 */
public class ScreenUtility {

    private final Context context;

    public ScreenUtility(Context context) {
        this.context = context;
    }

    public boolean isTablet() {
        return DeviceUtils.isTablet(context);
    }
}
