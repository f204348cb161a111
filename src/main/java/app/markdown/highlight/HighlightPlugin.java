/*
 * Wires highlight support into three hooks. g hands a set built by SetsKt.f from a new
 * HighlightParserExtension to the parser builder's h. h passes HighlightNode.class with a
 * MarkdownSpanFactory built with 2 to the span factory's b. j passes HighlightNode.class with the
 * shared HighlightRenderer to the visitor builder's b.
 */
package app.markdown.highlight;

import io.noties.markwon.k;
import io.noties.markwon.s;

import app.markdown.factory.MarkdownSpanFactory;

import kotlin.collections.SetsKt;

import org.commonmark.parser.d;

public final class HighlightPlugin extends io.noties.markwon.a_2 {
    public static final int $stable = 0;

    @Override
    public final void g(d parserBuilder) {
        HighlightParserExtension.Companion.getClass();
        parserBuilder.h((Iterable) SetsKt.f(new HighlightParserExtension()));
    }

    @Override
    public final void h(k spansFactory) {
        spansFactory.b(HighlightNode.class, new MarkdownSpanFactory(2));
    }

    @Override
    public final void j(s visitorBuilder) {
        visitorBuilder.b(HighlightNode.class, HighlightRenderer.INSTANCE);
    }
}
