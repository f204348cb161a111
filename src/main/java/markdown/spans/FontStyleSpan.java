/*
 * A text span that restyles text by an integer code, applying the same change to the drawing paint
 * and the measuring paint so that layout matches what is drawn.
 */
package markdown.spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class FontStyleSpan extends MetricAffectingSpan {
    public final int style;

    public FontStyleSpan(int style) {
        this.style = style;
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        // 0 slants glyphs with a skew of -0.25 and 1 turns on fake bold; 2 and any other value
        // shrink text to three quarters and then shift the baseline by half the reduced ascent,
        // which is negative. If the reduced ascent is -24, case 2 adds 12, lowering the text, and
        // the default adds -12, raising it.
        switch (style) {
            case 0:
                textPaint.setTextSkewX(-0.25f);
                break;
            case 1:
                textPaint.setFakeBoldText(true);
                break;
            case 2:
                textPaint.setTextSize(textPaint.getTextSize() * 0.75f);
                textPaint.baselineShift -= (int) (textPaint.ascent() / 2.0f);
                break;
            default:
                textPaint.setTextSize(textPaint.getTextSize() * 0.75f);
                textPaint.baselineShift += (int) (textPaint.ascent() / 2.0f);
                break;
        }
    }

    /**
     * Must stay identical to updateDrawState, or measured widths and line heights would not match
     * the drawn text.
     */
    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        switch (style) {
            case 0:
                textPaint.setTextSkewX(-0.25f);
                return;
            case 1:
                textPaint.setFakeBoldText(true);
                return;
            case 2:
                textPaint.setTextSize(textPaint.getTextSize() * 0.75f);
                textPaint.baselineShift -= (int) (textPaint.ascent() / 2.0f);
                return;
            default:
                textPaint.setTextSize(textPaint.getTextSize() * 0.75f);
                textPaint.baselineShift += (int) (textPaint.ascent() / 2.0f);
                return;
        }
    }
}
