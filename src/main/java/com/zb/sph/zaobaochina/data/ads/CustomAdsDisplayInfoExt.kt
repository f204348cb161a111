/*
 * Derives a width-to-height ratio from the ad size string of CustomAdsDisplayInfo, returning null
 * when the string cannot be parsed.
 */
package com.zb.sph.zaobaochina.data.ads

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo

val CustomAdsDisplayInfo.adsSizeRatio: Float?
    get() {
        if (adSize?.contains("x") == true) {
            // When several sizes are listed, only the first counts: "300x250,320x50" gives 300/250
            // = 1.2.
            val correctAdsSize = if (adSize?.contains(",") == true) {
                adSize?.split(",")?.first()
            } else adSize
            correctAdsSize?.let {
                val sizes = it.split("x").map { it.toFloatOrNull() }
                if (sizes.size == 2) {
                    val width = sizes.first()
                    val height = sizes.last()
                    if (width != null && height != null) {
                        // Heights below 1 divide by 1 instead, so "300x0" gives 300 rather than
                        // infinity.
                        val divisor = if (height < 1) 1f else height
                        return width / divisor
                    } else return null
                }
            }
        }
        return null
    }
