/*
 * Helpers that relate or remap reader text size steps: a size ratio measured against Standard, and
 * two remappings that narrow the range of steps.
 */
package com.sg.selsadex.zb.theme.font

/**
 * Float ratio of the receiver's step to Standard's, each offset by the token's own scale; for the
 * Standard receiver it is always 1.
 */
fun TypographyScaleType.fontScaleRatio(type: TypographyType): Float =
    (this.scale + type.scale).toFloat() / (TypographyScaleType.Standard.scale + type.scale)

/**
 * Caps Large, XLarge and ExtraLarge at Medium; lower steps pass through unchanged.
 */
fun clampToMedium(origin: TypographyScaleType): TypographyScaleType = when (origin) {
    TypographyScaleType.Small -> TypographyScaleType.Small
    TypographyScaleType.Standard -> TypographyScaleType.Standard
    TypographyScaleType.Medium -> TypographyScaleType.Medium
    TypographyScaleType.Large -> TypographyScaleType.Medium
    TypographyScaleType.XLarge -> TypographyScaleType.Medium
    TypographyScaleType.ExtraLarge -> TypographyScaleType.Medium
}

/**
 * Folds Small up to Standard and ExtraLarge down to XLarge; the other steps pass through
 * unchanged.
 */
fun normalizeScale(origin: TypographyScaleType): TypographyScaleType {
    return when (origin) {
        TypographyScaleType.Small -> TypographyScaleType.Standard
        TypographyScaleType.Standard -> TypographyScaleType.Standard
        TypographyScaleType.Medium -> TypographyScaleType.Medium
        TypographyScaleType.Large -> TypographyScaleType.Large
        TypographyScaleType.XLarge -> TypographyScaleType.XLarge
        TypographyScaleType.ExtraLarge -> TypographyScaleType.XLarge
    }
}
