package com.sg.selsadex.zb.vote

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.ui.text.font.FontFamily
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.sg.selsadex.zb.network.core.manager.HttpApiManagerConfig
import com.sg.selsadex.zb.vote.api.ApiCallback
import com.sg.selsadex.zb.vote.data.beans.VoteDataInfo
import com.sg.selsadex.zb.vote.data.view.PollRecordInfo
import com.sg.selsadex.zb.vote.log.LogUtils
import com.sg.selsadex.zb.vote.track.ITrackInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.TimeUnit

/**
 * The vote (poll) module: its settings, the poll API calls (options, vote, results under
 * `appapi/feed/poll/{site}/{pollId}`) and the votes each account has cast, kept on the device.
 *
 * The poll endpoints live on the app's API host ([HttpApiManagerConfig.baseUrl], which tests point
 * at the local stand-in); the tree names no separate test host, so [VoteApiBaseUrlType.Sit] uses it
 * too.
 */
object VotePollSdk {
    private const val TAG = "VotePollSdk"
    private const val PREFS_NAME = "vote_poll_records"
    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val gson = Gson()

    /** Site segment of the poll paths. */
    var site: String = "zb"

    var customUserId: String = ""
        private set

    var useSimpleCN: Boolean = true

    var fontFamily: FontFamily = FontFamily.Default

    var logEnable: Boolean = false
        private set

    var voteTracker: ITrackInterface? = null
        private set

    private var apiBaseUrlType: VoteApiBaseUrlType = VoteApiBaseUrlType.Prod
    private var client: OkHttpClient = OkHttpClient()
    private var prefs: SharedPreferences? = null
    private val records = MutableStateFlow<Map<String, Int>>(emptyMap())

    fun initialize(context: Context, config: VotePollSdkConfig.() -> Unit = ::mapConfig) {
        val sdkConfig = VotePollSdkConfig().apply(config)
        apiBaseUrlType = sdkConfig.apiBaseUrlType
        sdkConfig.customUserId?.let { customUserId = it }
        voteTracker = sdkConfig.voteTracker
        logEnable = sdkConfig.logEnable
        client = OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .apply {
                sdkConfig.httpInterceptors.forEach { addInterceptor(it) }
                sdkConfig.networkInterceptors.forEach { addNetworkInterceptor(it) }
            }
            .build()
        val preferences = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        prefs = preferences
        records.value = preferences.all.mapNotNull { (key, value) -> (value as? Int)?.let { key to it } }.toMap()
    }

    /** The default configuration block: keeps every default. */
    fun mapConfig(config: VotePollSdkConfig) = Unit

    /** The default text mapping of the vote view: the text as given. */
    fun mapText(text: String): String = text

    /** The default vote-count mapping of the vote view: a missing count is zero. */
    fun mapNumber(number: Int?): Int = number ?: 0

    fun setCustomUserId(userId: String?) {
        customUserId = userId.orEmpty()
    }

    private fun baseUrl(): String = when (apiBaseUrlType) {
        VoteApiBaseUrlType.Sit, VoteApiBaseUrlType.Prod -> HttpApiManagerConfig().baseUrl
    }

    private fun pollUrl(pollId: String, suffix: String = "") =
        baseUrl().toHttpUrl().newBuilder()
            .addPathSegments("appapi/feed/poll")
            .addPathSegment(site)
            .addPathSegment(pollId)
            .apply { if (suffix.isNotEmpty()) addPathSegment(suffix) }

    /** The poll with its options (and the user's count when a user id is set). */
    suspend fun getPollOptions(pollId: String?, type: String?): ApiCallback? {
        if (pollId.isNullOrEmpty()) return null
        val url = pollUrl(pollId).apply {
            if (customUserId.isNotEmpty()) addQueryParameter("userId", customUserId)
            if (!type.isNullOrEmpty()) addQueryParameter("type", type)
        }.build()
        return execute(Request.Builder().url(url).get().build())
    }

    /** The poll with the vote counts of its answers. */
    suspend fun getPollResult(pollId: String?): ApiCallback? {
        if (pollId.isNullOrEmpty()) return null
        return execute(Request.Builder().url(pollUrl(pollId, "detail").build()).get().build())
    }

    /** Casts the user's vote for the given answer ids. */
    suspend fun submitPoll(pollId: String?, type: String?, site: String?, answers: List<String>): ApiCallback? {
        if (pollId.isNullOrEmpty()) return null
        val body = JsonObject().apply {
            addProperty("site", site ?: this@VotePollSdk.site)
            if (!type.isNullOrEmpty()) addProperty("type", type)
            if (customUserId.isNotEmpty()) addProperty("userId", customUserId)
            add("answers", gson.toJsonTree(answers))
        }
        val request = Request.Builder().url(pollUrl(pollId).build())
            .post(gson.toJson(body).toRequestBody(JSON))
            .build()
        return execute(request)
    }

    private suspend fun execute(request: Request): ApiCallback = withContext(Dispatchers.IO) {
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string()
                val envelope = text?.takeIf { it.isNotBlank() }?.let { gson.fromJson(it, JsonObject::class.java) }
                val code = envelope?.get("code")?.takeUnless { it.isJsonNull }?.asString ?: response.code.toString()
                val message = envelope?.get("message")?.takeUnless { it.isJsonNull }?.asString
                if (response.isSuccessful && Regex("^2\\d{2}$").matches(code)) {
                    val data: JsonElement? = envelope?.get("data")?.takeUnless { it.isJsonNull }
                    ApiCallback.Success(code, message, data?.let { gson.fromJson(it, VoteDataInfo::class.java) })
                } else {
                    ApiCallback.Failure(code, message, response.message)
                }
            }
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
            LogUtils.log4i(TAG, "${request.url}: ${e.message}")
            ApiCallback.Failure(null, null, e.message)
        }
    }

    private fun recordKey(account: String, pollId: String) = "$account|$pollId"

    /** Stores the number of votes [account] has cast in [pollId]. */
    fun updateVoteRecord(account: String, pollId: String?, voteCount: Int) {
        if (account.isEmpty() || pollId.isNullOrEmpty()) return
        val key = recordKey(account, pollId)
        records.value = records.value + (key to voteCount)
        prefs?.edit()?.putInt(key, voteCount)?.apply()
    }

    fun getVoteRecords(account: String, pollId: String?): PollRecordInfo? {
        if (pollId.isNullOrEmpty()) return null
        return records.value[recordKey(account, pollId)]?.let { PollRecordInfo(account, pollId, it) }
    }

    /** The stored record of [account] in [pollId], emitted again whenever it changes. */
    fun observeVoteRecord(account: String, pollId: String?): Flow<PollRecordInfo?> =
        records.map { getVoteRecords(account, pollId) }
}
