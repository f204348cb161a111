package com.zb.sph.zaobaochina.app.manager

import android.view.View
import com.zb.sph.zaobaochina.data.ads.AdvertParamsInfo

class AdvertClickHandler(
    private val fallbackAction: (String, AdvertParamsInfo) -> Unit,
    private val adUnitId: String,
    private val containerAction: (String, View?, AdvertParamsInfo) -> Any?,
    private val mode: Int,
) : (Boolean, AdvertParamsInfo) -> Unit {

    override operator fun invoke(isCarouselContainer: Boolean, adParams: AdvertParamsInfo) {
        // Both modes route alike: the flag is the load result (GoodsBannerAdListener's success,
        // the custom ad's isEnable); a failed load goes to fallbackAction, a loaded ad to
        // containerAction with the ad's container.
        when (mode) {
            0 -> {
                if (!isCarouselContainer) fallbackAction(adUnitId, adParams)
                else containerAction.invoke(adUnitId, adParams.adContainer, adParams)
            }

            else -> {
                if (!isCarouselContainer)
                    fallbackAction(adUnitId, adParams)
                else containerAction.invoke(adUnitId, adParams.adContainer, adParams)
            }
        }
    }
}
