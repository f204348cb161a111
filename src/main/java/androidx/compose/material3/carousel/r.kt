/*
 * A three-way Function1 selected by `a`. Selector 0 passes `c`, `b` and the scope to StrategyKt.b.
 * Selector 1 draws content with a top divider `b` pixels thick. Any other selector stores the
 * first text line's height less `b` in a float state.
 */
package androidx.compose.material3.carousel

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.TextLayoutResult
import app.theme.ThemeColors

/**
 * The primary constructor order is b, a, c.
 */
class r(
    @JvmField val b: Float,
    @JvmField val a: Int,
    @JvmField val c: Any?,
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (a) {
            0 -> {
                return StrategyKt.b(
                    c as KeylineList?,
                    b,
                    p1 as KeylineListScope
                )
            }

            1 -> {
                val colors = c as ThemeColors
                val contentDrawScope = p1 as ContentDrawScope
                // The content is drawn first, so the divider paints over it.
                contentDrawScope.drawContent()
                // The line runs along the top edge from x 0 to the full width, so a width of 360
                // gives (0,0) to (360,0).
                contentDrawScope.drawLine(
                    colors.divider,
                    Offset.Zero,
                    Offset(contentDrawScope.size.width, 0f),
                    b
                )
                return Unit
            }

            else -> {
                val heightState = c as MutableFloatState
                val layoutResult = p1 as TextLayoutResult
                // With no lines, the state is left unchanged.
                if (layoutResult.lineCount > 0) {
                    val lineTop = layoutResult.getLineTop(0)
                    // With a top of 2, a bottom of 26 and `b` of 4, the state becomes 20.
                    heightState.floatValue = layoutResult.getLineBottom(0) - lineTop - b
                }
                return Unit
            }
        }
    }

    /**
     * Fixes the selector at 2, the text-height branch.
     */
    constructor(c: MutableFloatState, b: Float) : this(
        b, 2, c
    )
}
