/*
 * Holds the arguments of one ToggleButton call and replays it when Compose invokes it with a
 * composer and a change mask. The mask is refreshed with bit 0 set, and defaults is passed on as
 * stored.
 */
package com.cyletor.theme.ui.base;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeLambdaWrapper implements Function2 {
    /**
     * Chooses the switch branch, but both branches make the same ToggleButton call, so every value
     * behaves alike.
     */
    public final int mode;
    public final Modifier modifier;
    public final ActionCallback stateHolder;
    public final boolean enabled;
    public final Function1 onChange;
    public final int changed;
    /**
     * Given to ToggleButton unchanged on each replay, unlike changed, which is updated first.
     */
    public final int defaults;

    public ComposeLambdaWrapper(Modifier modifier, ActionCallback stateHolder, boolean enabled, Function1 onChange,
            int changed, int defaults, int mode) {
        this.mode = mode;
        this.modifier = modifier;
        this.stateHolder = stateHolder;
        this.enabled = enabled;
        this.onChange = onChange;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ToggleButtonKt.ToggleButton(modifier, this.stateHolder, enabled, onChange, composer,
                            updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ToggleButtonKt.ToggleButton(modifier, this.stateHolder, enabled, onChange, composer,
                            updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
