/*
 * Declares the Retrofit endpoints for app-level calls: version and template checks, remote
 * configuration, screen feedback upload and a banner lookup. Suspend methods return the decoded
 * body and throw on a non-2xx response; methods returning Call send nothing until the caller
 * executes or enqueues that Call.
 */
package com.sg.selsadex.api.service

import com.sg.selsadex.api.resp.ApiResponseInfo
import com.sg.selsadex.api.resp.app.AppGlobalConfigInfo
import com.sg.selsadex.api.resp.app.AppIamResult
import com.sg.selsadex.api.resp.app.AppUpgradeVersionInfo
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface AppApiService {

    /**
     * A null projectId or versionNum makes Retrofit leave that query out of the URL.
     */
    @GET(value = "appapi/app/version/check")
    suspend fun checkVersion(@Query("projectId") projectId: String?, @Query("versionNum") versionNum: String?): ApiResponseInfo<AppUpgradeVersionInfo>

    // Cached for 30 days
    @GET("appapi/app/remoteConfig/listByProjectIdAndVersionNum")
    @Headers("Cache-Control: public, max-age=2592000")
    suspend fun getGlobalConfig(
        @Query("projectId")
        projectId: String?,
        @Query("versionNum")
        versionNum: String?
    ): ApiResponseInfo<AppGlobalConfigInfo>

    @POST("appapi/app/feedback/reportScreen")
    suspend fun feedback(@Body params: RequestBody): ApiResponseInfo<Any>

    @GET("appapi/app/iamBanner/zb")
    fun getIamInfo(@Query("section") section: String): Call<ApiResponseInfo<AppIamResult>>

    /**
     * The versionNum argument is sent as the appVersion query.
     */
    @GET("appapi/app/template/check")
    fun checkHybridVersion(@Query("projectId") projectId: String?, @Query("appVersion") versionNum: String?, @Query("tmplVersion") tmplVersion: String?): Call<ApiResponseInfo<AppUpgradeVersionInfo>>

}
