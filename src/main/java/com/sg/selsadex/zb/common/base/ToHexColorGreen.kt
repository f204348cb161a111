/*
 * Function object that returns the green channel, 0 to 255, of an ARGB color int.
 */
package com.sg.selsadex.zb.common.base

import android.graphics.Color

internal object ToHexColorGreen : Function1<Int, Int> by { color: Int -> Color.green(color) }
