/*
 * Shows a ranking screen with a collapsing header and a custom ad image, plus two fixed tabs ("一天"
 * and "一周") whose pages sit in a pager and are backed by HomeRankingAdapter. createViewBinding
 * builds the whole screen: it sizes the toolbar, hooks the app-bar offset listener, attaches the
 * adapter, starts the ad load and wires the tabs to the pager. Each app-bar scroll step recolours
 * the bar and fades the header. It also records whether status-bar icons should be dark in
 * currentStatusBarIconDark, which onResume reapplies. applyTheme, the EventBus font handler and
 * onVisibleChanged later restyle or report on the tab views that were built there.
 */
package com.sg.selsadex.ui.home.main

import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.bumptech.glide.e_2
import com.bumptech.glide.f_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sg.brisarex.app.PerfLogger
import com.sg.selsadex.R
import com.sg.selsadex.app.manager.CustomAdManager
import com.sg.selsadex.core.analytic.firebase.usecase.ScreenName
import com.sg.selsadex.core.ui.launcher.UiLauncher
import com.sg.selsadex.ui.home.adapter.HomeRankingAdapter
import com.sg.selsadex.utils.io.http.HttpClient
import com.sg.selsadex.utils.io.image.ImageLoader
import com.sg.selsadex.utils.view.controller.ArticleFontSizeController
import com.sg.selsadex.utils.view.onTabSelected
import com.sg.selsadex.utils.view.resetTabs
import com.sg.selsadex.utils.view.setupViewPager
import com.sg.elrenix.handler.TacticalHandler
import com.sg.elrenix.model.NewsCategoryInfo
import com.sg.elrenix.model.SceneType
import databinding.FragmentRankingBinding
import events.FontSizeChangedEvent
import items.RankingItemFactory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sg.com.selsadex.customads.CustomAdHandle
import sg.com.selsadex.customads.network.repo.CustomAdsRepository
import statusbar.setStatusBarIconDark
import kotlin.math.abs

class RankingFragment : BaseFragment<FragmentRankingBinding>(), ThemeAwareFragment {
    
    init {
        PerfLogger.info("===> 热点新闻页面", "热点新闻页面正在被创建!")
    }
    
    override fun applyThemeOnVisible() {
        applyTheme(true)
    }
    
