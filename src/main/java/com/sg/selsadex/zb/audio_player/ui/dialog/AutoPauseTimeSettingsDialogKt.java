/*
 * Composes the auto-pause timer settings dialog. It remembers the list of AudioPlayTimerType
 * entries, an index derived from them, an editable index seeded from that derived value, and a
 * derived view of AudioPlaybackTimer's remaining-time state. It launches an effect keyed on the
 * current remaining time. It then composes the dialog content inside theme locals, passing the
 * entries, the function argument, the editable index and the derived remaining time. The function
 * follows the composer's restart-group protocol, so it can be skipped when its argument is
 * unchanged and re-run on its own.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.sg.selsadex.zb.audio_player.data.AudioPlayTimerType;
import com.sg.selsadex.audio_player.manager.AudioPlaybackTimer;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.theme.ColorPalette;
import app.theme.ColorPaletteLocals;
import app.theme.DarkThemeLocals;

public abstract class AutoPauseTimeSettingsDialogKt {
    public static final void AutoPauseTimeSettingsDialog(Function0 function, Composer composer, int changedFlags) {
        int dirty;
        int changedBit;
        Composer composer_ = composer.startRestartGroup(632300882);
        // The two bits of changedFlags for function are zero when the caller left its state
        // unknown; the composer then compares the instance itself, marking 4 for changed and 2 for
        // unchanged.
        if ((changedFlags & 6) == 0) {
            if (composer_.changedInstance(function)) {
                changedBit = 4;
            } else {
                changedBit = 2;
            }
            dirty = changedFlags | changedBit;
        }
        else {
            dirty = changedFlags;
        }
        // Example: changedFlags 0 with the same function gives dirty 2, so (dirty & 3) equals 2
        // and the body may be skipped. A changed instance (4), or bit 0 set, makes it run.
        if (composer_.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(632300882, dirty, -1, "com.sg.selsadex.zb.audio_player.ui.dialog.AutoPauseTimeSettingsDialog (AutoPauseTimeSettingsDialog.kt:39)");
            }
            Object value_ = composer_.rememberedValue();
            if (value_ == Composer.Companion.getEmpty()) {
                // Computed only on the first composition; later passes reuse the stored entries.
                value_ = AudioPlayTimerType.getEntries();
                composer_.updateRememberedValue(value_);
            }
            EnumEntries enumEntryList = (EnumEntries) value_;

            Object value_2 = composer_.rememberedValue();
            if (value_2 == Composer.Companion.getEmpty()) {
                value_2 = SnapshotStateKt.derivedStateOf(new androidx.activity.result.b_2(enumEntryList, 28));
                composer_.updateRememberedValue(value_2);
            }
            State selectedIndexDs = (State) value_2;
            boolean changed = composer_.changed(((Number) selectedIndexDs.getValue()).intValue());
            Object value_3 = composer_.rememberedValue();
            // Rebuilt whenever the derived index changes, which discards any selection held in the
            // old state; otherwise the same state object survives recomposition.
            if (changed || value_3 == Composer.Companion.getEmpty()) {
                value_3 = SnapshotIntStateKt.mutableIntStateOf(((Number) selectedIndexDs.getValue()).intValue());
                composer_.updateRememberedValue(value_3);
            }
            MutableIntState selectedIndex = (MutableIntState) value_3;

            MutableLongState leafTimeSnapshot = AudioPlaybackTimer.getLeafTimeMsToPause();
            Object value_4 = composer_.rememberedValue();
            if (value_4 == Composer.Companion.getEmpty()) {
                value_4 = SnapshotStateKt.derivedStateOf(new androidx.activity.result.b_2(leafTimeSnapshot, 29));
                composer_.updateRememberedValue(value_4);
            }
            State leafTimeDs = (State) value_4;

            // Reading the value here subscribes this composition to every tick. Passing it as the
            // effect key cancels and relaunches the effect on each change, for example from 599000
            // to 598000.
            Long longObj = leafTimeSnapshot.getLongValue();
            // The effect block is recreated only when the state objects differ, such as after
            // selectedIndex is replaced above.
            boolean changed2 = composer_.changed(leafTimeSnapshot) | composer_.changed(selectedIndex);
            Object value_5 = composer_.rememberedValue();
            if (changed2 || value_5 == Composer.Companion.getEmpty()) {
                value_5 = new AutoPauseTimeSettingsDialogKt$AutoPauseTimeSettingsDialog$2$1(leafTimeSnapshot, selectedIndex, null);
                composer_.updateRememberedValue(value_5);
            }
            EffectsKt.LaunchedEffect(longObj, (Function2) value_5, composer_, 0);
            // The dialog content is always shown with the dark theme and its color palette.
            ProvidableCompositionLocal compositionLocalUiDarkTheme = DarkThemeLocals.getLocalUiUseDarkTheme();
            Boolean boolObj = true;
            ProvidedValue providedValue = compositionLocalUiDarkTheme.provides(boolObj);
            ProvidableCompositionLocal compositionLocalColorPalette = ColorPaletteLocals.getLocalColorPallet();
            int colorPaletteStable = ColorPalette.$stable;
            // Palette built for the dark variant, matching the true value provided just above.
            ProvidedValue providedValue2 = compositionLocalColorPalette.provides(ColorPalette.rememberColorPalette(true, composer_, (colorPaletteStable << 3) | 6));
            ProvidedValue[] providedValueArray_ = {providedValue, providedValue2};
            Function2 content = (Function2) ComposableLambdaKt.rememberComposableLambda(-1166611950, true, new androidx.compose.foundation.text.contextmenu.provider.d(enumEntryList, function, selectedIndex, leafTimeDs, 1), composer_, 54);
            CompositionLocalKt.CompositionLocalProvider(providedValueArray_, content, composer_, ProvidedValue.$stable | 48);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            // Leaves the previous output of this group in place.
            composer_.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScope = composer_.endRestartGroup();
        if (scopeUpdateScope != null) {
            // Registers how to re-run this function with the original changedFlags and function
            // when state read inside the group changes.
            scopeUpdateScope.updateScope(new androidx.activity.compose.l_2(changedFlags, 2, function));
        }
    }
}
