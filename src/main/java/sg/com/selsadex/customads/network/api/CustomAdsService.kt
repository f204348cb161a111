/*
 * Retrofit interface for two GET endpoints whose arguments are all sent as query parameters, each
 * call returning one RxJava Single. checkAds queries an ad by unit, size, platform and project.
 * collectAds reports an ad event.
 */
package sg.com.selsadex.customads.network.api

import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import sg.com.selsadex.customads.model.CollectCustomAdsResponse
import sg.com.selsadex.customads.model.intenal.CustomAdsResponse

interface CustomAdsService {

  @GET("advert/queryAdvertisementByCondition")
  fun checkAds(
      @Query("unitCode") unitCode: String,
      @Query("adSize") adSize: String,
      @Query("platform") platform: String,
      @Query("projectId") projectId: String
  ): Single<CustomAdsResponse>

  /**
   * All eight parameters are non-null Strings; CustomAdsRepo calls this on appService with
   * platform fixed to "android".
   */
  @GET("collect/advert")
  fun collectAds(
      @Query("advId") advId: String,
      @Query("adUnitCode") adUnitCode: String,
      @Query("deviceId") deviceId: String,
      @Query("adSize") adSize: String,
      @Query("linkTarget") linkTarget: String,
      @Query("eventType") eventType: String,
      @Query("transId") transId: String,
      @Query("platform") platform: String
  ): Single<CollectCustomAdsResponse>
}
