/*
 * Holds title bar composable lambdas, each built once when the class loads by
 * composableLambdaInstance with a fixed key. renderLeading and renderTrailing each draw a
 * TitleBarItem in the current theme's title bar color and place leadingContent or trailingContent
 * as its slot. Both skip their body when the change mask and the composer allow it, and they wrap
 * the drawing in trace events only while tracing runs. getRowContent hands out rowContent.
 */
package com.cyletor.theme.ui.base;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.Dp;

import com.sg.selsadex.zb.audio_player.ComposeLambdaDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

import app.theme.ColorPaletteLocals;
import app.theme.ThemeColors;

public final class TitleBarComposables {
    public static final TitleBarComposables INSTANCE = new TitleBarComposables();
    private static Function4<RowScope, Dp, Composer, Integer, Unit> rowContent = (Function4<RowScope, Dp, Composer, Integer, Unit>) (Function4) ComposableLambdaKt.composableLambdaInstance(544984112,
            false, new androidx.compose.foundation.text.selection.k(2));
    private static Function3<BoxScope, Composer, Integer, Unit> leadingContent = (Function3<BoxScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(525423145,
            false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(6));
    /**
     * Its key equals the one renderLeading traces with, as trailingComposable's key equals
     * renderTrailing's.
     */
    private static Function2<Composer, Integer, Unit> leadingComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(2129658650,
            false, new ComposeLambdaDispatcher(7));
    private static Function3<BoxScope, Composer, Integer, Unit> trailingContent = (Function3<BoxScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(1544594303,
            false, new androidx.compose.foundation.contextmenu.ComposableSingletonLambda(7));
    private static Function2<Composer, Integer, Unit> trailingComposable = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-263712594,
            false, new ComposeLambdaDispatcher(8));

    /**
     * Draws the trailing title bar item; it runs inside a composition with the caller's change
     * mask.
     */
    public static Unit renderTrailing(Composer composer, int changed) {
        // The first argument is false only when the two low bits of changed are 2, e.g. changed 2
        // gives false and changed 3 gives true; if shouldExecute returns false, skipToGroupEnd
        // keeps the group's earlier output.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace start and end are paired only while tracing is active, so the drawing itself
            // runs either way.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-263712594, changed, -1,
                        "com.sg.selsadex.zb.theme.ui.base.ComposableSingletons$ZbTitleBarKt.lambda$-263712594.<anonymous> (ZbTitleBar.kt:238)");
            }
            // The call differs from renderLeading's in the second argument, true here, in the slot
            // content and in the first and last masks.
            TitleBarItemKt.TitleBarItem(null, true, false, null,
                    ((ThemeColors) composer.consume(ColorPaletteLocals.getLocalThemeColors())).getTitleBarColor(), null,
                    null, false, 0L, true, null, trailingContent, null, composer, 805306416, 48, 5613);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Draws the leading title bar item under the same skip and trace rules as renderTrailing.
     */
    public static Unit renderLeading(Composer composer, int changed) {
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(2129658650, changed, -1,
                        "com.sg.selsadex.zb.theme.ui.base.ComposableSingletons$ZbTitleBarKt.lambda$2129658650.<anonymous> (ZbTitleBar.kt:218)");
            }
            TitleBarItemKt.TitleBarItem(null, false, false, null,
                    ((ThemeColors) composer.consume(ColorPaletteLocals.getLocalThemeColors())).getTitleBarColor(), null,
                    null, false, 0L, true, null, leadingContent, null, composer, 805306368, 48, 5615);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Returns the rowContent lambda built at class load, the same object on every call.
     */
    public static Function4 getRowContent() {
        return rowContent;
    }
}