    /**
     * Returning true opts this fragment into EventBus delivery, so onReceivedFontSizeChangeEvent
     * can receive FontSizeChangedEvent on the main thread.
     */
    override fun isEventBusEnabled(): Boolean = true
    
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): FragmentRankingBinding {
        // The root must be a CoordinatorLayout, because the cast below fails otherwise; every
        // listed child is required, and a missing one throws with its resource name.
        val view = inflater.inflate(R.layout.fragment_ranking, container, false)

        // Looks up a required child view, failing with the resource name when it is missing
        fun <T : View> View.requireById(id: Int): T =
            ViewBindings.findChildViewById<T>(this, id)
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        val binding = FragmentRankingBinding(
            view as CoordinatorLayout,
            view.requireById(R.id.app_bar_layout),
            view.requireById(R.id.cl_header),
            view.requireById(R.id.fl_tab_header),
            view.requireById(R.id.img_advert),
            view.requireById(R.id.img_header_banner),
            view.requireById(R.id.tab_menu),
            view.requireById(R.id.toolbar),
            view.requireById(R.id.vp_container),
        )
        val toolbarHeight = f_2.A0(mContext)
        val collapseThreshold = f_2.n0(mContext)
        
        val tabs = arrayListOf(
            NewsCategoryInfo(
                categoryId = "feed/hot/zb/daily",
                name = "一天",
            ), NewsCategoryInfo(
                categoryId = "feed/hot/zb/weekly",
                name = "一周",
            )
        )
        
        binding.toolbar.updateLayoutParams<CollapsingToolbarLayout.LayoutParams> {
            height = toolbarHeight
        }
        
        // Runs on every app-bar scroll step, passing the toolbar height and threshold captured
        // here so they are not recomputed per step.
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                updateHeaderOnOffsetChanged(
                    this, collapseThreshold, binding, toolbarHeight, verticalOffset
                )
            }
        )
        
        binding.vpContainer.apply {
            adapter = HomeRankingAdapter(
                parent = this@RankingFragment,
                tabs = tabs,
                itemFactory = RankingItemFactory,
                itemClickHandle = { _, _ -> },
                sceneType = SceneType.Ranking,
            )
            loadCustomAdvert()
            // With the two fixed tabs this keeps both pages alive; the takeIf only keeps the limit
            // at least 1 if the list were empty.
            offscreenPageLimit = tabs.size.takeIf { it > 0 } ?: 1
        }
        
        binding.tabMenu.apply {
            tabRippleColor = null
            resetTabs(tabs, 0) { text = it.name }
            // Records the selected tab's text as the analytics tab title on each selection.
            onTabSelected {
                firebaseEventParams().setTabTitle(it?.text.toString())
            }
            setupViewPager(binding.vpContainer) { position ->
                text = tabs[position].name
                // The tab's customView is the TextView found by id, not the inflated layout root;
                // applyTheme and the font handler both rely on that to reach the text.
                customView = View.inflate(requireContext(), R.layout.view_tab_layout_custom_text, null).findViewById<TextView>(R.id.txtTab)
                    .apply {
                        text = tabs.getOrNull(position)?.name
                        textSize = articleFontSizeController.textSize
                    }
            }
        }
        
        // Select the requested tab once, then drop the argument so it is not applied again
        arguments?.takeIf {
            it.containsKey("tabInitPosition")
        }?.let {
            val initialIndex = it.getInt("tabInitPosition")
            it.remove("tabInitPosition")
            binding.vpContainer.setCurrentItem(initialIndex)
        }
        return binding
    }
    
    /**
     * Drops the ad handle before the view goes away, so a later ad result is not kept against a
     * destroyed view.
     */
    override fun onDestroyView() {
        mCustomAd?.cancel()
        mCustomAd = null
        super.onDestroyView()
    }
    
    private var mCustomAd: CustomAdHandle? = null
    
    /**
     * Cancels any earlier request first, so repeated calls leave at most one live handle in
     * mCustomAd. If the config store has no entry for the banner path, it registers the default
     * unit id there, so a stored id for the path wins over the built-in one. The ad callback
     * checks context again because it can arrive after the fragment has detached.
     */
    fun loadCustomAdvert() {
        mCustomAd?.cancel()
        mCustomAd = null
        context ?: return
        appConfig().let {
            val currentAppUnitId = "app_hot_spot_news_ad_unit_id"
            val currentAppUnitIdPath = "/zbcnapp/hotnews/banner1"
            
            if (!it.adUnitStore().containsKey(currentAppUnitIdPath)) {
                it.adUnitStore()[currentAppUnitIdPath] = currentAppUnitId
            }
            
            (it.adUnitStore()[currentAppUnitIdPath, currentAppUnitId] as String?)
        }.also { appUnitId ->
            appUnitId ?: return@also
            mCustomAd = CustomAdManager.loadCustomAd(requireContext(), appUnitId, null) { item ->
                context ?: return@loadCustomAd
                try {
                    // Clears the previous image before each result, so an empty result does not
                    // leave an old ad showing.
                    Glide.with(binding.imgAdvert).clear(binding.imgAdvert)
                    
                    if (item == null) {
                        PerfLogger.info(TAG, "----> 【热门新闻】 无自定义广告：$appUnitId")
                        // With no ad the image is left cleared and made unclickable.
                        binding.imgAdvert.setOnClickListener(null)
                    } else {
                        ImageLoader.load(
                            binding.imgAdvert,
                            item.imageUrl ?: item.defaultImageUrl
                        )
                        
                        e_2.w0(binding.imgAdvert) {
                            // Clicks with a blank (after trim) clickUrl are neither reported nor
                            // followed.
                            item.clickUrl.trim().takeIf { it.isNotEmpty() }?.let {
                                CustomAdsRepository.reportClick(item)
                            }
                            item.clickUrl.trim().takeIf { it.isNotEmpty() }?.let {
                                HttpClient.execute(
                                    request = f_2.r1(
                                        requireContext(),
                                        item.clickUrl,
                                        item.clickParams,
                                        item.clickType,
                                    )
                                ) {
                                    // Opens the URL from the second element of the HTTP result
                                    // through tacticalHandler, requiring login first.
                                    tacticalHandler.openUrl(
                                        requireActivity(),
                                        url = it.second,
                                        needCheckLogin = true
                                    )
                                }
                            }
                        }
                        PerfLogger.info(TAG, "----> 【热门新闻】 加载自定义广告：${item.imageUrl ?: item.defaultImageUrl}")
                    }
                } catch (e: Exception) {
                    PerfLogger.error(TAG, "loadCustomAdvert Error: $e")
                }
            }
        }
    }
    
    /**
     * Picks day or night colour resources from one night-mode check and applies them to the window
     * bars, tabs, tab header and root. The window part only runs while the fragment is added.
     * animate=false, as used from onConfigurationChanged, also rebinds the current pager page so
     * its content picks up the new theme.
     */
    fun applyTheme(animate: Boolean) {
        val isDarkMode = themeHelper().isNightMode()
        val bgColor = if (isDarkMode) R.color.page_flat_bg_color_night else R.color.page_flat_bg_color
        val tabTextColor = if (isDarkMode) R.color.home_tab_text_color_night else R.color.home_tab_text_color
        val indicatorColor = if (isDarkMode) R.color.theme_color_night else R.color.theme_color
        val headerTabBgColor = if (isDarkMode) R.color.main_hot_spots_tab_bg_color_night else R.color.main_hot_spots_tab_bg_color
        if (isAdded) {
            val activity = requireActivity()
            val bottomNavColor = ContextCompat.getColor(
                activity, if (isDarkMode) R.color.main_tab_bg_color_night else R.color.main_tab_bg_color
            )
            activity.window.apply {
                // navigationBarDividerColor only exists from API 28, so older devices just get the
                // bar colour.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    navigationBarDividerColor = bottomNavColor
                }
                navigationBarColor = bottomNavColor
            }
            // Dark status-bar icons in light mode, light icons in night mode.
            setStatusBarIconDark(isDarkMode.not(), activity)
        }
        binding.apply {
            if (!animate) {
                vpContainer.adapter?.notifyItemChanged(vpContainer.currentItem)
            }
            tabMenu.apply {
                for (i in 0 until tabCount) {
                    val tab = getTabAt(i)
                    val textView = tab?.customView?.findViewById<TextView>(R.id.txtTab)
                    textView?.setTextColor(
                        ContextCompat.getColorStateList(
                            requireContext(), tabTextColor
                        )
                    )
                }
                setSelectedTabIndicatorColor(
                    ContextCompat.getColor(
                        requireContext(), indicatorColor
                    )
                )
            }
            flTabHeader.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), headerTabBgColor
                )
            )
            root.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(), bgColor
                )
            )
        }
    }
    
    /**
     * Reapplies the icon style that the last app-bar offset change chose, since another screen may
     * have changed it while this one was paused.
     */
    override fun onResume() {
        super.onResume()
        PerfLogger.info("HotSpotsFragment", "OnResume被调用了！")
        if (isAdded) {
            activity?.let { setStatusBarIconDark(currentStatusBarIconDark, it) }
        }
    }
    
    /**
     * Written by updateHeaderOnOffsetChanged: false while the header is expanded, and "not night
     * mode" once it is collapsed past the threshold.
     */
    private var currentStatusBarIconDark = false

    private val mContext by lazy { requireActivity() }
    
    /**
     * Built on first use. Its launcher callback routes tab requests inside HomeActivity: an empty
     * or "home" key switches to tab 0 and then selects the named home tab. A "topic" key selects
     * the named topic tab first and then switches to tab 2. Any other key, or any other activity,
     * is ignored.
     */
    private val tacticalHandler: TacticalHandler by lazy {
        TacticalHandler(UiLauncher(requireActivity()) { _, tabName, tabKey ->
            val activity = requireActivity()
            if (activity is HomeActivity) {
                if (tabKey.isNullOrEmpty() || tabKey == "home") {
                    activity.switchTab(0)
                    activity.findHomeFragment()?.selectTabByName(tabName)
                } else if (tabKey == "topic") {
                    activity.findTopicFragment()?.selectTabByName(tabName)
                    activity.switchTab(2)
                }
            }
        })
    }

    /**
     * The screen name is set on every visibility change. The tab title and name are set from the
     * selected tab's text, or an empty string when no tab is selected, and only once the view is
     * ready. The page is tracked only when becoming visible.
     */
    override fun onVisibleChanged(visible: Boolean) {
        firebaseEventParams().setScreenName(ScreenName.HOT)
        if (isViewReady) {
            binding.tabMenu.getTabAt(binding.tabMenu.selectedTabPosition)?.text?.toString().orEmpty().let {
                firebaseEventParams().apply {
                    setTabTitle(it)
                    setTabName(it)
                }
                
                if (visible) {
                    pageTracker().trackPage(TAG)
                }
            }
        }
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme(false)
    }
    
    /**
     * Read when tab views are built and on each font event, so it must be initialised before
     * either happens; reading an unset lateinit property throws.
     */
    lateinit var articleFontSizeController: ArticleFontSizeController
    
    /**
     * Only reaches tabs whose customView is itself a TextView, which is how createViewBinding
     * builds them; it does nothing before the view is ready.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFontSizeChangeEvent(event: FontSizeChangedEvent) {
        if (!isViewReady) return
        binding.tabMenu.apply {
            for (i in 0 until tabCount) {
                val tab = getTabAt(i)
                val textView =
                    tab?.customView?.takeIf { it is TextView } as? TextView
                textView?.apply {
                    textSize = articleFontSizeController.textSize
                }
            }
        }
    }
    
    companion object {
        private val TAG = "RankingFragment"
        
        /**
         * Offsets are zero or negative, so abs() is the scrolled distance. Below
         * collapsedThreshold the bar uses the card colour and light status icons. At or beyond it
         * the bar takes the tab-header colour and dark icons in light mode.
         */
        private fun updateHeaderOnOffsetChanged(
            fragment: RankingFragment,
            collapsedThreshold: Int,
            fragmentHotSpotsBinding: FragmentRankingBinding,
            toolbarHeight: Int,
            verticalOffset: Int,
        ) {
            val isDarkMode = fragment.themeHelper().isNightMode()
            val backgroundColor = when {
                abs(verticalOffset) < collapsedThreshold -> {
                    fragment.currentStatusBarIconDark = false
                    if (isDarkMode) R.color.card_bg_color_night else R.color.card_bg_color
                }
                
                else -> {
                    fragment.currentStatusBarIconDark = fragment.themeHelper().isNightMode().not()
                    if (isDarkMode) R.color.main_hot_spots_tab_bg_color_night else R.color.main_hot_spots_tab_bg_color
                }
            }
            val backgroundColorResolved = ContextCompat.getColor(fragment.mContext, backgroundColor)
            fragmentHotSpotsBinding.appBarLayout.setBackgroundColor(backgroundColorResolved)
            // Header content fades out while the banner scrolls away, fully hidden past the banner
            val toolbarVisibilityProgress = run {
                val absOffset = abs(verticalOffset)
                // maxRange is how far the banner can scroll before only toolbar height remains.
                // For example, a banner of 600 and a toolbar of 150 give 450. An offset of -225
                // gives alpha 0.5, -450 gives 0, and -500 falls outside the range and gives 0f.
                val maxRange = fragmentHotSpotsBinding.imgHeaderBanner.measuredHeight - toolbarHeight
                when {
                    absOffset in 0..maxRange -> {
                        1f - absOffset / maxRange.toFloat()
                    }
                    
                    else -> 0f
                }
            }.takeIf { it in 0f..1f } ?: 1f
            // Fades direct children, and for child ViewGroups only their own children, leaving
            // those ViewGroups' alpha unchanged.
            fragmentHotSpotsBinding.clHeader.children.forEach { child ->
                when (child) {
                    is ViewGroup -> {
                        child.children.forEach { it.alpha = toolbarVisibilityProgress }
                    }
                    
                    else -> {
                        child.alpha = toolbarVisibilityProgress
                    }
                }
            }
            
            fragment.activity?.let {
                setStatusBarIconDark(fragment.currentStatusBarIconDark, it)
            }
        }
    }
}
