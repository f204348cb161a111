/*
 * Maps the internal Moshi models to the entity types. The CustomAds overload turns every nullable
 * text field into an empty string. The CustomAdsResponse overload copies the envelope and converts
 * data through the first overload only when it is present, leaving a missing data as null.
 */
package sg.com.selsadex.customads.network.adapter

import com.squareup.moshi.FromJson
import entity.AdDetails
import entity.AdResponse
import sg.com.selsadex.customads.model.intenal.CustomAds
import sg.com.selsadex.customads.model.intenal.CustomAdsResponse

class CustomAdsAdapter {

  @FromJson
  fun fromJson(json: CustomAds): AdDetails = AdDetails(
      advId = json.id,
      adUnitCode = json.unitCode.orEmpty(),
      transId = json.transId.orEmpty(),
      adName = json.adName.orEmpty(),
      adType = json.adType.orEmpty(),
      adSize = json.adSize.orEmpty(),
      resUrl = json.resUrl.orEmpty(),
      summary = json.summary.orEmpty(),
      linkTarget = json.linkTarget.orEmpty()
  )

  @FromJson
  fun fromJson(json: CustomAdsResponse): AdResponse = AdResponse(
      code = json.code,
      message = json.message,
      errors = json.errors,
      data = json.data?.let { fromJson(it) }
  )
}
