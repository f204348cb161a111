/*
 * Device description sent as JSON: by default the OS name is "android", and the SDK level, model
 * and brand are read from android.os.Build; toString returns this object serialized by a new Gson
 * instance.
 */
package com.selsadex.tracking.api

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class SSIDReqConfigInfo(
    @SerializedName("deviceId") val deviceId: String? = null,
    @SerializedName("osName") private var osName: String? = "android",
    @SerializedName("osVersion") @ChecksSdkIntAtLeast(extension = 0) val osVersion: Int? = Build.VERSION.SDK_INT,
    @SerializedName("deviceModel") private var deviceModel: String? = Build.MODEL,
    @SerializedName("deviceBrand") val deviceBrand: String? = Build.BRAND
) {
    /**
     * osName and deviceModel are private vars, so outside the constructor they change only through
     * these setters.
     */
    fun setDeviceModel(deviceModel: String?) {
        this.deviceModel = deviceModel
    }

    fun setOsToAndroid() {
        osName = "android"
    }

    override fun toString(): String {
        return Gson().toJson(this)
    }
}
