/*
 * Base for binding fragments that host a web view bridge, gathering ad loading, ad registration
 * and ad click handling. Loading and registration delegate to AdManager. Click data is parsed,
 * matched against an ad config store keyed by ad callback id, and the built URL is resolved and
 * routed through the lazily created tactical handler. A companion helper appends a no-more-data
 * footer to a ConstraintLayout.
 */
package com.sg.selsadex.core.ui.fragment

import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import ads.AdConfig
import ads.AdParams
import c.o_2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sg.brisarex.app.AppLogger
import com.sg.selsadex.R as AppR
import com.sg.selsadex.app.handler.BridgeWebApi
import com.sg.selsadex.app.manager.AdManager
import com.sg.selsadex.core.ui.launcher.NativeCallHandler
import com.sg.selsadex.core.vm.BaseViewModel
import com.sg.selsadex.ui.home.other.SwitchTabPagerListener
import com.sg.selsadex.utils.io.http.resolveUrl
import com.sg.elrenix.handler.TacticalHandler
import com.sg.elrenix.model.HtmlParamsInfo
import entrypoint.AppEntryPoint
import sg.com.selsadex.customads.model.CustomAdsDisplayInfo
import java.util.concurrent.ConcurrentHashMap

abstract class BaseWebViewFragment<B : c1.a_2, VM : BaseViewModel> : BaseBindingFragment<B>() {

    private var isShareSuccessful: Boolean = false
    private var shareTitle:String = ""


    /**
     * Result callback registered through o0 with an o_2 contract; any ActivityResult clears
     * isShareSuccessful.
     */
    private val shareLauncher = o0({ _: ActivityResult ->
        isShareSuccessful = false
    }, o_2())

    /**
     * page listener
     */
    private var mOnSwitchTabPagerListener: SwitchTabPagerListener? = null

    private var videoViewCallback: VideoViewCallback? = null

    /**
     * Built on first access from this fragment and p0(); tacticalHandler wraps it, so first
     * touching tacticalHandler also creates this handler.
     */
    val nativeCallHandler: NativeCallHandler by lazy {
        WebViewNativeCallHandler(this, p0())
    }

    val tacticalHandler: TacticalHandler by lazy {
        TacticalHandler(nativeCallHandler)
    }

    /**
     * Replaces any previous listener; null clears it.
     */
    fun setOnSwitchTabPagerListener(listener: SwitchTabPagerListener?) {
        AppLogger.logFormatted(
            TAG,
            "setOnSwitchTabPagerListener",
        )
        this.mOnSwitchTabPagerListener = listener
    }

    fun setVideoViewCallback(callback: VideoViewCallback) {
        videoViewCallback = callback
    }

    /**
     * Forwards everything to AdManager.loadAd together with t(); onLoadFailed is required, while
     * onLoadComplete may be null.
     */
    fun loadAdToWebView(
        bridgeWebView: WebView?,
        adCbId: String,
        adsParamsInfo: HtmlParamsInfo,
        hasSafeArea: Boolean,
        onLoadFailed: ( (String, Int) -> Unit ),
        onLoadComplete: (  (String, Int, Int) -> Unit)?,
    ) {
        AdManager.loadAd(t(), bridgeWebView, adCbId, adsParamsInfo, hasSafeArea,
            onLoadFailed, onLoadComplete)
    }

