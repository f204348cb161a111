/*
 * Holds the parameters of one advert and decides whether it can be shown. isEnable checks the type
 * first, then the display type, and the size getters fall back to -1 when displaySize is unset.
 */
package com.zb.sph.zaobaochina.data.ads

import android.util.Size
import android.view.View

data class AdvertParamsInfo(
    val type: AdvertType,
    var url: String? = null,
    var advId: String? = null,
    var description: String? = null,
    var linkTarget: String? = null,
    var transId: String? = null,
    var deviceId: String? = null,
    var displaySize: Size? = null,
    var displayType: AdvertDisplayType? = null,
    val adContainer: View? = null,
    var adSourceName: String? = null,
    var adCampaignType: String? = null,
    var adFormat: String? = null,
    var advManageId: String? = null,
    var advManageName: String? = null,
) {
    fun isEnable(): Boolean {
        return when {
            // Google adverts are judged by size alone, whatever displayType holds. The elvis
            // applies before the comparison, so a null size becomes -1 and fails the check.
            type is AdvertType.Google -> displaySize?.width ?: -1 > 0 && displaySize?.height ?: -1 > 0
            // Image and video kinds need a non-empty url.
            displayType is AdvertDisplayType.ImageText || displayType is AdvertDisplayType.ImageGif || displayType is AdvertDisplayType.ImageNormal || displayType is AdvertDisplayType.Video -> !url.isNullOrEmpty()
            displayType is AdvertDisplayType.Text -> !description.isNullOrEmpty()
            else -> false
        }
    }

    /**
     * 广告显示区域高
     */
    val adDisplayHeight: Int
        get() {
            // -1 means no size is set, matching the check in isEnable.
            return displaySize?.height ?: -1
        }

    /**
     * 广告显示区域宽
     */
    val adDisplayWidth: Int
        get() {
            return displaySize?.width ?: -1
        }

}
