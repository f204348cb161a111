/*
 * Holds an integer width and height; no range is enforced.
 */
package com.selsadex.common.petai

import androidx.annotation.Keep

@Keep
data class AdSizeData(val width: Int,val height: Int)
