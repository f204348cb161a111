@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package com.zb.sph.zaobaochina.core.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer2

/*
 * The app's compiled-Compose Java files call Compose members whose JVM names carry a value-class
 * hash (measure-3p2s80s, getWidth-impl ...), which Java source cannot name. They call them here
 * under the same names with '_' for '-'; each one forwards to the real member.
 */

/** Base of the Java measure policies: Compose calls measure, which hands the packed constraints on. */
abstract class JavaMeasurePolicy : MeasurePolicy {
    abstract fun measure_3p2s80s(measureScope: MeasureScope, list: List<Measurable>, constraints: Long): MeasureResult

    final override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        measure_3p2s80s(this, measurables, constraints.value)
}

/** IntSize packs width in the high 32 bits and height in the low 32 bits. */
object JavaIntSize {
    @JvmStatic
    fun getWidth_impl(packed: Long): Int = (packed shr 32).toInt()

    @JvmStatic
    fun getHeight_impl(packed: Long): Int = (packed and 0xFFFFFFFFL).toInt()
}

object JavaConstraints {
    @JvmStatic
    fun getMinWidth_impl(constraints: Long): Int = Constraints(constraints).minWidth

    @JvmStatic
    fun getMinHeight_impl(constraints: Long): Int = Constraints(constraints).minHeight
}

object JavaConstraintLayout {
    /** Measures the children with the constraint set; returns the layout size as a packed IntSize. */
    @JvmStatic
    fun performMeasure_DjhGOtQ(
        measurer: Measurer2,
        constraints: Long,
        layoutDirection: LayoutDirection,
        constraintSet: ConstraintSet,
        measurables: List<Measurable>,
        placeableMap: MutableMap<Measurable, Placeable>,
        optimizationLevel: Int,
    ): Long = measurer.performMeasure(
        Constraints(constraints), layoutDirection, constraintSet, measurables, placeableMap, optimizationLevel
    ).packedValue
}

/**
 * Runs [content] in the composition of [composer]. The compiled-Compose classes (restart lambdas,
 * composable-lambda bodies) are handed a Composer; they call source composables through this, since
 * Kotlin source cannot pass the Composer itself. A composable lambda's object is the compiled
 * (Composer, Int) -> Unit, with its own restart group.
 */
@Suppress("UNCHECKED_CAST")
fun composeWith(composer: androidx.compose.runtime.Composer, content: @androidx.compose.runtime.Composable () -> Unit) {
    (content as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
}

/**
 * [lambda] as the composable function type the caller names. A composable lambda object takes every
 * arity, but Kotlin's `as` to a function type checks the arity by the first FunctionN the object
 * implements (Function2) and throws; this unchecked cast leaves that check out.
 */
@Suppress("UNCHECKED_CAST")
fun <T> asComposable(lambda: Any?): T = lambda as T

/** Dp's JVM members: a Dp is its Float. */
object JavaDp {
    @JvmStatic
    fun constructor_impl(value: Float): Float = value

    @JvmStatic
    @JvmName("box_impl")
    fun box_impl(value: Float): androidx.compose.ui.unit.Dp = androidx.compose.ui.unit.Dp(value)

    @JvmStatic
    fun toString_impl(value: Float): String = androidx.compose.ui.unit.Dp(value).toString()

    @JvmStatic
    fun hashCode_impl(value: Float): Int = value.hashCode()
}

/** Color's JVM members: a Color is its packed ULong, passed as a long. */
object JavaColor {
    @JvmStatic
    fun toString_impl(value: Long): String = androidx.compose.ui.graphics.Color(value.toULong()).toString()

    @JvmStatic
    fun hashCode_impl(value: Long): Int = value.toULong().hashCode()
}

/** TextAlign's JVM members: a TextAlign is its Int. */
object JavaTextAlign {
    @JvmStatic
    fun box_impl(value: Int): androidx.compose.ui.text.style.TextAlign = androidx.compose.ui.text.style.TextAlign(value)

    @JvmStatic
    fun getCenter_e0LSkKk(): Int = androidx.compose.ui.text.style.TextAlign.Center.value

    @JvmStatic
    fun getStart_e0LSkKk(): Int = androidx.compose.ui.text.style.TextAlign.Start.value
}
