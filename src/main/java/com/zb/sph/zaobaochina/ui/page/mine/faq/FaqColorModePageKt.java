/*
 * A composable page that takes the back stack and reads whether the dark theme is active. It
 * installs a back handler that pops toward home and sets the system bars to match the theme. It
 * then lays out a Scaffold whose top bar comes from FaqPageActions and whose content is themed for
 * the dark-theme flag. It works as a restart group: it can skip its body when its input is
 * unchanged, and on exit it registers ScreenComposableDispatch so Compose can run it again with
 * the same stack and flags.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.navigation3.runtime.NavBackStack;

import com.zb.sph.zaobaochina.app.handler.ScreenComposableDispatch;
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfigKt;
import com.zb.sph.zaobaochina.core.ui.widget.zb.ThemedContentLambda;
import com.zb.sph.zaobaochina.core.ui.widget.zb.ThemedContentLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.theme.ColorPaletteLocals;
import app.theme.DarkThemeLocals;
import app.theme.ThemeColors;

public abstract class FaqColorModePageKt {
    public static final void FaqColorModePage(NavBackStack navBackStack, Composer composer, int i) {
        int i2;
        Composer composerStartRestartGroup = composer.startRestartGroup(-1115809609);
        // When the caller has not said whether navBackStack changed, it is compared here, and the
        // low bits record 4 for changed or 2 for unchanged.
        if ((i & 6) == 0) {
            i2 = i | (((i & 8) == 0 ? composerStartRestartGroup.changed(navBackStack) : composerStartRestartGroup.changedInstance(navBackStack)) ? 4 : 2);
        } else {
            i2 = i;
        }
        // The body is skipped only when the stack is known unchanged and the composer allows
        // skipping.
        if (!composerStartRestartGroup.shouldExecute((i2 & 3) != 2, i2 & 1)) {
            composerStartRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1115809609, i2, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.FaqColorModePage (FaqColorModePage.kt:42)");
            }
            boolean zBooleanValue = composerStartRestartGroup.consume(DarkThemeLocals.INSTANCE.getLocalUiUseDarkTheme()).booleanValue();
            // The back action is rebuilt only when the stack changed or nothing is remembered yet,
            // so BackHandler keeps the same callback across recompositions.
            boolean zChanged = (i2 & 0xe) == 4 || ((i2 & 8) != 0 && composerStartRestartGroup.changedInstance(navBackStack));
            Object objRememberedValue = composerStartRestartGroup.rememberedValue();
            if (zChanged || objRememberedValue == Composer.Companion.getEmpty()) {
                objRememberedValue = new BackStackAction(navBackStack, 1);
                composerStartRestartGroup.updateRememberedValue(objRememberedValue);
            }
            BackHandlerKt.BackHandler(false, (Function0) objRememberedValue, composerStartRestartGroup, 0, 1);
            // The first two flags are true only when the dark theme is off.
            SystemBarConfigKt.applySystemBarConfig(!zBooleanValue, !zBooleanValue, false, composerStartRestartGroup, 0, 4);
            // The background colour comes from the current palette; the top bar is a remembered
            // lambda over FaqPageActions mode 0, and the content is the themed lambda built from
            // the dark-theme flag.
            com.zb.sph.zaobaochina.core.compose.JavaScaffold.Scaffold_TvnljyQ(null, (Function2) ComposableLambdaKt.rememberComposableLambda(1366841467, true, new FaqPageActions(navBackStack, 0), composerStartRestartGroup, 54), null, null, null, 0, composerStartRestartGroup.consume(ColorPaletteLocals.INSTANCE.getLocalColorPallet()).getBackground(), 0L, null,
                    (Function3) ThemedContentLambdaKt.asComposableLambda(new ThemedContentLambda(zBooleanValue, 1)), composerStartRestartGroup, 805306416, 445);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            // The scope reruns this page through ScreenComposableDispatch mode 5 with the original
            // flags, not the adjusted mask.
            scopeUpdateScopeEndRestartGroup.updateScope(new ScreenComposableDispatch(navBackStack, i, 5));
        }
    }
}
