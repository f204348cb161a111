/*
 * Lookup table from Lifecycle.Event ordinal to a case number: ON_RESUME gives 1, ON_PAUSE 2 and
 * ON_DESTROY 3. Every other event is left at the array default of 0. The table is filled once, in
 * the static initializer.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
