/*
 * Hosts a WebView that loads a URL taken from the fragment arguments, with a LoaderLayout overlay
 * that shows loading, error or content states. createViewBinding inflates the layout, checks each
 * required child view and configures the WebView with settings, clients and a JavaScript bridge.
 * It then leaves the loader in Loading, and loadPage either starts the load or shows Error. Day or
 * night background colors are applied when the view is created and again on every configuration
 * change.
 */
package com.sg.selsadex.ui.common.fragment

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.sg.selsadex.R
import com.sg.selsadex.core.ui.fragment.BaseFragment
import com.sg.selsadex.core.ui.launcher.Launcher
import com.sg.selsadex.core.ui.launcher.from
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.core.ui.widget.webclient.WebJavascriptBridge
import com.sg.selsadex.utils.view.applyDefaultSettings
import com.sg.selsadex.utils.view.setOnRetryListener
import com.sg.elrenix.handler.TacticalHandler
import databinding.ShimmerHolder
import databinding.WebViewFragmentBinding
import extensions.setupWebView
import views.ViewLookup

class WebViewFragment : BaseFragment<WebViewFragmentBinding>() {

    /**
     * Read once, on first access, from the arguments under WEB_URL; it is null when there are no
     * arguments or no such key.
     */
    private val mUrl: String? by lazy { arguments?.getString(WEB_URL) }
    fun getUrl(): String? = mUrl

    private var mWebPageError: Boolean = false

    override fun loadPage() {
        val url = getUrl()
        // A null or empty URL is never passed to the WebView; the loader switches straight to its
        // Error state.
        if (url.isNullOrEmpty()) {
            binding.loader.setState(LoaderLayout.State.Error)
            return
        }
        binding.webView.loadUrl(url)
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): WebViewFragmentBinding {
        val root = inflater.inflate(R.layout.fragment_common_webview, container, false)
        // 逐个查找布局中必需的子视图，缺失时抛出异常
        var id = R.id.loader
        val loader = ViewLookup.findChildViewById(id, root) as LoaderLayout?
        if (loader != null) {
            id = R.id.pb_loading
            val pbLoading = ViewLookup.findChildViewById(id, root) as ProgressBar?
            if (pbLoading != null) {
                id = R.id.v_inner_view
                val vInnerView = ViewLookup.findChildViewById(id, root)
                if (vInnerView != null) {
                    id = R.id.v_place_holder
                    val vPlaceHolder = ViewLookup.findChildViewById(id, root)
                    if (vPlaceHolder != null) {
                        id = R.id.webView
                        val webView = ViewLookup.findChildViewById(id, root) as WebView?
                        if (webView != null) {
                            val binding = WebViewFragmentBinding(
                                root as ConstraintLayout,
                                loader,
                                pbLoading,
                                vInnerView,
                                vPlaceHolder,
                                webView
                            )
                            binding.webView.applyDefaultSettings {
                                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                            }
                            binding.webView.setupWebView(true)
                            binding.webView.webViewClient = WebClient(binding, this)
                            binding.webView.webChromeClient = ChromeClient(binding, this)
                            // Page scripts reach WebJavascriptBridge through the global JavaScript
                            // object "android"; requireActivity throws if the fragment is not
                            // attached at this point.
                            binding.webView.addJavascriptInterface(WebJavascriptBridge(requireActivity()), "android")

                            binding.loader.setOnRetryListener {
                                // If the WebView still shows the argument URL, retry shows the
                                // Loading overlay over it. If it has moved to another page, or its
                                // url is null, the state becomes Succeed so the WebView stays
                                // visible while it reloads.
                                val currentUrl = binding.webView.url
                                binding.loader.setState(
                                    if (currentUrl == getUrl()) {
                                        LoaderLayout.State.Loading
                                    } else {
                                        LoaderLayout.State.Succeed
                                    }
                                )
                                binding.webView.reload()
                            }

                            applyBackgroundColors(binding)

                            // Starting in Loading keeps the overlay over the blank WebView until
                            // loadPage or the clients change the state.
                            binding.loader.setState(LoaderLayout.State.Loading)
                            return binding
                        }
                    }
                }
            }
        }
        // id still holds the first ID whose lookup failed, because each check stops the nesting
        // there; e.g. a layout lacking pb_loading gives a message naming pb_loading.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun applyBackgroundColors(binding: WebViewFragmentBinding) {
        val nightMode = isNightMode()
        // isNightMode picks between day and night resource IDs. The page color goes to vInnerView
        // and vPlaceHolder, and the shimmer color goes to the loader's loading view.
        val pageBgColor = if (!nightMode) R.color.page_bg_color else R.color.page_bg_color_night
        val bgShimmer = if (!nightMode) R.color.bg_shimmer else R.color.bg_shimmer_night

        val loader = binding.loader
        // The subject is fixed, so this resolves to loader.loadingView, and a null loading view
        // ends in the exception rather than skipping the shimmer color.
        val loadingView = when (LoaderLayout.ViewType.Loading) {
            LoaderLayout.ViewType.Loading -> loader.loadingView
            LoaderLayout.ViewType.NoData -> loader.noDataView
            LoaderLayout.ViewType.Error -> loader.errorView
        } ?: throw Exception("错误：映射的视图对象无法存在!")
        // 通过反射绑定加载视图，以取得骨架屏容器
        val bindMethod = ShimmerHolder::class.java.getDeclaredMethod("a", View::class.java)
        bindMethod.isAccessible = true
        // If the invoke result is null or not a ShimmerHolder, the as? cast gives null and only
        // the shimmer color is skipped; the page colors below are still applied.
        val shimmerHolder = bindMethod.invoke(null, loadingView) as? ShimmerHolder
        shimmerHolder?.shimmerContainer()?.let { shimmerContainer ->
            shimmerContainer.contentView?.let { contentView ->
                contentView.setBackgroundResource(bgShimmer)
            }
        }

        binding.vInnerView.setBackgroundResource(pageBgColor)
        binding.vPlaceHolder.setBackgroundResource(pageBgColor)
    }

    private val mTacticalHandler: TacticalHandler by lazy {
        TacticalHandler(Launcher.from(requireActivity())).apply {
            setOnLoadUrl { url, headers ->
                binding.webView.loadUrl(url, headers)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reapplying here recolors the existing views when the day or night mode changes without
        // the fragment being recreated; it reads binding, so the view must already exist.
        super.onConfigurationChanged(newConfig)
        applyBackgroundColors(binding)
    }

    companion object {
        private const val WEB_URL = "web_url"
    }
}
