/*
 * Lays out an ad view when a web-view ad event arrives, passing the view held in elementRef and
 * the frame data to AppAdvertManager.layoutAdView.
 */
package com.zb.sph.zaobaochina.app.manager

import android.view.View
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.AdsEventFrameData
import com.zb.sph.zaobaochina.core.ui.widget.webview.model.HtmlParamsInfo
import kotlin.jvm.internal.Ref

class AdsEventViewCallback(
    private val elementRef: Ref.ObjectRef<View?>,
    private val mode: Int
) :
    (String, HtmlParamsInfo, AdsEventFrameData) -> Unit {

    override operator fun invoke(
        value: String,
        params: HtmlParamsInfo,
        adData: AdsEventFrameData,
    ) {
        // Both branches do the same work; nothing happens while elementRef.element is null, and
        // value and params go unused.
        when (mode) {
            0 -> elementRef.element?.apply {
                AppAdvertManager.layoutAdView(this, adData)
            }

            else -> elementRef.element?.apply {
                AppAdvertManager.layoutAdView(this, adData)
            }
        }
    }
}
