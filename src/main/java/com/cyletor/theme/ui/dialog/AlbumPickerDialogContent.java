/*
 * Holds the arguments of one AlbumPickerDialogKt.AlbumPickerDialog call and replays that call when
 * invoked with a Composer, so it can act as a recomposition restart callback. For every
 * overlayType value, invoke sets bit 0 on changed, which forces the replayed call to run.
 */
package com.cyletor.theme.ui.dialog;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.core.ui.dialog.album.AlbumPickerDialogState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// AlbumPickerDialog 的重组回调
public final class AlbumPickerDialogContent implements Function2 {

    public final int overlayType;
    public final Modifier modifier;
    public final AlbumPickerDialogState state;
    public final WindowInsets insets;
    public final Function1 onDismiss;
    public final int changed;

    /**
     * kind is stored as overlayType, and changed is the caller's $changed word, reused on each
     * replay.
     */
    public AlbumPickerDialogContent(Modifier modifier, AlbumPickerDialogState state, WindowInsets insets, Function1 onDismiss, int changed, int kind) {
        this.overlayType = kind;
        this.modifier = modifier;
        this.state = state;
        this.insets = insets;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object int2) {
        switch (overlayType) {
            case 0:
                {
                    Composer $composer = (Composer) composer;
                    ((Integer) int2).getClass();
                    // updateChangedFlags adjusts the stored flags, and the added bit 0 forces
                    // recomposition.
                    int int1 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AlbumPickerDialogKt.AlbumPickerDialog(modifier, state, insets, onDismiss, $composer, int1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer $composer2 = (Composer) composer;
                    ((Integer) int2).getClass();
                    int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AlbumPickerDialogKt.AlbumPickerDialog(modifier, state, insets, onDismiss, $composer2, updatedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
