package com.sg.selsadex.zb.theme.font

import androidx.compose.ui.text.font.FontWeight

/**
 * The design system's text styles. [scale] is the base font size in sp at
 * TypographyScaleType.Standard, [lineHeight] the base line height in sp, [letterSpacing] in sp.
 */
enum class TypographyType(
    val scale: Int,
    val fontWeight: FontWeight,
    val lineHeight: Int,
    val letterSpacing: Float = 0f,
) {
    Header1(28, FontWeight.Bold, 36),
    Header2(24, FontWeight.Bold, 32),
    Header3(20, FontWeight.Bold, 28),
    Header4(18, FontWeight.Bold, 26),
    SubHeader1(18, FontWeight.SemiBold, 26),
    SubHeader2(16, FontWeight.SemiBold, 24),
    SubHeader3(15, FontWeight.SemiBold, 22),
    SubHeader4(14, FontWeight.SemiBold, 20),
    Content(18, FontWeight.Normal, 30),
    Body1(16, FontWeight.Normal, 26),
    Body2(14, FontWeight.Normal, 22),
    Label1(14, FontWeight.Medium, 20),
    Label2(13, FontWeight.Normal, 18),
    Label3(12, FontWeight.Medium, 16),
    Label4(12, FontWeight.Normal, 16),
    Label5(11, FontWeight.Normal, 14),
    Label6(10, FontWeight.Normal, 14),
    Label7(9, FontWeight.Normal, 12),
    Label8(8, FontWeight.Normal, 10),
    Button1(16, FontWeight.Medium, 22),
    Button2(14, FontWeight.Medium, 20),
    Button3(13, FontWeight.Medium, 18),
    Button4(12, FontWeight.Medium, 16),
}
