/*
 * Function object that returns the alpha channel, 0 to 255, of an ARGB color int.
 */
package com.sg.selsadex.zb.common.base

import android.graphics.Color

internal object ToHexColorAlpha : Function1<Int, Int> by { color: Int -> Color.alpha(color) }
