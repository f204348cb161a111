/*
 * Groups a nullable cbId with HtmlParamsInfo and AdsEventFrameData into one immutable value, with
 * generated equality and copy.
 */
package com.zb.sph.zaobaochina.data.ads

import com.zb.sph.zaobaochina.core.ui.widget.webview.model.AdsEventFrameData
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo

data class H5AdsFrameParamsInfo(
    val cbId: String?,
    val paramsInfo: HtmlParamsInfo,
    val eventFrameInfo: AdsEventFrameData,
)
