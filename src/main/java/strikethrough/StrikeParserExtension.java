/*
 * Parser extension whose kind chooses what it gives the builder: kind 0 passes a new
 * StrikeDelimiterProcessor to g, and any other kind passes a new ParserComponent to f.
 */
package strikethrough;

import extensions.MarkdownExtension;

import org.commonmark.parser.d;
import org.commonmark.parser.e;

import parsers.ParserComponent;
import brisavo.StrikeDelimiterProcessor;

public final class StrikeParserExtension implements e, MarkdownExtension {
    public final int kind;

    public StrikeParserExtension(int i) {
        this.kind = i;
    }

    @Override
    public final void a(d parserBuilder) {
        switch (this.kind) {
            case 0:
                parserBuilder.g(new StrikeDelimiterProcessor());
                break;
            default:
                parserBuilder.f(new ParserComponent());
                break;
        }
    }
}
