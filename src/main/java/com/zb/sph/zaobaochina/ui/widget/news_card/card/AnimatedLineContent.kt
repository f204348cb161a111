/*
 * Draws the video progress bar inside an animated visibility block, using the theme colors and the
 * current values of two float states. The states are read on each call, so the bar shows the
 * latest progress.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.theme.ThemeColors
import com.zb.sph.zaobaochina.core.compose.composeWith

class AnimatedLineContent(
    val colors: ThemeColors,
    val fromProgress: MutableFloatState,
    val toProgress: MutableFloatState
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    /**
     * The visibility scope is not used. The changed flags only go to the trace start event.
     */
    override fun invoke(viewRef: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(
                -954466503, changed, -1,
                "com.zb.sph.zaobaochina.ui.widget.news_card.card.GraphicVideoCardView.<anonymous>.<anonymous>.<anonymous> (GraphicVideoCardView.kt:535)"
            )
        }
        composeWith(composer) {
            VideoProgressBar(fromProgress.floatValue, toProgress.floatValue, colors)
        }
        // The end event is guarded the same way as the start event.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        return
    }
}
