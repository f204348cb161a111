/*
 * Shows the playback-speed settings dialog as a restartable composable. It keeps the selected
 * speed in a remembered MutableIntState seeded from MiniPlayerState.getTtsPlaySpeed(). It forces
 * the dark-theme flag and a palette through composition locals, then renders its content through a
 * remembered composable lambda built from onDismiss and that state. After the group ends, it
 * registers a scope callback so the runtime can rerun show with the same arguments.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.activity.compose.l_2;
import androidx.compose.foundation.text.input.internal.selection.g;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import io.grpc.internal.ab;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import player.MiniPlayerState;

import app.theme.ColorPalette;
import app.theme.ColorPaletteLocals;
import app.theme.DarkThemeLocals;

public abstract class PlaySpeedSettingsDialog {

    public static final void show(
            final Function0<Unit> onDismiss,
            Composer composer,
            final int changed
    ) {
        Composer restartComposer;
        restartComposer = composer.startRestartGroup(619751922);
        // Only onDismiss is tracked, in bits 0x6; when the caller passed zero, an instance
        // comparison fills those bits in.
        int dirty = changed;
        if ((changed & 0x6) == 0) {
            dirty |= restartComposer.changedInstance(onDismiss) ? 0x4 : 0x2;
        }
        if (restartComposer.shouldExecute((dirty & 0x3) != 0x2, dirty & 1)) {

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(619751922, dirty, -1, "com.sg.selsadex.zb.audio_player.ui.dialog.PlaySpeedSettingsDialog (PlaySpeedSettingsDialog.kt:39)");
            }

            // The changed check runs on every composition before the slot is read, which keeps
            // slot order stable. A new speed value replaces the stored state and drops any
            // selection the dialog had made.
            boolean speedChanged = restartComposer.changed(MiniPlayerState.getTtsPlaySpeed());
            Object remembered = restartComposer.rememberedValue();
            if (speedChanged || remembered == Composer.Companion.getEmpty()) {
                // A null speed falls back to 1f before being converted into the int that the state
                // holds.
                Float speed = MiniPlayerState.getTtsPlaySpeed();
                remembered = SnapshotIntStateKt.mutableIntStateOf(ab.n(speed != null ? speed.floatValue() : 1f).c());
                restartComposer.updateRememberedValue(remembered);
            }
            final MutableIntState selectedSpeed = (MutableIntState) remembered;
            ProvidedValue darkThemeValue = DarkThemeLocals.getLocalUiUseDarkTheme().provides(Boolean.TRUE);
            ProvidableCompositionLocal colorPaletteLocal = ColorPaletteLocals.getLocalColorPallet();
            // Both locals are provided before the content lambda runs, so it and its children read
            // true for the dark-theme flag and the palette remembered with true.
            CompositionLocalKt.CompositionLocalProvider(
                    new ProvidedValue[]{
                            darkThemeValue,
                            colorPaletteLocal.provides(ColorPalette.rememberColorPalette(true, restartComposer, ColorPalette.$stable << 3 | 0x6)),
                    },
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1680354994, true, new g(onDismiss, selectedSpeed, 9), restartComposer, 0x36), restartComposer, ProvidedValue.$stable | 0x30
            );
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // endRestartGroup returns null when the scope needs no restart callback. Otherwise the
        // original changed value, not dirty, is captured for the rerun.
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new l_2(changed, 4, onDismiss));
        }
    }
}
