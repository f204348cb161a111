package com.zb.sph.app.util;

import android.content.Context;

/**
 * Tells tablets from phones by the screen's smallest width (600dp and up is a tablet).
 */
public class ScreenUtility {

    private final Context context;

    public ScreenUtility(Context context) {
        this.context = context;
    }

    public boolean isTablet() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
