/*
 * A span holding a weak link to a StaticLayout, so code that has only the Spanned text can find
 * its layout without the span keeping the layout alive.
 */
package markdown.spans;

import android.text.Layout;
import android.text.Spanned;
import android.text.StaticLayout;

import java.lang.ref.WeakReference;

public final class LayoutReferenceHolder {
    private final WeakReference<Layout> reference;

    public LayoutReferenceHolder(StaticLayout staticLayout) {
        reference = new WeakReference<>(staticLayout);
    }

    public static Layout getLayout(Spanned spanned) {
        Layout layout;
        // Only the first holder is consulted; the result is null when none is attached or its
        // layout was collected.
        LayoutReferenceHolder[] spans = spanned.getSpans(0, spanned.length(), LayoutReferenceHolder.class);
        if (spans != null && spans.length > 0 && (layout = spans[0].reference.get()) != null) {
            return layout;
        }
        return null;
    }
}
