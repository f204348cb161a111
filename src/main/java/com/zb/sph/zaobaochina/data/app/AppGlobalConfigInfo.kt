/*
 * Holds app-wide settings read from JSON. Most settings are plain strings, but advertisement,
 * bcConfig, bytePlus and articleStoryThreadLabel hold nested JSON text. That text is parsed on
 * each property read by the private toJsonObject helper. Parcelable is done by hand: writeToParcel
 * writes the fourteen strings in constructor order, and CREATOR reads them back in that same
 * order.
 */
package com.zb.sph.zaobaochina.data.app

import com.zb.sph.zaobaochina.utils.json.toJson
import android.os.Parcel
import android.os.Parcelable
import logging.AppLogger
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.zb.sph.zaobaochina.data.ads.AdvertisementConfigInfo

data class AppGlobalConfigInfo(
    @SerializedName("vvvvv") val vvvvv: String? = null,
    @SerializedName("app_platform_ads_prefix") val appPlatformAdsPrefix: String? = null,
    @SerializedName("allowed_link_sources") val allowedLinkSources: String? = null,
    @SerializedName("advertisement") val advertisement: String? = null,
    @SerializedName("hotnews_ads") var hotNewsAdUnitId: String? = null,
    @SerializedName("white_list_for_launching_chooser") val whiteListForLaunchChooser: String? = null,
    @SerializedName("icp_serial_number") val icpNumber: String? = null,
    @SerializedName("icp_miit_url") val icpUrl: String? = null,
    @SerializedName("tts_share_url") val ttsShareHostUrl: String? = null,
    @SerializedName("app_download_url") val appDownloadUrl: String? = null,
    @SerializedName(value = "bcConfig") val bcConfig: String? = null,
    @SerializedName(value = "bytePlus") val bytePlus: String? = null,
    @SerializedName(value = "background_refresh_time") val backgroundRefreshTime: String? = null,
    @SerializedName(value = "article_story_thread_label") val articleStoryThreadLabel: String? = null,
) : Parcelable {

    /**
     * Serializes a copy with "\n" stripped from allowedLinkSources and advertisement, so the
     * output stays on one line; this instance is unchanged.
     */
    override fun toString(): String {
        return Gson().toJson(
            copy(
                allowedLinkSources = allowedLinkSources?.replace("\n", ""),
                advertisement = advertisement?.replace("\n", "")
            )
        )
    }

    /**
     * Nothing is cached, so every access parses the string again. The result is null when
     * advertisement is null, blank or not parseable as this type.
     */
    val advertisementObj: AdvertisementConfigInfo?
        get() = advertisement.toJsonObject<AdvertisementConfigInfo>()

    val bcConfigInfo: BcConfigInfo?
        get() = bcConfig.toJsonObject<BcConfigInfo>()

    /**
     * Because T is reified, the TypeToken keeps the full List<BytePlusSdkConfigInfo> type, so Gson
     * can build typed elements.
     */
    val bytePlusSdkConfigInfo: List<BytePlusSdkConfigInfo>?
        get() = bytePlus.toJsonObject<List<BytePlusSdkConfigInfo>>()

    val articleStoryThreadLabelObjects: List<ArticleStoryThreadLabel>?
        get() = articleStoryThreadLabel.toJsonObject<List<ArticleStoryThreadLabel>>()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel data is positional, so this order must match the reads in createFromParcel one for
     * one. A new field needs a write here and a read there at the same position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(vvvvv)
        dest.writeString(appPlatformAdsPrefix)
        dest.writeString(allowedLinkSources)
        dest.writeString(advertisement)
        dest.writeString(hotNewsAdUnitId)
        dest.writeString(whiteListForLaunchChooser)
        dest.writeString(icpNumber)
        dest.writeString(icpUrl)
        dest.writeString(ttsShareHostUrl)
        dest.writeString(appDownloadUrl)
        dest.writeString(bcConfig)
        dest.writeString(bytePlus)
        dest.writeString(backgroundRefreshTime)
        dest.writeString(articleStoryThreadLabel)
    }

    /**
     * Naming the companion CREATOR gives the class a static field of that name, which is where the
     * Parcelable creator is looked up.
     */
    companion object CREATOR : Parcelable.Creator<AppGlobalConfigInfo> {
        override fun createFromParcel(parcel: Parcel): AppGlobalConfigInfo {
            // Each positional readString fills the next constructor parameter, so the fourteen
            // reads mirror the fourteen writes in writeToParcel.
            return AppGlobalConfigInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AppGlobalConfigInfo?> {
            return arrayOfNulls(size)
        }
    }
}

// Parses a JSON string with Gson (nulls serialized); blank input gives null, parse errors are logged.
@Suppress("UNCHECKED_CAST")
private inline fun <reified T> String?.toJsonObject(): T? {
    if (this == null) {
        return null
    }
    var result: Any? = null
    try {
        // A string of only whitespace is not parsed and yields null.
        if (trim().isNotEmpty()) {
            val builder = GsonBuilder()
            builder.serializeNulls()
            result = builder.create().fromJson<T>(this, object : TypeToken<T>() {}.type)
        }
    } catch (e: Exception) {
        // A parse failure, such as malformed JSON, is only logged under the tag "GsonUtils". The
        // result then stays null instead of the exception reaching the caller.
        AppLogger.d("GsonUtils", e)
    }
    // The cast is unchecked because of erasure, and a null result passes through as null.
    return result as T?
}
