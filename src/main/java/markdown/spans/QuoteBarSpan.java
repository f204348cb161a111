/*
 * A leading-margin span that fills a quote bar using the theme's paint and reserves the theme's
 * block margin width.
 */
package markdown.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public final class QuoteBarSpan implements LeadingMarginSpan {
    private final Rect rect = ButtonConstraintBlock.createRect();
    private final Paint paint = ButtonConstraintBlock.createPaint();
    private final io.noties.markwon.core.d theme;

    public QuoteBarSpan(io.noties.markwon.core.d theme) {
        this.theme = theme;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence charSequence, int start, int end, boolean first, Layout layout) {
        int minWidth = theme.k();
        // Copies the incoming paint before theming it, so the theme changes go to this span's own
        // paint object.
        this.paint.set(paint);
        theme.a(this.paint);
        // The bar runs from x + dir*k to x + 2*dir*k, ordered by min and max so the rect is valid
        // in either direction; x 0 and k 4 give 4 to 8 for dir 1 and -8 to -4 for dir -1.
        int offset = dir * minWidth;
        int x2 = x + offset;
        int x3 = x2 + offset;
        int min = Math.min(x2, x3);
        int max = Math.max(x2, x3);
        this.rect.set(min, top, max, bottom);
        canvas.drawRect(this.rect, this.paint);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return theme.j();
    }
}
