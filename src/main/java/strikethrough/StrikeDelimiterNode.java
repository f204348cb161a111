/*
 * Inline node that StrikeDelimiterProcessor fills with the nodes found between a pair of tilde
 * runs.
 */
package strikethrough;

import nodes.InlineExtensionNode;

public class StrikeDelimiterNode extends InlineExtensionNode {
    private static final String DELIMITER = "~~";
}
