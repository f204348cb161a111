/*
 * Models a server reply envelope that Gson fills from the JSON keys code, message, data,
 * pagination, timestamp, errors and extraData. It exposes these through the ApiResponse interface.
 * Whether the reply counts as a success is decided from the code string alone.
 */
package com.sg.selsadex.api.resp

import com.google.android.exoplayer2.b
import com.google.gson.annotations.SerializedName
import com.sg.ixtero.resp.Pagination
import network.ApiResponse

data class ApiResponseInfo<T>(
    /**
     * 响应码
     */
    @SerializedName("code")
    override var code: String,
    /**
     * 响应信息
     */
    @SerializedName("message")
    override var message: String?,
    /**
     * 响应数据
     */
    @SerializedName("data")
    override var data: T?,
    /**
     * 分页信息
     */
    @SerializedName("pagination")
    override var pagination: Pagination?,
    /**
     * 服务器时间
     */
    @SerializedName("timestamp")
    override var timestamp: String?,
    /**
     * 捕获的异常
     */
    @SerializedName("errors")
    override var errors: Any?,
    @SerializedName("extraData")
    override var extraData: Any?,
) : ApiResponse<T> {

    companion object

    /**
     * tell us if this response is successful or not
     */
    override fun isSuccessful(): Boolean {
        // The code is passed to b.z with a pattern that fits only a 2 followed by exactly two
        // digits, so "200" or "204" fit while "2000" and "404" do not; b.z's Boolean return is the
        // result.
        return b.z("^2\\d{2}$", code)
    }

}
