/*
 * A modifier node that draws a coil image painter and ties the painter's lifetime to the node's
 * attachment: on attach it gives the painter the node's coroutine scope and calls onRemembered, on
 * detach it calls onForgotten, and on reset it calls o with null. The other drawing settings are
 * passed to the base class.
 */
package compose.painter;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import coil3.compose.n_2;
import coil3.compose.u_2;

public final class PainterModifierNode extends ContentNodeBase {
    public static final int $stable = 8;
    private final n_2 painter;

    public PainterModifierNode(n_2 painter, Alignment alignment, ContentScale contentScale, float alpha, ColorFilter colorFilter, boolean remeasureOnPainterIntrinsicSizeChange, String contentDescription, u_2 requestProvider) {
        super(alignment, contentScale, alpha, colorFilter, remeasureOnPainterIntrinsicSizeChange, contentDescription, requestProvider);
        this.painter = painter;
    }

    public final n_2 getImagePainter() {
        return this.painter;
    }

    /**
     * Returns the same object as getImagePainter, typed as Painter for the base-class override.
     */
    @Override
    public final Painter getPainter() {
        return this.painter;
    }

    @Override
    public final void onAttach() {
        n_2 imagePainter = this.painter;
        // Assigned before onRemembered so the painter already holds the node's scope when that
        // call runs.
        imagePainter.scope = getCoroutineScope();
        imagePainter.onRemembered();
    }

    @Override
    public final void onDetach() {
        this.painter.onForgotten();
    }

    @Override
    public final void onReset() {
        this.painter.o(null);
    }
}
