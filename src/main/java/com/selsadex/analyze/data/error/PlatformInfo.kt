package com.selsadex.analyze.data.error

import com.google.gson.annotations.SerializedName

/**
* PlatformInfo holds the meta data of the app and its platform
 *
 * @param bundleId         Unique App id for crash log
 * @param platform         Name of the platform, eg: android
 * @param channel          Name of the channel
 * @param version          Version of the app
 * @param templateVersion  Version of the template used in the app
 *
 */
data class PlatformInfo(
    @SerializedName("bundleId")
    private val bundleId: String = "",
    @SerializedName("platform")
    private val platform: String = "android",
    @SerializedName("channel")
    private val channel: String ="",
    @SerializedName("version")
    private val version: String = "",
    @SerializedName("templateVersion")
    private val templateVersion: String = ""
)
