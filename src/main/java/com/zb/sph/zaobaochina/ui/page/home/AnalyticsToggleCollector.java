/*
 * Flow collector that writes the inverse of each emitted Boolean into the global video-play
 * config, so emitting true disables video play and emitting false enables it.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class AnalyticsToggleCollector implements FlowCollector {
    public static final AnalyticsToggleCollector INSTANCE = new AnalyticsToggleCollector();

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Every emitted value must be a non-null Boolean, otherwise the cast or unboxing throws.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        AppGlobalConfig.Companion.getClass();
        AppGlobalConfig.getVideoPlayConfig().setEnabled(!booleanValue);
        return Unit.INSTANCE;
    }
}
