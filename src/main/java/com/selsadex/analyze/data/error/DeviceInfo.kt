package com.selsadex.analyze.data.error

import serialization.JsonKey

/**
 * DeviceInfo holds the meta data of the device
 *
 * @param deviceId         Unique device ID for crash log.
 * @param mode             Device mode: phone or tablet.
 * @param resolution       Device resolution, e.g., 1280x720.
 * @param orientation      Device orientation: portrait or landscape.
 * @param osName           Device OS name, e.g., Android.
 * @param osVersion        Device OS version.
 *
 */

data class DeviceInfo(
    @JsonKey("deviceId")
    private val deviceId: String = "",
    @JsonKey("mode")
    private val mode: String = "",
    @JsonKey("resolution")
    private val resolution: String = "",
    @JsonKey("orientation")
    private val orientation: String = "",
    @JsonKey("osName")
    private val osName: String = "",
    @JsonKey("osVersion")
    private val osVersion: String = "",
)
