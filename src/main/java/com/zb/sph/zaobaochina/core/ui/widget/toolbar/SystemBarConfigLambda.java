/*
 * Restart callback that Compose invokes with a Composer and an int to rerun applySystemBarConfig
 * with the arguments captured from the last pass. kind records which exit of applySystemBarConfig
 * created it: 0 after the inspection-mode return and 1 after a normal pass. Both branches make the
 * same call.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SystemBarConfigLambda implements Function2 {
    public final int kind;
    public final boolean statusBarDark;
    public final Boolean statusBarTint;
    public final boolean navBarDark;
    /**
     * The caller's changed bitmask from that pass. changedFlags2 holds the defaults mask and goes
     * back unchanged, so an omitted navBarDark still defaults to true.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public SystemBarConfigLambda(boolean z, Boolean bool, boolean z2, int i, int i2, int i3) {
        this.kind = i3;
        this.statusBarDark = z;
        this.statusBarTint = bool;
        this.navBarDark = z2;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Bit 0 is set before reuse so the rerun is forced past the skip check.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SystemBarConfigKt.applySystemBarConfig(this.statusBarDark, this.statusBarTint, this.navBarDark, composer, iUpdateChangedFlags, this.changedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                SystemBarConfigKt.applySystemBarConfig(this.statusBarDark, this.statusBarTint, this.navBarDark, composer2, iUpdateChangedFlags2, this.changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
