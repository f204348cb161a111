/*
 * Declares the Retrofit calls for app-level setup: the remote config and the version check, both
 * keyed by projectId and versionNum, and the banner for one section. Each call is a suspend
 * function that returns an ApiResponseInfo wrapper.
 */
package app.api

import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import com.zb.sph.zaobaochina.data.app.AppGlobalConfigInfo
import com.zb.sph.zaobaochina.data.app.AppIamResult
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import retrofit2.http.GET
import retrofit2.http.Query

interface AppConfigApi {

    @GET("appapi/app/remoteConfig/listByProjectIdAndVersionNum")
    suspend fun getRemoteConfig(@Query("projectId") projectId: String, @Query("versionNum") versionNum: String): ApiResponseInfo<AppGlobalConfigInfo>

    @GET("appapi/app/version/check")
    suspend fun checkVersion(@Query("projectId") projectId: String, @Query("versionNum") versionNum: String): ApiResponseInfo<AppUpgradeVersionInfo>

    @GET("appapi/app/iamBanner/zb")
    suspend fun getIamBanner(@Query("section") section: String): ApiResponseInfo<AppIamResult>
}
