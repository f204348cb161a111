/*
 * Wraps Compose content: invoke reads the Composer and an int of change flags from its two
 * arguments, then branches on variant. Variants 0 and 1 have the same shape. They differ only in
 * the trace key, the trace label and the int passed with content to c_2.D, and both return Unit.
 * Any other variant hands the composer, flags and content to
 * DefaultPreviewerKt.defaultPreviewContent and returns its result.
 */
package app.compose.preview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.sg.selsadex.zb.vote.view.preview.DefaultPreviewerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Shared composable lambda; the variant selects which body wraps the given content.
public final class PreviewLambda implements Function2 {
    /**
     * Read only in invoke; every value other than 0 and 1 takes the default branch.
     */
    public final int variant;
    public final Function2 content;

    public PreviewLambda(int i, Function2 function2) {
        this.variant = i;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int selected = this.variant;
        Composer composer = (Composer) o;
        int intValue = (Integer) o1;
        switch (selected) {
            case 0:
                // The first argument is false only when the two low flag bits equal 2. Flags 6
                // give 6 & 3 = 2 and pass false, while flags 7 give 3 and pass true. A false
                // result from shouldExecute sends control to skipToGroupEnd instead of the body.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1225126586, intValue, -1,
                                "com.sg.selsadex.zb.theme.DefaultPreview.<anonymous> (Previewer.kt:30)");
                    }
                    if (androidx.compose.animation.c_2.D(composer, 0, this.content)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1697394705, intValue, -1,
                                "com.zb.sph.zaobaochina.ui.page.common.AlertMessageDialog.<anonymous> (AlertMessageDialog.kt:193)");
                    }
                    if (androidx.compose.animation.c_2.D(composer, 6, this.content)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                return DefaultPreviewerKt.defaultPreviewContent(composer, intValue, this.content);
        }
    }
}
