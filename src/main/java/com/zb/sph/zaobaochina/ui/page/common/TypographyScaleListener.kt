package com.zb.sph.zaobaochina.ui.page.common

import app.analytics2.StatisticsTrackerImpl
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import tracker.AnalyticsTracker

class TypographyScaleListener(
    val config: AppGlobalConfig,
    val sink: AnalyticsTracker,
    val kind: Int,
) : (Int) -> Unit {
    /**
     * scaleIndex indexes TypographyScaleType.entries directly, so an out-of-range index throws.
     * Every value of kind takes the same steps. The sink must be a StatisticsTrackerImpl, or the
     * cast throws.
     */
    override fun invoke(scaleIndex: Int) {
        when (kind) {
            0 -> {
                val typographyScaleType = TypographyScaleType.entries[scaleIndex]
                config.typographyScaleManager.setScaleType(typographyScaleType)
                (sink as StatisticsTrackerImpl).trackTextSizeClick(scaleTypeName = typographyScaleType.typeName)
            }
            else -> {
                val typographyScaleType = TypographyScaleType.entries[scaleIndex]
                config.typographyScaleManager.setScaleType(typographyScaleType)
                (sink as StatisticsTrackerImpl).trackTextSizeClick(scaleTypeName = typographyScaleType.typeName)
            }
        }
    }
}
