/*
 * Handles a HighlightNode by taking a start value from visitor.D, calling visitor.z().a with
 * character 160 before and after visitor.J(node), then passing the node and that start to H.
 */
package app.markdown.highlight;

import io.noties.markwon.o;
import io.noties.markwon.t_2;

import nodes.MarkdownNode;

public final class HighlightRenderer implements o {
    public static final HighlightRenderer INSTANCE = new HighlightRenderer();

    @Override
    public final void a(t_2 visitor, MarkdownNode node) {
        HighlightNode highlightNode = (HighlightNode) node;
        int start = visitor.D();
        visitor.z().a((char) 160);
        visitor.J(highlightNode);
        visitor.z().a((char) 160);
        visitor.H(highlightNode, start);
    }
}
