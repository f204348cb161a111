/*
 * Renders the font-setting FAQ page as a restartable composable. The page reads the dark-theme
 * flag from a composition local and remembers a back action tied to the back stack. It registers
 * that action with the system back handler and sets the system bar appearance. It then draws a
 * Scaffold whose top bar comes from FaqPageActions and whose content comes from
 * ThemedContentLambda. When backStack is unchanged the body is skipped, and
 * ScreenComposableDispatch re-invokes the page with the same arguments on recomposition.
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
import app.theme.ThemeColors;
import app.theme.DarkThemeLocals;

public abstract class FaqFontSettingPageKt {

    public static final void FaqFontSettingPage(NavBackStack backStack, Composer composer, int $changed) {
        // The restart group lets Compose re-run this function alone when something it read
        // changes.
        Composer $composer = composer.startRestartGroup(-879762367);
        int $dirty;
        // When the caller's flags do not already say whether backStack changed, the page compares
        // it itself. Bit 8 selects an instance comparison over equality, and the result is
        // recorded as 4 (changed) or 2 (same). For example, with $changed of 0 and a new back
        // stack, $dirty becomes 4.
        if (($changed & 6) == 0) {
            $dirty = (((8 & $changed) == 0 ? $composer.changed(backStack) : $composer.changedInstance(backStack)) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // The body runs unless the low bits equal 2, which means the argument is known to be
        // unchanged and the page may skip.
        if ($composer.shouldExecute(($dirty & 3) != 2, $dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-879762367, $dirty, -1, "com.zb.sph.zaobaochina.ui.page.mine.faq.FaqFontSettingPage (FaqFontSettingPage.kt:41)");
            }
            boolean booleanValue = $composer.consume(DarkThemeLocals.INSTANCE.getLocalUiUseDarkTheme());
            // The remembered back action is rebuilt only when the back stack argument changed
            boolean changedInstance = ($dirty & 14) == 4 || ((8 & $dirty) != 0 && $composer.changedInstance(backStack));
            // On first composition the slot holds the Empty marker, so the action is created at
            // least once.
            Object navigateBack = $composer.rememberedValue();
            if (changedInstance || navigateBack == Composer.Companion.getEmpty()) {
                navigateBack = new BackStackAction(backStack, 7);
                $composer.updateRememberedValue(navigateBack);
            }
            // The trailing mask 1 tells BackHandler to use its own default for the first argument
            // instead of the false passed here.
            BackHandlerKt.BackHandler(false, (Function0) navigateBack, $composer, 0, 1);
            // Both flags are the inverse of the theme flag, so in light theme both are true and in
            // dark theme both are false.
            boolean isDarkTheme = !booleanValue;
            boolean useDarkIcons = !booleanValue;
            SystemBarConfigKt.applySystemBarConfig(isDarkTheme, useDarkIcons, false, $composer, 0, 4);
            // The page background colour comes from the current colour palette. The top-bar lambda
            // is remembered under a fixed key, so it is not rebuilt on every recomposition.
            com.zb.sph.zaobaochina.core.compose.JavaScaffold.Scaffold_TvnljyQ(null,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(1427939845, true, new FaqPageActions(backStack, 2), $composer, 54),
                    null, null, null, 0,
                    $composer.consume(ColorPaletteLocals.INSTANCE.getLocalColorPallet()).getPageBackground(),
                    0L, null,
                    (Function3) ThemedContentLambdaKt.asComposableLambda(new ThemedContentLambda(booleanValue, 2)),
                    $composer, 805306416, 445);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing inside read state. Otherwise the scope is told
        // how to call this page again with the same backStack and flags.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ScreenComposableDispatch(backStack, $changed, 7));
        }
    }
}
