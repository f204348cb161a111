/*
 * Holds the enabled flag and changed mask from one KeepScreenOn call so Compose can run that call
 * again when its scope restarts; invoke takes the Composer as its first argument and ignores the
 * second.
 */
package com.sg.selsadex.zb.common.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that runs KeepScreenOn again with the captured flag when its scope recomposes.
 */
public final class BooleanContentLambda implements Function2 {
    public final boolean $enabled;
    public final int $$changed;

    public BooleanContentLambda(boolean enabled, int changed) {
        this.$enabled = enabled;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The saved mask has 1 ORed into it before updateChangedFlags adjusts it for the restarted
        // call.
        ComposeUtilsKt.KeepScreenOn(this.$enabled, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
