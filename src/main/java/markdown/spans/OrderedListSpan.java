/*
 * A leading-margin span that draws a list item's number right-aligned in the margin, widening the
 * margin when the number is wider than the theme's block margin. The width is kept in a field that
 * both drawing and updateMargins set and that getLeadingMargin reads.
 */
package markdown.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.style.LeadingMarginSpan;
import android.widget.TextView;

import coil3.network.o;

public final class OrderedListSpan implements LeadingMarginSpan {
    private final Paint paint = ButtonConstraintBlock.createPaint();
    private final io.noties.markwon.core.d theme;
    private final String number;
    private int margin;

    public OrderedListSpan(io.noties.markwon.core.d theme, String number) {
        this.theme = theme;
        this.number = number;
    }

    /**
     * Measures each span's number with the view's paint, rounded to nearest, so the margin already
     * fits before the first draw; a width of 23.6 px gives 24.
     */
    public static void updateMargins(TextView textView, SpannableStringBuilder spannableStringBuilder) {
        int length = spannableStringBuilder.length();
        OrderedListSpan[] spans = spannableStringBuilder.getSpans(0, length, OrderedListSpan.class);
        if (spans != null) {
            Paint paint = textView.getPaint();
            for (OrderedListSpan span : spans) {
                span.margin = (int) (paint.measureText(span.number) + 0.5f);
            }
        }
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int y, int baseline, int bottom, CharSequence charSequence, int start, int end, boolean first, Layout layout) {
        // Draws only on the item's first line, and only when o.i returns true for this span at
        // start.
        if (first && o.i(charSequence, this, start)) {
            this.paint.set(paint);
            theme.h(this.paint);
            int measureText = (int) (this.paint.measureText(number) + 0.5f);
            int j = theme.j();
            // A number wider than the theme margin widens the margin to fit it; otherwise margin
            // drops to 0 and getLeadingMargin falls back to the theme value. Theme 40 with a 52 px
            // number gives 52.
            if (measureText > j) {
                margin = measureText;
                j = measureText;
            } else {
                margin = 0;
            }
            int x2 = x;
            // Right-aligns the number against the margin edge: dir 1, x 0, j 40 and a 24 px number
            // draw at 16; with dir -1, j + j*dir is 0, so it draws at x - 24.
            if (dir > 0) {
                x2 += (j * dir) - measureText;
            } else {
                x2 += j + (j * dir) - measureText;
            }
            canvas.drawText(number, x2, baseline, this.paint);
        }
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return Math.max(margin, theme.j());
    }
}
