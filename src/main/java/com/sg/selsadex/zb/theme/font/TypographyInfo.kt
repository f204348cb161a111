/*
 * Holds one typography token's size, weight, line height and letter spacing, and applies them to
 * either UI toolkit. applyTo writes them onto a classic TextView, while toTextStyle builds a
 * Compose TextStyle whose family, color and alignment the caller supplies.
 */
package com.sg.selsadex.zb.theme.font

import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

data class TypographyInfo(
    private val type:TypographyType,
    val fontSize:TextUnit,
    val fontWeight: FontWeight,
    val lineHeight:TextUnit,
    val letterSpacing: TextUnit,
) {

    /**
     * Only an exact FontWeight.Bold gives a bold typeface; any other weight, such as W600, falls
     * back to normal, and exceptions from setTypeface are swallowed. Sizes use dip units, so the
     * system font scale does not enlarge them, and below API 34 the view keeps its existing line
     * height.
     */
    fun applyTo(textView: TextView){
        runCatching {
            if (fontWeight == FontWeight.Bold) {
                textView.setTypeface(null, Typeface.BOLD)
            } else {
                textView.setTypeface(null, Typeface.NORMAL)
            }
        }
        // setLineHeight(unit, size) is only available from API 34
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            textView.setLineHeight(TypedValue.COMPLEX_UNIT_DIP, lineHeight.value)
        }
        textView.letterSpacing = letterSpacing.value
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize.value)
    }

    /**
     * A null lineHeight or letterSpacing keeps this token's own value, so only explicit overrides
     * change the result.
     */
    fun toTextStyle(
        family: FontFamily? = null,
        color: Color = Color.Unspecified,
        textAlign: TextAlign = TextAlign.Unspecified,
        lineHeight: TextUnit? = null,
        letterSpacing: TextUnit? = null,
    ): TextStyle = TextStyle(
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = family,
        letterSpacing = letterSpacing ?: this.letterSpacing,
        textAlign = textAlign,
        lineHeight = lineHeight ?: this.lineHeight,
    )
}
