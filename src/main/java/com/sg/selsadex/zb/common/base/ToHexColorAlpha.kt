package com.sg.selsadex.zb.common.base

import android.graphics.Color
import kotlin.jvm.functions.Function1

/**
 * Alpha channel of a packed ARGB int: 0x80FF0000 gives 128.
 */
internal object ToHexColorAlpha : Function1<Int, Int> by { color: Int -> Color.alpha(color) }
