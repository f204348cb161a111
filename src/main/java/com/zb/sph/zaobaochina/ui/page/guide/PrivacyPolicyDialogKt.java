/*
 * Shows the privacy-policy alert dialog. The clickable policy text comes from the given policy
 * info and two remembered link handlers bound to the back stack, or is empty when the info is
 * null; title, button strings and text style are loaded, and all of it goes to the shared alert
 * dialog with the confirm, exit and dismiss callbacks. Changed flags decide whether the body runs,
 * and a restart block recalls the function.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.window.DialogProperties;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.R;
import com.zb.sph.zaobaochina.core.ui.widget.tracking.StateInitializer;
import com.zb.sph.zaobaochina.data.app.AppPrivacyPolicyInfo;
import com.zb.sph.zaobaochina.ui.page.common.AlertMessageDialogs;

import dimens.Dimens;
import dimens.DimensKt;
import app.theme.ColorPaletteLocalsKt;
import app.theme.ThemeColors;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class PrivacyPolicyDialogKt {
    public static final void PrivacyPolicyDialog(NavBackStack backStack, AppPrivacyPolicyInfo policyInfo, Function0 onConfirm, Function0 onExit, Function0 onPolicyClick, Function0 onDialogDismiss, Composer $composer, int $changed) {
        Composer $composer2 = $composer.startRestartGroup(1760454215);
        int $dirty2;
        if (($changed & 6) == 0) {
            // Each parameter owns three flag bits; backStack's are masked by 14. If the caller
            // left them unset (mask 6 clear), backStack is compared here, by instance when the 8
            // bit is set, and marked 4 if changed or 2 if same.
            $dirty2 = ((($changed & 8) == 0 ? $composer2.changed(backStack) : $composer2.changedInstance(backStack)) ? 4 : 2) | $changed;
        } else {
            $dirty2 = $changed;
        }
        if (($changed & 48) == 0) {
            $dirty2 |= $composer2.changedInstance(policyInfo) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty2 |= $composer2.changedInstance(onConfirm) ? 256 : 128;
        }
        // ORing 221184 always sets flag bits for onPolicyClick and onDialogDismiss, their same
        // bits included, so their incoming values are never compared; remembered defaults replace
        // them below.
        int $dirty3 = (($changed & 3072) == 0 ? $dirty2 | ($composer2.changedInstance(onExit) ? 2048 : 1024) : $dirty2) | 221184;
        Function0 onPolicyClick2;
        Function0 onDismiss;
        // Skipping happens only when the masked flags equal 74898, each parameter's same bit set
        // and the low force bit clear: 2+16+128+1024 from the first four plus 8192+65536 from the
        // fixed bits.
        if ($composer2.shouldExecute(($dirty3 & 74899) != 74898, $dirty3 & 1)) {
            // The link click and dismiss callbacks are always the remembered defaults here.
            Object defaultPolicyClick = $composer2.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            // Remembered values are matched by call position, so these calls must keep their
            // order; the empty marker means nothing was stored yet.
            if (defaultPolicyClick == companion.getEmpty()) {
                defaultPolicyClick = new StateInitializer(27);
                $composer2.updateRememberedValue(defaultPolicyClick);
            }
            onPolicyClick2 = (Function0) defaultPolicyClick;
            Object defaultDismiss = $composer2.rememberedValue();
            if (defaultDismiss == companion.getEmpty()) {
                defaultDismiss = new StateInitializer(28);
                $composer2.updateRememberedValue(defaultDismiss);
            }
            onDismiss = (Function0) defaultDismiss;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1760454215, $dirty3, -1, "com.zb.sph.zaobaochina.ui.page.guide.PrivacyPolicyDialog (PrivacyPolicyDialog.kt:40)");
            }
            AnnotatedString clickLegalLinkDefault;
            if (policyInfo == null) {
                // Separate group keys keep the slots remembered for the non-null branch apart from
                // the empty null branch.
                $composer2.startReplaceGroup(-153780571);
                $composer2.endReplaceGroup();
                clickLegalLinkDefault = null;
            } else {
                $composer2.startReplaceGroup(-420602660);
                // With the 221184 bits always present, policyClickBits is 24576 or 57344, never
                // 16384, so both handlers are rebuilt only when nothing is stored or backStack
                // changed (4 in its group, or a new instance when the 8 bit is set).
                int policyClickBits = 57344 & $dirty3;
                int backStackBits = $dirty3 & 14;
                boolean invalid$iv = (policyClickBits == 16384) | (backStackBits == 4 || (($dirty3 & 8) != 0 && $composer2.changedInstance(backStack)));
                Object it$iv$iv = $composer2.rememberedValue();
                if (invalid$iv || it$iv$iv == companion.getEmpty()) {
                    it$iv$iv = new LegalLinkHandler(onPolicyClick2, backStack, 0);
                    $composer2.updateRememberedValue(it$iv$iv);
                }
                Function1 onMiddleLinkClick = (Function1) it$iv$iv;
                boolean policyClickChanged = policyClickBits == 16384;
                boolean invalid$iv2 = (backStackBits == 4 || (($dirty3 & 8) != 0 && $composer2.changedInstance(backStack))) | policyClickChanged;
                Object it$iv$iv2 = $composer2.rememberedValue();
                if (invalid$iv2 || it$iv$iv2 == companion.getEmpty()) {
                    it$iv$iv2 = new LegalLinkHandler(onPolicyClick2, backStack, 1);
                    $composer2.updateRememberedValue(it$iv$iv2);
                }
                clickLegalLinkDefault = policyInfo.buildClickableString(onMiddleLinkClick, (Function1) it$iv$iv2, $composer2, ($dirty3 << 3) & 896, 0);
                $composer2.endReplaceGroup();
            }
            String titleTxt = StringResources_androidKt.stringResource(R.string.dialog_privacy_policy_title, $composer2, 0);
            // A null policy info gives empty text with no annotations rather than a null content.
            AnnotatedString content = clickLegalLinkDefault == null ? new AnnotatedString("", java.util.Collections.emptyList()) : clickLegalLinkDefault;
            DialogProperties properties = new DialogProperties(true, true, false);
            String grantedTxt = StringResources_androidKt.stringResource(R.string.dialog_privacy_policy_btn_granted, $composer2, 0);
            String refuseTxt = StringResources_androidKt.stringResource(R.string.dialog_privacy_policy_btn_refuse, $composer2, 0);
            // Only color, font size and alignment are given.
            TextStyle style = PrivacyPolicyCheckKt.privacyPolicyTextStyle($composer2.consume(ColorPaletteLocalsKt.getLocalColorPallet()), $composer2.consume(DimensKt.getLocalDimens()));
            int $dirty4 = $dirty3 >> 6;
            // Arguments go in the order refuse text, grant text, then onExit, onConfirm and the
            // remembered dismiss callback.
            AlertMessageDialogs.INSTANCE.showAlertMessage(0.0f, true, titleTxt, content, refuseTxt, grantedTxt, style, properties, onExit, onConfirm, onDismiss, $composer2, 48, ($dirty4 & 112) | 6 | ($dirty3 & 896) | ($dirty4 & 7168), 833);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When skipped, the incoming callbacks are kept, so the restart block passes the
            // caller's values on.
            $composer2.skipToGroupEnd();
            onPolicyClick2 = onPolicyClick;
            onDismiss = onDialogDismiss;
        }
        ScopeUpdateScope endRestartGroup = $composer2.endRestartGroup();
        if (endRestartGroup != null) {
            Function0 restartPolicyClick = onPolicyClick2;
            Function0 restartDismiss = onDismiss;
            // The restart recalls with the same arguments and the low force bit added, so that
            // call runs instead of skipping.
            endRestartGroup.updateScope((composer, force) -> {
                PrivacyPolicyDialog(backStack, policyInfo, onConfirm, onExit, restartPolicyClick, restartDismiss, composer, RecomposeScopeImplKt.updateChangedFlags($changed | 1));
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
