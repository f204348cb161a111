/*
 * Treats runs of at least two '=' characters as opening and closing delimiters, and gathers what
 * lies between a matched pair into a HighlightNode.
 */
package app.markdown.highlight

import h7.y_2
import j7.a_2
import org.commonmark.internal.f

class HighlightDelimiterProcessor : a_2 {
    private val openingCharacter: Char = '='
    private val closingCharacter: Char = '='
    private val minLength: Int = 2

    override fun c(): Char {
        return openingCharacter
    }

    override fun a(): Char {
        return closingCharacter
    }

    override fun b(): Int {
        return minLength
    }

    // Moves every node between the delimiters into a highlight node placed after the opener
    override fun d(opener: y_2, closer: y_2, delimiterUse: Int) {
        val highlightNode = HighlightNode(opener.m())
        var next = opener.e()
        while (next != null && next !== closer) {
            // The following value is saved before highlightNode.b takes the current one, and the
            // walk stops at null or when it reaches closer by identity.
            val tmp = next.e()
            highlightNode.b(next)
            next = tmp
        }
        opener.h(highlightNode)
    }

    override fun e(opener: f, closer: f): Int {
        // Runs of 3 and 2 use 2 characters each, while a run of 1 on either side returns 0.
        if (opener.length >= this.minLength && closer.length >= this.minLength) {
            return this.minLength
        }
        return 0
    }
}
