/*
 * Singleton repository that loads an ad through CustomAdsApi and reports click events, subscribing
 * to each request at once and returning its Disposable. Load results reach an AdLoadListener:
 * onAdLoaded with an AdClickInfo built from the response data, or onNoAd when data is absent or
 * the request fails. Click reports only log their outcome.
 */
package sg.com.selsadex.customads.usecase

import android.util.Log
import entity.AdClickInfo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import loader.AdLoadListener
import loader.AdLoader.AdRequest
import sg.com.selsadex.customads.network.CustomAdsApi

class CustomAdsRepo {

  companion object {
    /**
     * Kotlin's default lazy is synchronized, so getInstance yields the same repository across
     * threads.
     */
    private val instance: Lazy<CustomAdsRepo> = lazy { CustomAdsRepo() }

    @JvmStatic
    fun getInstance(): CustomAdsRepo = instance.value

    /**
     * Sets eventType to "click" and copies the other fields from adInfo; the returned Disposable
     * is dropped here, so callers of this function cannot cancel the report.
     */
    fun reportClick(
        adInfo: AdClickInfo,
    ) {
      getInstance().sendClickEvent(
          advId = adInfo.advId,
          adUnitCode = adInfo.adUnitCode,
          deviceId = adInfo.deviceId,
          adSize = adInfo.adSize,
          linkTarget = adInfo.linkTarget,
          eventType = "click",
          transId = adInfo.transId
      )
    }

  }

  fun loadCustomAds(adRequest: AdRequest, listener: AdLoadListener): Disposable =
      CustomAdsApi.apiInstance.value.checkAds(
          adRequest.adUnitId,
          adRequest.adSize,
          adRequest.projectId
      )
          .l(Schedulers.c)
          .i(AndroidSchedulers.mainThread())
          .subscribe({
            // Code and message are not checked; only whether data is present decides between
            // onAdLoaded and onNoAd.
            it.data?.let { data ->
              listener.onAdLoaded(AdClickInfo(
                  adUnitCode = data.adUnitCode,
                  adType = data.adType,
                  adName = data.adName,
                  resUrl = data.resUrl,
                  summary = data.summary,
                  advId = data.advId,
                  linkTarget = data.linkTarget,
                  adSize = data.adSize,
                  transId = data.transId
              ))
            } ?: listener.onNoAd()
          }, {
            // Every error, whether from the network or from parsing (such as a null code in the
            // response), ends as onNoAd and is otherwise discarded.
            listener.onNoAd()
          })

  /**
   * Sends through appService rather than adService, with platform fixed to "android".
   */
  fun sendClickEvent(
      advId: String,
      adUnitCode: String,
      deviceId: String,
      adSize: String,
      linkTarget: String,
      eventType: String,
      transId: String
  ): Disposable =
      CustomAdsApi.apiInstance.value.appService.collectAds(
          advId = advId,
          adUnitCode = adUnitCode,
          deviceId = deviceId,
          adSize = adSize,
          linkTarget = linkTarget,
          eventType = eventType,
          transId = transId,
          platform = "android"
      )
          .l(Schedulers.c)
          .i(AndroidSchedulers.mainThread())
          .subscribe({
            // Success and failure are only logged; nothing is retried or passed back to the
            // caller.
            Log.d("ad上报结果", "sendClickEvent:" + it + " ");
          }, {
            Log.d("ad上报结果", "fail,${it.message}")
          })

}
