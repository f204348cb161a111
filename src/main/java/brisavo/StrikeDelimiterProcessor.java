/*
 * Delimiter handler for strikethrough runs of '~': both ends use that character, and a run must be
 * at least two long. getDelimiterUse takes two from each side only when both runs reach two.
 * process gathers the siblings between opener and closer as children of a new StrikeDelimiterNode,
 * which it gives to opener.insertAfter.
 */
package brisavo;

import delimiters.DelimiterHandler;

import nodes.MarkdownNode;
import nodes.TextNode;

import org.commonmark.internal.f;

import strikethrough.StrikeDelimiterNode;

public final class StrikeDelimiterProcessor implements DelimiterHandler {
    @Override
    public final char getOpeningCharacter() {
        return '~';
    }

    @Override
    public final int getDelimiterUse(f opener, f closer) {
        // Opener 3 with closer 2 yields 2; an opener or closer of length 1 yields 0.
        if (opener.length >= 2 && closer.length >= 2) {
            return 2;
        }
        return 0;
    }

    @Override
    public final int getMinLength() {
        return 2;
    }

    @Override
    public final char getClosingCharacter() {
        return '~';
    }

    @Override
    public final void process(TextNode opener, TextNode closer, int i) {
        StrikeDelimiterNode strikeDelimiterNode = new StrikeDelimiterNode();
        MarkdownNode next = opener.getNext();
        while (next != null && next != closer) {
            // The next sibling is read before appendChild, so the walk keeps the sibling order
            // from before the node is moved. The loop also ends at null if closer is never
            // reached.
            MarkdownNode next2 = next.getNext();
            strikeDelimiterNode.appendChild(next);
            next = next2;
        }
        opener.insertAfter(strikeDelimiterNode);
    }
}
