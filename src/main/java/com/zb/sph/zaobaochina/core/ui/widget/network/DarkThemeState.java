package com.zb.sph.zaobaochina.core.ui.widget.network;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.e1_2;
import kotlinx.coroutines.flow.f1_2;
import kotlinx.coroutines.flow.g1_2;
import kotlinx.coroutines.flow.i_2;
import kotlinx.coroutines.flow.m0_2;
import kotlinx.coroutines.flow.o0;

public final class DarkThemeState {
    public static final int $stable = 8;
    public static final DarkThemeState INSTANCE = new DarkThemeState();
    /**
     * Only null or a boxed Boolean is ever passed in here, so readers must allow for null as well
     * as true and false.
     */
    private static final m0_2 darkThemeFlow = g1_2.a(null);
    private static final Lazy darkThemeSharedLazy = LazyKt.lazy(new com.sg.selsadex.zb.tracking.api.TrackingApiLambda(28));

    public static o0 getDarkTheme() {
        return i_2.a(darkThemeFlow);
    }

    /**
     * The Lazy builds this value on the first call, and later calls return that same instance.
     */
    public static e1_2 getDarkThemeShared() {
        return (e1_2) darkThemeSharedLazy.getValue();
    }

    public static void resetDarkTheme() {
        ((f1_2) darkThemeFlow).n(null);
    }

    public static void setDarkTheme(boolean z) {
        ((f1_2) darkThemeFlow).o(null, Boolean.valueOf(z));
    }
}
