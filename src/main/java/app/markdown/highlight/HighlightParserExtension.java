/*
 * Parser extension whose a method gives a new ActionSheetDialog to the parser builder's g;
 * HighlightPlugin passes an instance of this class to the parser builder.
 */
package app.markdown.highlight;

import extensions.MarkdownExtension;

import org.commonmark.parser.d;
import org.commonmark.parser.e;

public final class HighlightParserExtension implements e, MarkdownExtension {
    public static final int $stable = 0;
    public static final DescriptionBelowTitleConstraintBlock Companion = new DescriptionBelowTitleConstraintBlock();

    @Override
    public final void a(d parserBuilder) {
        parserBuilder.g(new ActionSheetDialog());
    }
}
