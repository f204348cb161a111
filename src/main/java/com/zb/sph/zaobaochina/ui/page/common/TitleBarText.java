/*
 * Draws a centred title bar heading with ZbText, in the theme's title text colour, using Header3
 * when useLargeHeader is set and Header2 otherwise. The variant picks one of two near-identical
 * bodies, and each labels its trace events with a different title bar composable. The two bodies
 * differ only in one int argument to ZbText, 1 versus 0, and in the flag and mask values they
 * pass.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.style.TextAlign;

import app.theme.ColorPaletteLocals;
import app.theme.ThemeColors;

import com.sg.selsadex.zb.theme.font.TypographyType;
import com.cyletor.theme.ui.base.ZbTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TitleBarText
implements Function2 {
    public final boolean useLargeHeader;
    public final String title;
    public final int variant;

    /**
     * Arguments arrive as variant, title, flag, so callers must keep that order even though the
     * fields are declared differently.
     */
    public TitleBarText(int n2, String string2, boolean bl) {
        this.variant = n2;
        this.useLargeHeader = bl;
        this.title = string2;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        if (this.variant != 0) {
            Composer composer = (Composer)object;
            int num = (Integer)object2;
            // The body runs unless the composer may skip. When num is 2, (num & 3) != 2 is false
            // and the composer can jump to the group end; when num is 0 or 3, the body runs.
            if (composer.shouldExecute((num & 3) != 2, num & 1)) {
                // Trace events are only emitted while tracing is in progress, and each start is
                // paired with the end after the ZbText call.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1203199507, num, (int)-1, (String)"com.zb.sph.zaobaochina.ui.widget.titlebar.AppAutoScrollTitleBar.<anonymous>.<anonymous> (AppAutoScrollTitleBar.kt:49)");
                }
                int center2 = com.zb.sph.zaobaochina.core.compose.JavaTextAlign.getCenter_e0LSkKk();
                // The colour is read from the theme composition local on every run, so a theme
                // change reaches the title when it is composed again.
                long u2 = ((ThemeColors)composer.consume(ColorPaletteLocals.getLocalColorPallet())).getTitleTextColor();
                TypographyType typographyType = this.useLargeHeader != false ? TypographyType.Header3 : TypographyType.Header2;
                String string2 = this.title;
                TextAlign textAlign = com.zb.sph.zaobaochina.core.compose.JavaTextAlign.box_impl(center2);
                // This variant passes 1 where the other passes 0, and it uses its own flag and
                // mask values for ZbText.
                ZbTextKt.ZbText(null, typographyType, null, string2, u2, 0, false, 1, 0, null, 0L, textAlign, null, 0L, 0L, null, null, (Composer)composer, (int)12582912, (int)0, (int)515941);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        Composer composer = (Composer)object;
        int n3 = (Integer)object2;
        // Same skip rule as the other branch: a num of 2 lets the composer skip to the group end.
        if (composer.shouldExecute((n3 & 3) != 2, n3 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1547723092, n3, (int)-1, (String)"com.zb.sph.zaobaochina.ui.page.common.WebPageTitleBar.<anonymous>.<anonymous> (WebPage.kt:426)");
            }
            int center3 = com.zb.sph.zaobaochina.core.compose.JavaTextAlign.getCenter_e0LSkKk();
            long u = ((ThemeColors)composer.consume(ColorPaletteLocals.getLocalColorPallet())).getTitleTextColor();
            // Same typography choice as the other branch: Header3 for a large header, Header2
            // otherwise.
            TypographyType typographyType = this.useLargeHeader != false ? TypographyType.Header3 : TypographyType.Header2;
            String string3 = this.title;
            TextAlign textAlign2 = com.zb.sph.zaobaochina.core.compose.JavaTextAlign.box_impl(center3);
            ZbTextKt.ZbText(null, typographyType, null, string3, u, 0, false, 0, 0, null, 0L, textAlign2, null, 0L, 0L, null, null, (Composer)composer, (int)0, (int)0, (int)516069);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
