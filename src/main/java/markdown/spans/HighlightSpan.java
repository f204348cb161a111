/*
 * A span that applies the theme's paint settings for both measuring and drawing, and when drawing
 * also sets the text background color that the theme returns for the paint.
 */
package markdown.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class HighlightSpan extends MetricAffectingSpan {
    private final io.noties.markwon.core.d theme;

    public HighlightSpan(io.noties.markwon.core.d theme) {
        this.theme = theme;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        theme.c(textPaint);
        textPaint.bgColor = theme.m(textPaint);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        theme.c(textPaint);
    }
}
