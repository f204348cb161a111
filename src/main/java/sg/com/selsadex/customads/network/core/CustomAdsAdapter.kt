/*
 * Converts the internal response and ad-data models that Moshi parses into the public models. The
 * response overload copies code, message and errors unchanged and hands any nested data to the
 * data overload; that overload turns each missing text field into an empty string.
 */
package sg.com.selsadex.customads.network.core

import com.squareup.moshi.FromJson
import sg.com.selsadex.customads.model.CustomAdsDataInfo
import sg.com.selsadex.customads.model.CustomAdsResponseInfo
import sg.com.selsadex.customads.model.intenal.CustomAdsDataInfo as InternalCustomAdsDataInfo
import sg.com.selsadex.customads.model.intenal.CustomAdsResponseInfo as InternalCustomAdsResponseInfo

class CustomAdsAdapter {

    @FromJson
    fun fromJson(json: InternalCustomAdsResponseInfo): CustomAdsResponseInfo {
        val code = json.code
        val message = json.message
        val errors = json.errors
        // A missing data object stays null; otherwise the data overload below converts it.
        val data = json.data?.let { fromJson(it) }
        return CustomAdsResponseInfo(code, message, errors, data)
    }

    @FromJson
    fun fromJson(json: InternalCustomAdsDataInfo): CustomAdsDataInfo {
        val id = json.id
        // From here to linkTarget, a null string becomes "" so the public model never gets null
        // for these fields.
        val unitCode = json.unitCode ?: ""
        val transId = json.transId ?: ""
        val adName = json.adName ?: ""
        val adType = json.adType?: ""
        val adSize = json.adSize?: ""
        val resUrl = json.resUrl?: ""
        val summary = json.summary?: ""
        val linkTarget = json.linkTarget?: ""
        // Passed through unchanged, with no empty-string default.
        val advManageId = json.advManageId
        val advManageName = json.advManageName
        return CustomAdsDataInfo(
            id,
            unitCode,
            transId,
            adName,
            adType,
            adSize,
            resUrl,
            summary,
            linkTarget,
            advManageId,
            advManageName
        )
    }
}
