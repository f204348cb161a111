/*
 * Exposes the reader's text size step to Compose and turns stored integer codes into steps. The
 * composition local has no usable default, so a provider must wrap any code that reads it.
 */
package com.sg.selsadex.zb.theme.font

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.compositionLocalOf

val LocalTypographyScaleType =
    compositionLocalOf<TypographyScaleType> { throw IllegalStateException("TypographyScaleType not provided") }

/**
 * Several codes share one step, and any unlisted code, including zero or negatives, falls back to
 * Standard.
 */
fun scaleFromCode(code: Int): TypographyScaleType {
    return when (code) {
        89 -> TypographyScaleType.Small
        100, 122 -> TypographyScaleType.Standard
        111, 156 -> TypographyScaleType.Medium
        133, 166 -> TypographyScaleType.Large
        181 -> TypographyScaleType.XLarge
        200 -> TypographyScaleType.ExtraLarge
        else -> TypographyScaleType.Standard
    }

}

const val stable = 0

/**
 * Holder of the reader's text size local, for callers that reach it through an object.
 */
object TypographyScaleLocal {
    /**
     * Throws IllegalStateException when read with no provider above it.
     */
    val current: TypographyScaleType
        @Composable @ReadOnlyComposable get() = LocalTypographyScaleType.current

    /**
     * Qualified by package because an unqualified call would resolve to this member and recurse
     * forever.
     */
    fun scaleFromCode(code: Int): TypographyScaleType = com.sg.selsadex.zb.theme.font.scaleFromCode(code)
}
