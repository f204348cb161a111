package highlight

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle

/** Highlights search words inside a text that an AnnotatedString builder already holds. */
object KeywordHighlighter {
    /**
     * Applies [style] to every occurrence of each non-empty keyword in [text] (letters compared
     * without case). [text] must be what the builder holds from offset 0, as the suggestion rows
     * append the headline first.
     */
    fun AnnotatedString.Builder.appendHighlighted(text: String, keywords: List<String>, style: SpanStyle) {
        keywords.filter { it.isNotEmpty() }.forEach { word ->
            var start = text.indexOf(word, ignoreCase = true)
            while (start >= 0) {
                addStyle(style, start, start + word.length)
                start = text.indexOf(word, start + word.length, ignoreCase = true)
            }
        }
    }
}
