/*
 * Restart callback for the settings divider; each call redraws ItemViewBottomHorizontalDivider
 * with the stored modifier and fraction.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class SettingsContentComposable implements Function2<Composer, Integer, Unit> {
    public final Modifier modifier;

    public final float fraction;

    public final int changedBits;

    @Override
    public final Unit invoke(final Composer $composer, final Integer changed) {
        final Composer $composer0 = $composer;
        // OR-ing 1 into the saved flags sets the force bit, so the divider body runs instead of
        // skipping.
        VideoPlayMgrPageKt.ItemViewBottomHorizontalDivider(this.modifier, this.fraction, $composer0, RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1));
        return Unit.INSTANCE;
    }
}
