/*
 * Gson-mapped wrapper for API responses that implements ApiResponse: each JSON key fills one
 * overridden property, and success is worked out from the code string alone.
 */
package com.zb.sph.zaobaochina.api.resp

import app.api.response.ApiResponse
import com.google.gson.annotations.SerializedName

/**
 * api返回模型
 */
data class ApiResponseInfo<T>(
    @SerializedName("code")
    override val code: String,
    @SerializedName("message")
    override val message: String?,
    @SerializedName("data")
    override val data: T?,
    @SerializedName("timestamp")
    override val timestamp: String?,
    @SerializedName("errors")
    override val errors: Any?,
    @SerializedName("extraData")
    override val extraData: Any?,
) : ApiResponse<T> {

    /**
     * The regex must match the whole string, so "200" and "201" succeed, while "2000", " 200",
     * "404" or any non-numeric code count as unsuccessful.
     */
    override val isSuccessful: Boolean
        // 规则：code 为以数字 2 开头的三位数字（如 200、201 等）即为成功
        get() = Regex("^2\\d{2}$").matches(code)

    companion object {
    }
}
