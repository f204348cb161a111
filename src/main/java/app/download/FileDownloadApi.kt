package app.download

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Streams a file from any URL (APK upgrades, web resources). Returns a Call, so the caller sets the
 * timeout and enqueues it.
 */
interface FileDownloadApi {
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
}