    /**
     * Null data does nothing. The data is turned into a JSON string and parsed as
     * CustomAdsDisplayInfo. Blank JSON or a parse failure gives null and ends handling, and the
     * parse failure is logged. Any other exception in the block is caught and logged under TAG
     * rather than thrown.
     */
    fun handleAdsClickEvent(data: Any?, adsStorage: ConcurrentHashMap<String, AdConfig>) {
        if (data != null) {
            try {
                val jsonStr = com.bumptech.glide.e_2.z0(data)
                val adsDisplayInfo: CustomAdsDisplayInfo? = try {
                    if (jsonStr.trim().isNotEmpty()) {
                        Gson().fromJson<CustomAdsDisplayInfo>(jsonStr, object : TypeToken<CustomAdsDisplayInfo>() {}.type)
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    AppLogger.logException("GsonUtils", e)
                    null
                }
                adsDisplayInfo?.run {
                    val currentAdNetworkType: String = adCbId()
                    // An empty ad callback id returns from the whole method, so no URL is opened
                    // and no click is tracked.
                    if (currentAdNetworkType.isEmpty()) {
                        return
                    }
                    // An id missing from the storage, or a config with a null or blank linkTarget,
                    // skips both opening the link and tracking the click.
                    val adConfig = adsStorage[adCbId()]?.adParams
                    if (adConfig != null) {
                        val linkTarget: String? = adConfig.linkTarget
                        linkTarget?.let {
                            if (it.trim().isNotEmpty()) {
                                t()
                                val context = r0()
                                // The click URL is built from the link target, the app config's
                                // tracking id and the ad's transId. The second value of the
                                // resolved pair goes to the tactical handler. trackAdClick runs
                                // after resolveUrl returns, not inside its callback.
                                val clickedUrl = com.bumptech.glide.f_2.r1(context, it,
                                    g8.a_2.a(context, AppEntryPoint::class.java).appConfig().trackingId(), adConfig.transId)
                                resolveUrl(clickedUrl) { pair ->
                                    tacticalHandler.handleUrl(p0(), pair.second, true)
                                }
                                AppLogger.logFormatted("NewsListFragment", "==> 广告链接是：%s", clickedUrl)
                                AdManager.trackAdClick(
                                    r0(),
                                    currentAdNetworkType,
                                    adConfig
                                )
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                AppLogger.logMessage(TAG, e.message)
            }
        }
    }

    /**
     * Synchronized on this fragment instance, so concurrent calls register ads one at a time.
     */
    @Synchronized
    fun registerAd(
        bridgeWebView: BridgeWebApi?,
        adCbId: String,
        adParams: AdParams,
        adConfigStorage: ConcurrentHashMap<String, AdConfig>
    ) {
        AdManager.registerAd(
            bridgeWebView,
            adCbId,
            adParams,
            adConfigStorage,
        )
    }

    companion object {

        private const val TAG = "BaseWebViewFragment"

        const val TAG_NO_MORE_DATA = "NoMore"

        /**
         * Adds a centred TextView tagged TAG_NO_MORE_DATA below the view whose id is topToBottom,
         * constrained to both parent edges (0 is the parent id). Each call adds another view,
         * because nothing checks for an existing footer. Text size is applied in raw pixels from
         * sp_13, with dp_20 top and dp_10 bottom padding.
         */
        fun addNoMoreDataView(
            topToBottom: Int,
            container: ConstraintLayout
        ) {
            val noMoreDataView = TextView(container.context)
            noMoreDataView.id = View.generateViewId()
            noMoreDataView.layoutParams = androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.WRAP_CONTENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.topToBottom = topToBottom
                it.endToEnd = 0
                it.startToStart = 0
            }
            noMoreDataView.tag = TAG_NO_MORE_DATA
            noMoreDataView.gravity = Gravity.CENTER
            noMoreDataView.setText(AppR.string.view_default_load_no_more_data)
            noMoreDataView.setTextColor(ContextCompat.getColor(noMoreDataView.context, AppR.color.text_color_secondary))
            noMoreDataView.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.google.firebase.b_2.y(noMoreDataView.context, com.sg.brisarex.R.dimen.sp_13).toFloat())
            noMoreDataView.setPadding(0, com.google.firebase.b_2.z(noMoreDataView.context, com.sg.brisarex.R.dimen.dp_20), 0, com.google.firebase.b_2.z(noMoreDataView.context, com.sg.brisarex.R.dimen.dp_10))
            container.addView(noMoreDataView)
        }
    }
}
