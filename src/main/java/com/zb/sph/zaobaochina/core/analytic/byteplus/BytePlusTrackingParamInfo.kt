/*
 * Merges base analytics parameters with optional extras into one ordered map, suitable for
 * trackEvent.
 */
package com.zb.sph.zaobaochina.core.analytic.byteplus

import app.device.AnalyticsParams

data class BytePlusTrackingParamInfo(
    private val params: AnalyticsParams,
    private val additionalParams: Map<String, Any?>?,
) {

    fun buildParams() = linkedMapOf<String, Any?>().apply {
        putAll(params.toMap())
        // 额外的参数不为空，自动补充platform参数
        additionalParams?.apply {
            putAll(this)
            put("platform", "Android")
        }
    }

}
