/*
 * A span that restyles text through the theme and fills its lines with a background between the
 * margin position and the canvas edge; its leading margin width comes from theme.o.
 */
package markdown.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

public final class ThemedMarginSpan extends MetricAffectingSpan implements LeadingMarginSpan {
    private final io.noties.markwon.core.d theme;
    private final Rect rect = ButtonConstraintBlock.createRect();
    private final Paint paint = ButtonConstraintBlock.createPaint();

    public ThemedMarginSpan(io.noties.markwon.core.d theme) {
        this.theme = theme;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int y, int baseline, int y2, CharSequence charSequence, int start, int end, boolean first, Layout layout) {
        int x2;
        int width;
        // Fill style is set on every draw, and the color is taken from theme.n applied to the text
        // paint.
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(theme.n(paint));
        // For a positive dir the rect runs from x to the canvas width, otherwise from x minus the
        // canvas width up to x; a 500 px canvas with x 500 and dir -1 gives 0 to 500. Top and
        // bottom come from y and y2.
        if (dir > 0) {
            x2 = x;
            width = canvas.getWidth();
        } else {
            x2 = x - canvas.getWidth();
            width = x;
        }
        this.rect.set(x2, y, width, y2);
        canvas.drawRect(this.rect, this.paint);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return theme.o();
    }

    /**
     * Drawing and measuring apply the same theme.b so the layout matches the drawn text.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        theme.b(textPaint);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        theme.b(textPaint);
    }
}
