package com.selsadex.analyze.data.error

import serialization.JsonKey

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
    @JsonKey("bundleId")
    private val bundleId: String = "",
    @JsonKey("platform")
    private val platform: String = "android",
    @JsonKey("channel")
    private val channel: String ="",
    @JsonKey("version")
    private val version: String = "",
    @JsonKey("templateVersion")
    private val templateVersion: String = ""
)
