package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.lifecycle.Lifecycle;

// Maps Lifecycle.Event ordinals to the case numbers used by switches over lifecycle events.
public abstract class LifecycleEventSwitchMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized to every event, so events other than resume and pause keep 0 and match neither
        // case 1 nor case 2.
        int[] mapping = new int[Lifecycle.Event.values().length];
        // Each entry has its own try, so a constant missing at runtime leaves only its own slot at
        // 0.
        try {
            mapping[Lifecycle.Event.ON_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Lifecycle.Event.ON_PAUSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
