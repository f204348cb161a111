package com.sg.selsadex.zb.tracking.crash

import android.content.Context
import app.preferences.TrackingPreferences
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.tracking.api.TrackingApi
import com.sg.selsadex.zb.tracking.tracker.Tracker
import java.io.File
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import util.logging.TrackingLogUtils

/**
 * 把崩溃日志上传到服务器: posts the saved crash logs as one JSON batch to the tracking endpoint and
 * deletes them once the server has taken them. No request is made when there are no logs.
 */
class CrashLogUploader private constructor() {

    private var call: Call? = null

    @Synchronized
    fun upload(context: Context) {
        // Any earlier upload still running is cancelled before a new one starts.
        call?.cancel()
        call = null
        val logs = CrashLogDirs.getCrashLogDir(context).listFiles { f -> f.isFile && f.name.endsWith(".log") }
            ?.sortedBy { it.name }.orEmpty()
        if (logs.isEmpty()) {
            TrackingLogUtils.logInfo("CrashLogUploader", "没有崩溃日志！")
            return
        }
        val url = TrackingPreferences.getString("data_report_url", null)
            ?: (HttpApiManagerConfig().baseUrl + Tracker.REPORT_PATH)
        val body = Gson().toJson(
            mapOf(
                "device_id" to Tracker.config.getDeviceId(),
                "crash_logs" to logs.map { mapOf("name" to it.name, "log" to it.readText()) },
            )
        ).toRequestBody("application/json".toMediaType())
        val request = TrackingApi.instance.buildPostRequest(url, emptyMap(), emptyMap(), body)
        call = TrackingApi.instance.okHttpClient.newCall(request).also {
            it.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    TrackingLogUtils.logException("CrashLogUploader", e)
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use { if (it.isSuccessful) logs.forEach(File::delete) }
                }
            })
        }
    }

    companion object {
        @JvmStatic
        val instance: CrashLogUploader by lazy { CrashLogUploader() }
    }
}
