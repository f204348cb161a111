/*
 * Models the outcome of a data load as a closed set of cases, each tagged with a numeric type from
 * 0 to 3. Only NetError carries its own message.
 */
package com.zb.sph.zaobaochina.data.extra

/**
 * sealed class 网络数据相关
 */
sealed class DataLoadResult(
    val type: Int,
    open val message: String? = null,
) {
    /// 加载成功
    data object Success : DataLoadResult(0)

    /// 网络问题，超时等其他异常
    data class NetError(override val message: String? = null) : DataLoadResult(1) {

        /**
         * Matches "timeout", "time out", "timed out" or 超时 in any letter case. A null message
         * gives false.
         */
        fun isTimeoutError(): Boolean {
            return message != null && message.contains(Regex("(timed?\\s*out|超时)", RegexOption.IGNORE_CASE))
        }
    }

    /// 服务器错误
    data object ServerError : DataLoadResult(2)

    /// 未知错误
    data object UnknownError : DataLoadResult(3)
}
