/*
 * Inline node holding the literal text of a highlight; HighlightPlugin and HighlightRenderer
 * select their handling by this class.
 */
package app.markdown.highlight;

import nodes.InlineExtensionNode;

public final class HighlightNode extends InlineExtensionNode {
    public static final int $stable = 0;
    private static final String DELIMITER = "==";
    public static final CapturedComposeLambda Companion = new CapturedComposeLambda();
    /**
     * Assigned once in the constructor and never reassigned afterwards.
     */
    private final String textLiteral;

    public HighlightNode(String textLiteral) {
        this.textLiteral = textLiteral;
    }
}
