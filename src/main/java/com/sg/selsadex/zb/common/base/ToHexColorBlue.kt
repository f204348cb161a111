/*
 * Function object that returns the blue channel, 0 to 255, of an ARGB color int.
 */
package com.sg.selsadex.zb.common.base

import android.graphics.Color

internal object ToHexColorBlue : Function1<Int, Int> by { color: Int -> Color.blue(color) }
