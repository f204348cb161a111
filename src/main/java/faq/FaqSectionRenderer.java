package faq;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import header.FaqSectionRendererKt;
import kotlin.jvm.functions.Function0;

/**
 * Entry for compiled-Compose Java callers of the page title bar (header.FaqSectionRenderer): they
 * pass the changed flags and the default mask first.
 */
public final class FaqSectionRenderer {
    private FaqSectionRenderer() {
    }

    public static void render(int changed, int defaults, Composer composer, Modifier modifier, String title, Function0 onBack) {
        FaqSectionRendererKt.FaqSectionRenderer(modifier, title, onBack, composer, changed, defaults);
    }
}
