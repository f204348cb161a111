/*
 * Builds two Retrofit proxies of CustomAdsService over one OkHttpClient, each bound to a different
 * base URL, and offers one lazily built shared instance. checkAds goes through the ad service and
 * turns the raw CustomAdsResponse into the AdResponse entity.
 */
package sg.com.selsadex.customads.network

import entity.AdResponse
import io.reactivex.Single
import netclient.getRetrofit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import sg.com.selsadex.customads.network.adapter.CustomAdsAdapter
import sg.com.selsadex.customads.network.api.CustomAdsService

class CustomAdsApi(client: OkHttpClient) {
  val adService: CustomAdsService = getRetrofit("https://ads.news-app.example/advertapi/", client)
      .create(CustomAdsService::class.java)

  val appService: CustomAdsService = getRetrofit("https://api.news-app.example/appapi/apm-m/", client)
      .create(CustomAdsService::class.java)

  /**
   * Platform is fixed to "android", and each emission gets a new CustomAdsAdapter.
   */
  fun checkAds(unitCode: String, adSize: String, projectId: String): Single<AdResponse> =
      adService.checkAds(unitCode, adSize, "android", projectId)
          .map { CustomAdsAdapter().fromJson(it) }

  companion object {
    val apiInstance : Lazy<CustomAdsApi> = lazy {
      val interceptors = emptyList<Interceptor>()

      val builder = OkHttpClient().newBuilder()
      // The interceptor list is empty, so neither loop adds anything; map is used only for its
      // side effect.
      interceptors.map { builder.addInterceptor(it) }
      interceptors.map { builder.addNetworkInterceptor(it) }

      CustomAdsApi(builder.build())
    }
  }
}
