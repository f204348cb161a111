/*
 * Carries one ad load's settings and result callback; each public string getter turns an unset
 * null into an empty string.
 */
package com.sg.selsadex.ads

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo

class AdRequest {
    var projectId: String? = null
        get() = field ?: ""
    var adUnitId: String? = null
        get() = field ?: ""
    private var adTemplateId: String? = null
    var deviceId: String? = null
        get() = field ?: ""
    var adSize: String? = null
        get() = field ?: ""
    var callBack: ((CustomAdsDisplayInfo?) -> Unit)? = null
}
