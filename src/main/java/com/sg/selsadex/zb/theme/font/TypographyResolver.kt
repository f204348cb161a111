package com.sg.selsadex.zb.theme.font

import android.content.Context
import androidx.compose.ui.unit.sp

/**
 * Turns a typography type and the reader's scale into concrete sizes: the font size grows by the
 * scale's step and the line height by the same ratio; weight and letter spacing stay.
 */
object TypographyResolver {

    fun resolve(
        type: TypographyType,
        scaleType: TypographyScaleType = TypographyScaleType.Standard,
    ): TypographyInfo {
        val ratio = scaleType.fontScaleRatio(type)
        return TypographyInfo(
            type = type,
            fontSize = (type.scale * ratio).sp,
            fontWeight = type.fontWeight,
            lineHeight = (type.lineHeight * ratio).sp,
            letterSpacing = type.letterSpacing.sp,
        )
    }

    @Suppress("UNUSED_PARAMETER")
    fun resolve(context: Context, type: TypographyType, scaleType: TypographyScaleType): TypographyInfo =
        resolve(type, scaleType)

    fun resolveTypography(context: Context, type: TypographyType, scaleType: TypographyScaleType): TypographyInfo =
        resolve(context, type, scaleType)
}
