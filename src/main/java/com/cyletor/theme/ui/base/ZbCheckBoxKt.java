/*
 * Draws a checkbox as a composable. It picks a drawable resource id from the checked state, the
 * style and the dark-theme composition local, remembers that id, and draws it as a vector Image,
 * or as an empty Box when the id is 0. A click handler is attached only when onChange is non-null,
 * and a tap calls onChange with the inverse of checked. The $changed and $default words use the
 * Compose per-parameter bit slots to decide whether the call can be skipped. Each path ends the
 * restart group and registers restartWith, so a recomposition replays the call with the same
 * arguments.
 */
package com.cyletor.theme.ui.base;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.VectorPainter;
import androidx.compose.ui.graphics.vector.VectorPainterKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.res.VectorResources_androidKt;

import app.theme.DarkThemeLocals;

import com.sg.selsadex.zb.common.compose.ComposeUtilsKt;
import com.sg.selsadex.zb.theme.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Static holder for the ZbCheckBox composable and its two lambda builders.
 */
public abstract class ZbCheckBoxKt {
    /**
     * CheckBox
     * @param checked 是否选择
     * @param onChange 选择回调
     */
    public static final void ZbCheckBox(
            Modifier modifier,
            CheckBoxStyle style,
            boolean checked,
            Function1 onChange,
            Composer composer,
            int $changed,
            int $default
    ) {
        // dirty packs three bits per parameter: modifier uses mask 14 (2 Same, 4 Different, 6
        // Static), style uses 112 plus an unstable bit 64, checked uses 896 and onChange uses
        // 7168, with bit 0 as the force flag.
        int dirty;
        Modifier modifier2;
        int onChangeDefault;
        CheckBoxStyle checkBoxStyle = style;
        Function1 function1;
        Composer startRestartGroup = composer.startRestartGroup(-134140266);
        int modifierDefault = $default & 1;
        if (modifierDefault != 0) {
            // A defaulted modifier is marked Static (6), so it never counts as changed.
            dirty = $changed | 6;
            modifier2 = modifier;
        } else if (($changed & 6) == 0) {
            modifier2 = modifier;
            // Slot bits 0 mean uncertain, so the composer compares the value: 4 means Different, 2
            // means Same.
            dirty = (startRestartGroup.changed(modifier) ? 4 : 2) | $changed;
        } else {
            modifier2 = modifier;
            dirty = $changed;
        }
        int styleDefault = $default & 2;
        if (styleDefault != 0) {
            dirty |= 48;
        } else if (($changed & 48) == 0) {
            // With bit 64 set the style is unstable and compared by instance, otherwise by
            // equality; 32 means Different, 16 means Same.
            dirty |= (($changed & 64) == 0 ? startRestartGroup.changed(style) : startRestartGroup.changedInstance(style)) ? 32 : 16;
        }

        if (($changed & 384) == 0) {
            // checked has no default bit, so it is compared whenever the caller left its slot
            // uncertain.
            dirty |= startRestartGroup.changed(checked) ? 256 : 128;
        }

        int onChangeMask = $default & 8;
        if (onChangeMask != 0) {
            // A defaulted onChange is marked Static (3072), the same as a caller-supplied value
            // known not to change.
            dirty |= 3072;
            onChangeDefault = onChangeMask;
            function1 = onChange;
        } else if (($changed & 3072) == 0) {
            onChangeDefault = onChangeMask;
            function1 = onChange;
            dirty |= startRestartGroup.changedInstance(function1) ? 2048 : 1024;
        } else {
            onChangeDefault = onChangeMask;
            function1 = onChange;
        }
        // Mask 1171 keeps bit 0 and the low bit of each slot. When all four parameters are Same,
        // dirty is 2|16|128|1024 = 1170 and the call is skipped. If checked is Different (256),
        // the masked value is 1042, which is not 1170, so the body runs.
        boolean skipping = startRestartGroup.shouldExecute((dirty & 1171) != 1170, dirty & 1);
        if (!skipping) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // Defaults are applied only on the executing path, and restartWith still gets the raw
            // $default, so they are applied again on each restart.
            if (modifierDefault != 0) {
                modifier2 = Modifier.Companion;
            }
            if (styleDefault != 0) {
                checkBoxStyle = DefaultCheckStyle.INSTANCE;
            }
            if (onChangeDefault != 0) {
                function1 = null;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-134140266, dirty, -1, "com.sg.selsadex.zb.theme.ui.base.ZbCheckBox (ZbCheckBox.kt:45)");
            }
            // Dark mode comes from the composition local, so a theme change reaches this
            // composable even when its parameters are unchanged.
            boolean booleanValue = startRestartGroup.consume(DarkThemeLocals.INSTANCE.getLocalUiUseDarkTheme()).booleanValue();
            int styleBits = dirty & 112;
            // Non-short-circuit | makes every composer.changed call run, which keeps the slot
            // reads in a fixed order. The id is recomputed when dark mode changes, when style is
            // Different or unstable and unequal, or when checked is Different.
            boolean changedInstance = startRestartGroup.changed(booleanValue)
                    | (styleBits == 32 || (dirty & 64) != 0 && startRestartGroup.changed(checkBoxStyle))
                    | (dirty & 896) == 256;
            Object rememberedValue = startRestartGroup.rememberedValue();
            // Empty means this is the first composition, so nothing has been remembered yet.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                // For example, a checked CircleCheckStyle in dark theme gives
                // ic_zb_checkbox_circle_selected_night, and an unchecked DefaultCheckStyle in
                // light theme gives ic_zb_checkbox.
                if (checked) {
                    if (checkBoxStyle instanceof DefaultCheckStyle) {
                        rememberedValue = booleanValue ? Integer.valueOf(R.drawable.ic_zb_checkbox_selected_night) : Integer.valueOf(R.drawable.ic_zb_checkbox_selected);
                    } else if (checkBoxStyle instanceof CircleCheckStyle) {
                        rememberedValue = booleanValue ? Integer.valueOf(R.drawable.ic_zb_checkbox_circle_selected_night) : Integer.valueOf(R.drawable.ic_zb_checkbox_circle_selected);
                    } else {
                        rememberedValue = booleanValue ? Integer.valueOf(R.drawable.ic_zb_checkbox_only_check_night) : Integer.valueOf(R.drawable.ic_zb_checkbox_only_check);
                    }
                } else if (checkBoxStyle instanceof DefaultCheckStyle) {
                    rememberedValue = booleanValue ? Integer.valueOf(R.drawable.ic_zb_checkbox_night) : Integer.valueOf(R.drawable.ic_zb_checkbox);
                } else if (checkBoxStyle instanceof CircleCheckStyle) {
                    rememberedValue = booleanValue ? Integer.valueOf(R.drawable.ic_zb_checkbox_circle_night) : Integer.valueOf(R.drawable.ic_zb_checkbox_circle);
                } else {
                    // 0 means no drawable: a style other than Default or Circle shows nothing
                    // while unchecked.
                    rememberedValue = 0;
                }
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // A non-zero id is drawn as an Image, and zero falls to the empty Box branch below.
            int intValue = ((Number) rememberedValue).intValue();
            if (intValue != 0) {
                // The separately keyed replace groups let the composer tell the Image and Box
                // branches apart when the id switches between zero and non-zero.
                startRestartGroup.startReplaceGroup(-1851457204);
                startRestartGroup.endReplaceGroup();
                // The description includes the state, for example "zb_check_box_true".
                String contentDescription = "zb_check_box_" + checked;
                startRestartGroup.startReplaceGroup(-59722542);
                Modifier baseModifier = Modifier.Companion.then(modifier2);
                Modifier clickModifier = baseModifier;

                // 有回调时才可点击
                if (!(function1 == null)) {
                    startRestartGroup.startReplaceGroup(-1824229107);
                    // The click lambda captures the current checked value, so it is rebuilt when
                    // onChange is Different (2048) or checked is Different (256), and the
                    // remembered one is reused otherwise.
                    boolean invalid = ((dirty & 7168) == 2048) | ((dirty & 896) == 256);
                    Object onClick = startRestartGroup.rememberedValue();
                    if (invalid || onClick == Composer.Companion.getEmpty()) {
                        onClick = toggleOnClick(checked, function1);
                        startRestartGroup.updateRememberedValue(onClick);
                    }
                    // Passes true and 800L to ComposeUtilsKt.singleClickable together with the
                    // remembered toggle lambda.
                    clickModifier = ComposeUtilsKt.singleClickable(baseModifier, true, (Function0) onClick, 800L);
                    startRestartGroup.endReplaceGroup();
                } else {
                    startRestartGroup.startReplaceGroup(-1824229852);
                    clickModifier = baseModifier;
                    startRestartGroup.endReplaceGroup();
                }

                startRestartGroup.endReplaceGroup();
                ContentScale fit = ContentScale.Companion.getFit();
                // Loads the vector resource by the remembered id and draws it with
                // ContentScale.Fit, using the clickable modifier when a callback exists.
                ImageKt.Image(VectorPainterKt.rememberVectorPainter(VectorResources_androidKt.vectorResource(ImageVector.Companion,
                        intValue, startRestartGroup, 6), startRestartGroup, 0), contentDescription, clickModifier, null, fit, 0.0F, null,
                        startRestartGroup, VectorPainter.$stable | 0x6000, 104);
            } else {
                // Box branch, taken when the style has no drawable for the current state; it
                // mirrors the click setup of the Image branch.
                startRestartGroup.startReplaceGroup(-1851634028);
                startRestartGroup.startReplaceGroup(-59728974);
                Modifier baseModifier2 = Modifier.Companion.then(modifier2);
                Modifier clickModifier2 = baseModifier2;

                // 有回调时才可点击
                if (!(function1 == null)) {
                    startRestartGroup.startReplaceGroup(580575417);
                    boolean invalid2 = ((dirty & 7168) == 2048) | ((dirty & 896) == 256);
                    Object onClick2 = startRestartGroup.rememberedValue();

                    if (invalid2 || onClick2 == Composer.Companion.getEmpty()) {
                        onClick2 = toggleOnClick(checked, function1);
                        startRestartGroup.updateRememberedValue(onClick2);
                    }

                    clickModifier2 = ComposeUtilsKt.singleClickable(baseModifier2, true, (Function0) onClick2, 800L);
                    startRestartGroup.endReplaceGroup();
                } else {
                    startRestartGroup.startReplaceGroup(580574672);
                    startRestartGroup.endReplaceGroup();
                }

                startRestartGroup.endReplaceGroup();
                // The empty Box still lays out with the caller's modifier and receives clicks, so
                // an unchecked only-check box can still be tapped on.
                BoxKt.Box(clickModifier2, startRestartGroup, 0);
                startRestartGroup.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                // This branch ends the restart group itself and returns, so the shared ending
                // below runs only for the Image path and for skipped calls.
                ScopeUpdateScope boxEndRestartGroup = startRestartGroup.endRestartGroup();
                if (boxEndRestartGroup != null) {
                    boxEndRestartGroup.updateScope(restartWith(modifier2, checkBoxStyle, checked, function1, $changed, $default));
                }
                return;
            }

            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }

        // A null scope means the composer needs no restart lambda this time.
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }

        endRestartGroup.updateScope(restartWith(modifier2, checkBoxStyle, checked, function1, $changed, $default));
    }


    /** A tap asks for the opposite of the current state. */
    private static Function0<Unit> toggleOnClick(final boolean checked, final Function1 onChange) {
        // The lambda captures checked when it is created: one made with checked=false calls
        // onChange(true) on every tap until it is rebuilt.
        return () -> {
            onChange.invoke(!checked);
            return Unit.INSTANCE;
        };
    }

    /** The restart of this composable with the same arguments (defaults applied again from $default). */
    private static Function2<Composer, Integer, Unit> restartWith(final Modifier modifier, final CheckBoxStyle style,
            final boolean checked, final Function1 onChange, final int changed, final int defaults) {
        // The Integer argument passed on restart is ignored.
        return (composer, ignored) -> {
            // Bit 0 in the changed word forces the restarted call to run its body instead of
            // skipping.
            ZbCheckBox(modifier, style, checked, onChange, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
            return Unit.INSTANCE;
        };
    }
}
