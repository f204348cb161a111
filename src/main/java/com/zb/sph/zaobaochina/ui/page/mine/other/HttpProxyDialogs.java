/*
 * Composable functions for an HTTP proxy settings dialog and its close button.
 * HttpProxySettingsDialog opens a platform dialog whose dismiss callback is the caller's function
 * and whose body renders HttpProxySettingsContent with the title. CloseIconButton draws a close
 * drawable with a modifier built from the current color palette and dimensions. Both follow the
 * Compose restartable-group protocol: they compute change bits for their two parameters, skip the
 * body when nothing changed, and register a restart lambda so the runtime can recompose them on
 * their own.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import app.theme.ColorPaletteLocals;
import app.theme.ThemeColors;
import dimens.Dimens;
import dimens.DimensKt;

import com.zb.sph.zaobaochina.R;
import com.zb.sph.zaobaochina.core.ui.dialog.DialogContentLambda;
import com.zb.sph.zaobaochina.ui.page.mine.bookmark.WrappedActionInvoker;
import com.zb.sph.zaobaochina.utils.view.ViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class HttpProxyDialogs {

    /**
     * 关闭按钮
     */
    public static final void CloseIconButton(
            final Modifier modifier,
            final Function0 function0,
            final Composer composer,
            final int n) {
        final Composer changed = composer.startRestartGroup(394307684);
        int $dirty;
        // When the caller supplied no change information for the first parameter (bits 1–2 clear),
        // it is compared here: 4 marks it changed and 2 unchanged.
        if ((n & 6) == 0) {
            $dirty = (changed.changed(modifier) ? 4 : 2) | n;
        } else {
            $dirty = n;
        }
        // Same check for the second parameter in bits 4–5: 32 marks it changed and 16 unchanged.
        if ((n & 0x30) == 0) {
            $dirty |= changed.changedInstance(function0) ? 32 : 16;
        }
        // The body is skipped only when both parameters are known unchanged (0x12 = 2 | 16) and
        // bit 0 does not force it to run.
        if (changed.shouldExecute(($dirty & 0x13) != 0x12, $dirty & 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(394307684, $dirty, -1, "com.zb.sph.zaobaochina.ui.page.mine.other.CloseIconButton (HttpProxySettingsDialog.kt:254)");
            }

            // True only when the callback was detected as changed in this composition.
            boolean functionChanged = ($dirty & 0x70) == 0x20;
            Object rememberedValue2 = changed.rememberedValue();
            // The wrapper is rebuilt on first composition or when the callback changes. Otherwise
            // the modifier receives the same instance across recompositions.
            if (functionChanged || rememberedValue2 == Composer.Companion.getEmpty()) {
                rememberedValue2 = new WrappedActionInvoker(4, function0);
                changed.updateRememberedValue(rememberedValue2);
            }
            // Background, border, clip, click handler, then padding (the icon padding is part of
            // the tap area).
            Modifier padded = ConstraintLayoutContentLambdaKt.closeIconModifier(modifier, changed.consume(ColorPaletteLocals.getLocalColorPallet()), changed.consume(DimensKt.getLocalDimens()), (Function0) rememberedValue2);
            // Default mask 120 (bits 3–6) makes alignment, content scale, alpha and color filter
            // take their defaults, so the null and 0 values passed for them are ignored.
            ImageKt.Image(ViewUtilsKt.drawablePainter(R.drawable.ic_close, changed, 0), "\u5173\u95ed\u6309\u94ae", padded, null, null, 0.0F, null, changed, Painter.$stable | 48, 120);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        else {
            changed.skipToGroupEnd();
        }
        // Null when nothing in the body can invalidate this group. Otherwise the scope gets a
        // lambda that carries the same arguments for later recomposition.
        final ScopeUpdateScope endRestartGroup = changed.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new DialogContentLambda(modifier, function0, n, 1));
        }
    }


    /**
     * HTTP 代理设置对话框
     */
    public static final void HttpProxySettingsDialog(
            final String title,
            final Function0 function0,
            final Composer composer,
            final int n) {
        final Composer $composer = composer.startRestartGroup(-248316360);
        int $dirty;
        if ((n & 6) == 0) {
            $dirty = ($composer.changed(title) ? 4 : 2) | n;
        } else {
            $dirty = n;
        }

        if ((n & 0x30) == 0) {
            $dirty |= $composer.changedInstance(function0) ? 32 : 16;
        }
        if ($composer.shouldExecute(($dirty & 0x13) != 0x12, $dirty & 0x1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-248316360, $dirty, -1, "com.zb.sph.zaobaochina.ui.page.mine.other.HttpProxySettingsDialog (HttpProxySettingsDialog.kt:66)");
            }
            // All three boolean options are turned off.
            DialogProperties dialogProperties = new DialogProperties(false, false, false);
            // Remembered across recompositions under a fixed key. It runs the dialog body with the
            // same title and callback, and skips when its flags report no change.
            Function2 composableLambda = (Function2) ComposableLambdaKt.rememberComposableLambda(1947945743, true, (Function2<Composer, Integer, Unit>) (c, changedFlags) -> {
                if (c.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    ConstraintLayoutContentLambdaKt.HttpProxySettingsContent(title, function0, c, 0);
                } else {
                    c.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }, $composer, 54);
            // Shifting $dirty right by 3 and masking with 0xE moves the callback's change bits
            // into the slot of Dialog's first parameter, the dismiss request. 0x1B0 supplies fixed
            // flags for the properties and content arguments.
            AndroidDialog_androidKt.Dialog(function0, dialogProperties, composableLambda, $composer, $dirty >> 3 & 0xE | 0x1B0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        final ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Re-invokes this function with the same arguments. updateChangedFlags(n | 1) sets bit
            // 0, so the restarted call runs its body instead of skipping.
            endRestartGroup.updateScope((Function2<Composer, Integer, Unit>) (c, ignored) -> {
                HttpProxySettingsDialog(title, function0, c, RecomposeScopeImplKt.updateChangedFlags(n | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
