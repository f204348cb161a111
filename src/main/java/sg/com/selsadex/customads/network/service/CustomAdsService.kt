package sg.com.selsadex.customads.network.service

import io.reactivex.f0_2
import retrofit2.http.GET
import retrofit2.http.Query
import sg.com.selsadex.customads.model.CollectCustomAdsResponseInfo
import sg.com.selsadex.customads.model.intenal.CustomAdsResponseInfo

/**
 * Both calls are Retrofit GETs, so collectAds sends its event data as query parameters. Every
 * parameter is a non-null String, so each is always sent. An empty string is sent as a bare
 * "name=".
 */
interface CustomAdsService {

    /**
     *
     * To query ads result
     *
     * @param unitCode
     * @param adSize
     * @param platform
     * @param projectId
     *
     */
    @GET("advert/queryAdvertisementByCondition")
    fun checkAds(
        @Query("unitCode") unitCode: String,
        @Query("adSize") adSize: String,
        @Query("platform") platform: String,
        @Query("projectId") projectId: String
    ): f0_2<CustomAdsResponseInfo>

    /**
     *
     * Collect ads result
     *
     * @param advId
     * @param adUnitCode
     * @param deviceId
     * @param adSize
     * @param linkTarget
     * @param eventType
     * @param transId
     * @param platform
     *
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
    ): f0_2<CollectCustomAdsResponseInfo>

}
