/*
 * Composable that draws a guide overlay on a Canvas. It compares each argument with the previous
 * composition to build a dirty mask, skips the body when nothing changed, and otherwise reuses or
 * rebuilds a remembered draw block capturing guideType, color and the mask color. At the end it
 * registers ZbGuideViewRestartLambda so Compose can call it again with the same arguments.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb;

import androidx.compose.foundation.CanvasKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;

import kotlin.jvm.functions.Function1;

public abstract class ZbGuideViewKt {
    public static final void ZbGuideView(Modifier modifier, long maskColor, long color, NoneType guideType, Composer composer, int changed) {
        Composer restartComposer = composer.startRestartGroup(-1218965780);
        // Each parameter owns a 3-bit changed slot: modifier 0xe, maskColor 0x70, color 0x380,
        // guideType 0x1c00.
        int dirty = (changed & 6) == 0 ? (restartComposer.changed(modifier) ? 4 : 2) | changed : changed;
        // A zero slot in changed means the caller did not know, so the value is compared here: for
        // maskColor a change sets 32 (2 shifted into 0x70) and no change sets 16.
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changed(maskColor) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(color) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            // For guideType, bit 0x1000 chooses changedInstance, an identity check, over changed,
            // an equality check.
            dirty |= ((changed & 0x1000) == 0 ? restartComposer.changed(guideType) : restartComposer.changedInstance(guideType)) ? 2048 : 1024;
        }
        // Both branches set it to maskColor, so the restart lambda always receives the same mask
        // color it was given.
        long resolvedMaskColor;
        // Mask 0x493 keeps each slot's 'same' bit plus bit 0; the result is 1170 (2+16+128+1024)
        // only when every argument reads unchanged and bit 0 is clear, which lets the body be
        // skipped.
        if (restartComposer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            // Semi-transparent black overlay
            long overlayColor = ColorKt.Color(2281701376L);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1218965780, dirty, -1,
                        "com.zb.sph.zaobaochina.core.ui.widget.zb.ZbGuideView (ZbGuideView.kt:99)");
            }
            // The block is rebuilt when guideType's slot reads 2048 or its instance changed, color
            // reads 256, or maskColor reads 32; modifier is left out because it goes straight to
            // Canvas.
            boolean invalid = ((dirty & 0x1c00) == 2048 || ((dirty & 0x1000) != 0 && restartComposer.changedInstance(guideType)))
                    | (dirty & 0x380) == 256 | (dirty & 0x70) == 32;
            Object remembered = restartComposer.rememberedValue();
            Object drawBlock;
            resolvedMaskColor = maskColor;
            // An empty remembered slot means the first composition, so a block is created even
            // when nothing is flagged as changed.
            if (!invalid && remembered != Composer.Companion.getEmpty()) {
                drawBlock = remembered;
            } else {
                // The draw block captures guideType, color and the mask color. It is remembered
                // so later compositions reuse it until it is invalidated.
                drawBlock = new androidx.compose.foundation.text.b_2(guideType, color, resolvedMaskColor);
                restartComposer.updateRememberedValue(drawBlock);
            }
            // Only modifier's bits (0xe) are forwarded, since it is the one argument Canvas takes
            // from here besides the draw block.
            CanvasKt.Canvas(modifier, (Function1) drawBlock, restartComposer, dirty & 0xe);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // A skipped composition keeps the content already emitted for this group.
            restartComposer.skipToGroupEnd();
            resolvedMaskColor = maskColor;
        }
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        // A null scope leaves nothing to register; otherwise the lambda re-enters with the
        // original changed flags.
        if (scope != null) {
            scope.updateScope(new ZbGuideViewRestartLambda(modifier, resolvedMaskColor, color, guideType, changed));
        }
    }
}
