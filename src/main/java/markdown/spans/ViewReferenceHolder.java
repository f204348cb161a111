/*
 * A span holding a weak link to a TextView, so code that has only the Spanned text can reach the
 * view without keeping it alive.
 */
package markdown.spans;

import android.text.Spanned;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public final class ViewReferenceHolder {
    private final WeakReference<TextView> reference;

    public ViewReferenceHolder(TextView textView) {
        reference = new WeakReference<>(textView);
    }

    public static TextView getView(Spanned spanned) {
        TextView textView;
        // Only the first holder is consulted; the result is null when none is attached or the view
        // was collected.
        ViewReferenceHolder[] spans = spanned.getSpans(0, spanned.length(), ViewReferenceHolder.class);
        if (spans != null && spans.length > 0 && (textView = spans[0].reference.get()) != null) {
            return textView;
        }
        return null;
    }
}
