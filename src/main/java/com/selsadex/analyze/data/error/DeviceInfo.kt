package com.selsadex.analyze.data.error

import com.google.gson.annotations.SerializedName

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
    @SerializedName("deviceId")
    private val deviceId: String = "",
    @SerializedName("mode")
    private val mode: String = "",
    @SerializedName("resolution")
    private val resolution: String = "",
    @SerializedName("orientation")
    private val orientation: String = "",
    @SerializedName("osName")
    private val osName: String = "",
    @SerializedName("osVersion")
    private val osVersion: String = "",
)
