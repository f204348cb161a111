package com.sg.selsadex.zb.theme.font

/**
 * The reader's text size setting. [scale] is the number of sp added to every typography type's base
 * size (see fontScaleRatio); [code] is the percentage that scaleFromCode maps back to this step.
 */
enum class TypographyScaleType(val scale: Int, val code: Int) {
    Small(-2, 89),
    Standard(0, 100),
    Medium(2, 111),
    Large(4, 133),
    XLarge(6, 181),
    ExtraLarge(8, 200);

    companion object {
        fun normalizeScale(origin: TypographyScaleType): TypographyScaleType =
            com.sg.selsadex.zb.theme.font.normalizeScale(origin)

        fun clampToMedium(origin: TypographyScaleType): TypographyScaleType =
            com.sg.selsadex.zb.theme.font.clampToMedium(origin)

        fun fontScaleRatio(scaleType: TypographyScaleType, type: TypographyType): Float =
            scaleType.fontScaleRatio(type)
    }
}
