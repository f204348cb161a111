/*
 * Holds one app-wide nullable Boolean in a MutableStateFlow that setDarkTheme and resetDarkTheme
 * write. Readers get read-only StateFlow views of it: getDarkTheme wraps it anew on each call,
 * while getDarkThemeShared returns one lazily created wrapper.
 */
package com.zb.sph.zaobaochina.core.ui.widget.network;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class DarkThemeState {
    public static final int $stable = 8;
    public static final DarkThemeState INSTANCE = new DarkThemeState();
    /**
     * Starts at null, and resetDarkTheme puts it back there, so collectors must handle a no-value
     * state besides true and false.
     */
    private static final MutableStateFlow<Boolean> darkThemeFlow = StateFlowKt.MutableStateFlow(null);
    private static final Lazy<StateFlow<Boolean>> darkThemeSharedLazy = LazyKt.lazy(() -> FlowKt.asStateFlow(darkThemeFlow));

    public static StateFlow<Boolean> getDarkTheme() {
        return FlowKt.asStateFlow(darkThemeFlow);
    }

    public static StateFlow<Boolean> getDarkThemeShared() {
        return darkThemeSharedLazy.getValue();
    }

    public static void resetDarkTheme() {
        darkThemeFlow.setValue(null);
    }

    public static void setDarkTheme(boolean z) {
        darkThemeFlow.setValue(Boolean.valueOf(z));
    }
}
