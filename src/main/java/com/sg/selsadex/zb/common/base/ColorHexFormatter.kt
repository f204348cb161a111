package com.sg.selsadex.zb.common.base

/**
 * Writes a packed ARGB colour as a CSS hex colour, channels in CSS order (#RRGGBBAA), for colours
 * inserted into page scripts: 0x80FF0000 gives "#FF000080".
 */
object ColorHexFormatter {
    fun format(color: Int): String =
        "#%02X%02X%02X%02X".format(
            ToHexColorRed(color),
            ToHexColorGreen(color),
            ToHexColorBlue(color),
            ToHexColorAlpha(color),
        )
}
