/*
 * Acts as an Int callback that turns a chosen scale index into a TypographyScaleType, applies it
 * through the app config's typography scale manager and records the choice with the statistics
 * tracker.
 */
package com.zb.sph.zaobaochina.ui.page.common

import app.analytics2.StatisticsTrackerImpl
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig

class TypographyScaleListener(
    val config: AppGlobalConfig,
    val tracker: StatisticsTrackerImpl,
    val kind: Int = 0,
) : (Int) -> Unit {
    /**
     * scaleIndex indexes TypographyScaleType.entries directly, so an out-of-range index throws.
     * Every value of kind takes the same steps.
     */
    override fun invoke(scaleIndex: Int) {
        when (kind) {
            0 -> {
                // The entry lookup comes first, so a bad index throws before the config is changed
                // or anything is tracked; index 0 picks the first declared entry.
                val typographyScaleType = TypographyScaleType.entries[scaleIndex]
                config.typographyScaleManagerValue.setTypographyScaleType(typographyScaleType)
                // The analytics label is the enum constant's name.
                tracker.trackTextSizeClick(clickLabel = typographyScaleType.name)
            }
            else -> {
                val typographyScaleType = TypographyScaleType.entries[scaleIndex]
                config.typographyScaleManagerValue.setTypographyScaleType(typographyScaleType)
                tracker.trackTextSizeClick(clickLabel = typographyScaleType.name)
            }
        }
    }
}
