/*
 * Declares the Retrofit GET endpoints for reporting advert events and fetching adverts, with every
 * argument sent as a query parameter; each call returns a Deferred that a coroutine awaits for the
 * response.
 */
package app.advert

import com.sg.selsadex.zb.zb_ads.model.intenal.CustomAdsResponseInfo

import kotlinx.coroutines.Deferred

import retrofit2.http.GET
import retrofit2.http.Query

interface AdvertService {

    /**
     * The response body is typed Any?, so callers get no parsed fields back from this event
     * report.
     */
    @GET("collect/advert")
    fun collectAdvert(
        @Query("advId") advId: String,
        @Query("adUnitCode") adUnitCode: String,
        @Query("deviceId") deviceId: String,
        @Query("adSize") adSize: String,
        @Query("linkTarget") linkTarget: String,
        @Query("eventType") eventType: String,
        @Query("transId") transId: String,
        @Query("platform") platform: String
    ): Deferred<Any?>

    /**
     * The converter parses the body into CustomAdsResponseInfo when the Deferred completes.
     */
    @GET("advert/queryAdvertisementByCondition")
    fun queryAdsByCondition(
        @Query("unitCode") unitCode: String,
        @Query("adSize") adSize: String,
        @Query("platform") platform: String,
        @Query("projectId") projectId: String
    ): Deferred<CustomAdsResponseInfo>
}
