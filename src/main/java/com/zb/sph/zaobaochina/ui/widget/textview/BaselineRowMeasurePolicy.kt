package com.zb.sph.zaobaochina.ui.widget.textview

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import dimens.Dimens
import kotlin.math.roundToInt

/**
 * Measure policy that places the first and third children side by side, aligning each one's
 * first baseline to [baselineOffset] (or 4/5 of its height when it has no baseline).
 * The second child is measured but not placed.
 */
class BaselineRowMeasurePolicy(
    private val baselineOffset: Float,
    private val dimens: Dimens,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        // Children get unbounded height so they measure at natural size; the row's own height is
        // always constraints.maxHeight.
        val childConstraints = constraints.copy(minWidth = 0, minHeight = 0, maxHeight = Int.MAX_VALUE)
        // At least three children are required, or indexing placeables[2] throws.
        val placeables = measurables.map { it.measure(childConstraints) }
        val textPlaceables = placeables[0]
        val iconPlaceables = placeables[2]
        val articleGap = dimens.textIconGap.roundToPx()
        val layoutWidth = textPlaceables.width + articleGap + iconPlaceables.width
        val baseLine = baselineOffset.roundToInt()
        // Shifts the text so its first baseline lands on baseLine; without a baseline, 4/5 of its
        // height is used. E.g. baseLine 20px, height 25px: y = 20 - 20 = 0.
        val articleY = textPlaceables[FirstBaseline].takeIf { it != AlignmentLine.Unspecified }
            ?.let { txtBaseline -> baseLine - txtBaseline } ?: (baseLine - textPlaceables.height * 4 / 5)
        val iconY = iconPlaceables[FirstBaseline].takeIf { it != AlignmentLine.Unspecified }
            ?.let { iconBaseline -> baseLine - iconBaseline } ?: (baseLine - iconPlaceables.height * 4 / 5)

        return layout(layoutWidth, constraints.maxHeight) {
            textPlaceables.placeRelative(0, articleY)
            iconPlaceables.placeRelative(textPlaceables.width + articleGap, iconY)
        }
    }
}
