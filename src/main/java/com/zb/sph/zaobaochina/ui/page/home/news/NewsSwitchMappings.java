/*
 * Builds two static lookup tables from enum ordinals to small case numbers. DisplayStyle.Image
 * maps to 1, Lifecycle ON_RESUME maps to 1 and ON_PAUSE maps to 2, and every other ordinal maps to
 * 0.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.lifecycle.Lifecycle;

import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo;

public abstract class NewsSwitchMappings {
    public static final int[] $EnumSwitchMapping$0;
    public static final int[] $EnumSwitchMapping$1;

    static {
        int[] displayStyleMapping = new int[NewsColumnInfo.DisplayStyle.values().length];
        try {
            // NoSuchFieldError is swallowed, so a missing constant leaves its slot at 0 instead of
            // failing class initialization.
            displayStyleMapping[NewsColumnInfo.DisplayStyle.Image.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = displayStyleMapping;
        int[] lifecycleEventMapping = new int[Lifecycle.Event.values().length];
        try {
            lifecycleEventMapping[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lifecycleEventMapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$1 = lifecycleEventMapping;
    }

}
