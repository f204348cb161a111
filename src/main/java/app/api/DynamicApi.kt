/*
 * Lets callers reach any appapi endpoint chosen at run time, by POST with a JSON body or by GET
 * with query parameters. Both return an untyped ApiResponseInfo<Any> that the caller interprets.
 */
package app.api

import com.zb.sph.zaobaochina.api.resp.ApiResponseInfo
import retrofit2.http.GET
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface DynamicApi {

    /**
     * encoded = true keeps slashes in fullPath, so "app/x/y" requests appapi/app/x/y rather than
     * one escaped segment.
     */
    @Headers("Content-Type: application/json")
    @POST("appapi/{fullPath}")
    suspend fun postDynamic(
        @Path(value = "fullPath", encoded = true) fullPath: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>?,
        @Body params: Map<String, @JvmSuppressWildcards Any>,
    ): ApiResponseInfo<Any>

    @Headers("Content-Type: application/json")
    @GET("appapi/{fullPath}")
    suspend fun getDynamic(
        @Path(value = "fullPath", encoded = true) fullPath: String,
        @HeaderMap headers: Map<String, @JvmSuppressWildcards Any>?,
        @QueryMap params: Map<String, @JvmSuppressWildcards Any>,
    ): ApiResponseInfo<Any>
}
