package colors

/**
 * Reads CSS-style colour strings "rgb(r, g, b)" and "rgba(r, g, b, a)" (channels 0-255, alpha 0-1
 * or 0-255) as used by the backend's card styles.
 */
object RgbColorParser {
    /** The colour as an ARGB value (0xAARRGGBB), or null when the text is not such a colour. */
    fun parse(text: String): Long? {
        val open = text.indexOf('(')
        val close = text.lastIndexOf(')')
        if (open < 0 || close <= open) return null
        val parts = text.substring(open + 1, close).split(',').map { it.trim() }
        if (parts.size != 3 && parts.size != 4) return null
        val rgb = parts.take(3).map { it.toIntOrNull()?.takeIf { v -> v in 0..255 } ?: return null }
        val alpha = if (parts.size == 4) {
            val a = parts[3].toFloatOrNull() ?: return null
            // "0.5" and "1" are fractions; "128" is a 0-255 value.
            when {
                a < 0f -> return null
                a <= 1f -> (a * 255).toInt()
                a <= 255f -> a.toInt()
                else -> return null
            }
        } else {
            255
        }
        return (alpha.toLong() shl 24) or (rgb[0].toLong() shl 16) or (rgb[1].toLong() shl 8) or rgb[2].toLong()
    }
}
