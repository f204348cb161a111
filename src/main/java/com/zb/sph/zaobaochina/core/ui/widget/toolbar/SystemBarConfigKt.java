/*
 * Composable that builds an effect from the current view's context and the status-bar and
 * navigation-bar flags, then runs it through LaunchedEffect keyed on those three values. Each
 * argument is compared with the previous composition through the changed bitmask. The effect block
 * is cached in the composer, and the whole body is skipped when nothing changed. Each exit
 * registers a SystemBarConfigLambda so the runtime can recompose this call with the same
 * arguments.
 */
package com.zb.sph.zaobaochina.core.ui.widget.toolbar;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;

import kotlin.jvm.functions.Function2;

public abstract class SystemBarConfigKt {
    public static final void applySystemBarConfig(boolean statusBarDark, Boolean statusBarTint, boolean navBarDark, Composer composer, int changed, int defaults) {
        Composer restartComposer = composer.startRestartGroup(-919296041);
        int dirty;
        // Each parameter owns three bits of changed: statusBarDark bits 1-3, statusBarTint bits
        // 4-6 and navBarDark bits 7-9. When the caller left them unknown, the composer compares
        // the value itself and records 4 for different or 2 for same.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changed(statusBarDark) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(statusBarTint) ? 32 : 16;
        }
        // Bit 4 of defaults means navBarDark was omitted; its bits are then marked static (0x180),
        // and it becomes true below.
        int navBarDarkDefault = defaults & 4;
        if (navBarDarkDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(navBarDark) ? 256 : 128;
        }
        boolean navBarDarkChanged = false;
        ScopeUpdateScope scope;
        SystemBarConfigLambda restart;
        // When all three parameters report same, dirty & 0x93 equals 2 | 16 | 128 = 146, and the
        // body may be skipped. Setting bit 0 makes the masked value odd, so it can't be 146 and
        // the body runs.
        if (restartComposer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            if (navBarDarkDefault != 0) {
                navBarDark = true;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-919296041, dirty, -1,
                        "com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfig (SystemBarConfig.kt:28)");
            }
            // System bars are left untouched in preview/inspection mode
            if (restartComposer.consume(InspectionModeKt.getLocalInspectionMode()).booleanValue()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                scope = restartComposer.endRestartGroup();
                if (scope != null) {
                    restart = new SystemBarConfigLambda(statusBarDark, statusBarTint, navBarDark, changed, defaults, 0);
                    scope.updateScope(restart);
                    return;
                }
                return;
            }
            Context context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalView()).getContext();
            Boolean statusBarDarkKey = statusBarDark;
            Boolean navBarDarkKey = navBarDark;
            // The cached effect is rebuilt when any flag reported different (4, 32 or 256) or when
            // the context is a new instance.
            boolean invalid = (dirty & 0xe) == 4 | restartComposer.changedInstance(context) | (dirty & 0x70) == 32
                    | ((dirty & 0x380) == 256 ? true : navBarDarkChanged);
            Object effect = restartComposer.rememberedValue();
            if (invalid || effect == Composer.Companion.getEmpty()) {
                SystemBarConfigKt$SystemBarConfig$2$1 newEffect = new SystemBarConfigKt$SystemBarConfig$2$1(context, statusBarDark,
                        statusBarTint, navBarDark, null);
                restartComposer.updateRememberedValue(newEffect);
                effect = newEffect;
            }
            // dirty & 0x3fe forwards the three parameters' change bits to LaunchedEffect for its
            // keys.
            EffectsKt.LaunchedEffect(statusBarDarkKey, statusBarTint, navBarDarkKey, (Function2) effect, restartComposer, dirty & 0x3fe);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        scope = restartComposer.endRestartGroup();
        if (scope == null) {
            return;
        }
        restart = new SystemBarConfigLambda(statusBarDark, statusBarTint, navBarDark, changed, defaults, 1);
        scope.updateScope(restart);
    }
}
