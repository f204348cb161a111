/*
 * Shows a tabbed topic screen whose tabs and pager are driven by TopicViewModel, wrapped in a
 * loader that shows a shimmer placeholder or an error view with a reload action. onCreateView pads
 * the toolbar and placeholder below the status bar, wires reload to loadData, and observes
 * loadResult to jump to a tab named by a "feed_path" argument. initView starts the first load.
 * applyTheme picks day or night colour resources and repaints the page, loader, toolbar, tabs,
 * divider and system bars, both at setup and on configuration changes. Font-size events resize tab
 * text, and onResume reports the screen and selected tab to trackers.
 */
package com.sg.selsadex.ui.home.main

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.viewModels

import com.sg.selsadex.R
import com.sg.selsadex.core.analytic.statistics.usecase.ScreenName
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.databinding.DataErrorViewBinding
import com.sg.selsadex.databinding.FragmentTopicBinding
import com.sg.selsadex.databinding.ShimmerLoadingBinding
import com.sg.selsadex.databinding.TabShimmerBinding
import com.sg.selsadex.utils.view.FragmentUtils
import com.sg.selsadex.vm.home.main.TopicViewModel

import events.FontSizeChangeEvent
import fontsize.ArticleFontSizeController
import systembar.setStatusBarStyle
import util.getDensity
import util.getStatusBarHeight
import util.isTablet
import util.logInfo

import javax.inject.Inject

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TopicFragment : BaseFragment<FragmentTopicBinding>(
) {

    /**
     * Scoped to this fragment. It supplies fetchTopics, getTabPosition and the loadResult stream
     * that the view code reacts to.
     */
    private val viewModel: TopicViewModel by viewModels()

    /**
     * Read only by the font-size handler. Being lateinit, reading it before injection throws.
     */
    @Inject
    lateinit var articleFontSizeController: ArticleFontSizeController

    override val isEventBusEnable: Boolean = true

    companion object {
        /**
         * Also passed as the page title to sessionTracker in onResume.
         */
        private const val TAG = "TopicFragment"
    }

    init {
        logInfo("===> 话题新闻页面", "话题新闻页面正在被创建!")
    }

    override fun initView() {
        // 初始化控件
        super.initView()
        // 加载数据
        loadData(null)
        // Passing true skips the pager adapter refresh, since nothing has been bound yet.
        applyTheme(binding, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Passing false re-resolves the day or night colours and also rebinds the current pager
        // page, so a theme switch reaches page content.
        applyTheme(binding, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The base call inflates binding, so every binding access below depends on it running
        // first.
        val root: View = super.onCreateView(inflater, container, savedInstanceState)
        val statusBarHeight: Int = requireContext().getStatusBarHeight()
        // Uses getDensity() scaled by 1.5 on tablets and by 1 otherwise, truncated to Int. For
        // example, density 2.0 on a tablet gives 3.
        val heightPixels: Int =
            (requireContext().getDensity() * (if (requireContext().isTablet()) 1.5f else 1f)).toInt()
        with(receiver = binding) {
            // toolbar
            with(receiver = toolbar) {
                // The top padding equals the status bar height, so toolbar content starts below
                // the bar.
                setPaddingRelative(
                    paddingStart,
                    statusBarHeight,
                    paddingEnd,
                    paddingBottom,
                )
                with(receiver = layoutParams as FrameLayout.LayoutParams) {
                    // Height grows by the same amount so the padding does not eat the content
                    // area, e.g. 56 + 24 = 80. The cast throws if the parent's params are not
                    // FrameLayout ones.
                    height += statusBarHeight
                    // Reassigning layoutParams is what makes the view re-layout with the new
                    // height.
                    layoutParams = this
                }
            }
            // TabMenu
            tabMenu.setTabRippleColor(null)
            // Shimmer
            with(receiver = loader) {
                // 通过反射绑定错误视图
                val mappedErrorView: View = errorView ?: throw Exception("错误：映射的视图对象无法存在!")
                // Looks up a static method taking a View and invokes it with a null receiver.
                // getDeclaredMethod throws if it is absent, and the as? cast makes any other
                // result skip the setup silently.
                val errorBindMethod = DataErrorViewBinding::class.java.getDeclaredMethod("a", View::class.java)
                // Needed so invoke works even when the declared method is not public.
                errorBindMethod.isAccessible = true
                (errorBindMethod.invoke(null, mappedErrorView) as? DataErrorViewBinding)?.root?.apply {
                    setTagName(name = "TopicFragmentErrorView")
                    setViewLifecycleOwner(lifecycleOwner = this@TopicFragment)
                    // Reload shows Loading immediately and then refetches with no callback, as on
                    // first load.
                    setOnReloadDataClick {
                        loader.setState(LoaderLayout.State.Loading)
                        loadData(null)
                    }
                }
                // 通过反射绑定加载视图
                val mappedLoadingView: View = loadingView ?: throw Exception("错误：映射的视图对象无法存在!")
                // Same reflective lookup, applied to the loading view.
                val loadingBindMethod = TabShimmerBinding::class.java.getDeclaredMethod("a", View::class.java)
                loadingBindMethod.isAccessible = true
                (loadingBindMethod.invoke(null, mappedLoadingView) as? TabShimmerBinding)?.root?.apply {
                    findViewById<View>(R.id.tabShimmer)?.apply {
                        with(receiver = layoutParams as LinearLayoutCompat.LayoutParams) {
                            // Applies the density-derived height from above to the tab shimmer
                            // strip.
                            height = heightPixels
                            layoutParams = this
                        }
                    }
                    // Padded by the status bar height like the toolbar, so the placeholder lines
                    // up with the real layout.
                    setPaddingRelative(
                        paddingStart,
                        statusBarHeight,
                        paddingEnd,
                        paddingBottom,
                    )
                }
                // The loader is put in Loading as soon as the view is created.
                setState(LoaderLayout.State.Loading)
            }
            // 主题管控
            applyTheme(
                binding = this,
                isFirstLoad = true,
            )
            // 响应话题频道的返回操作
            viewModel.loadResult.observe(viewLifecycleOwner) {
                // Each emission calls this, but scrollToFeedPath removes the argument, so only the
                // first emission after it is set moves the pager.
                scrollToFeedPath()
            }
        }
        return root
    }

    /**
     * MAIN delivery keeps the view changes on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFontSizeChangeEvent(event: FontSizeChangeEvent) {
        // Only tabs whose custom view is itself a TextView are resized. Tabs with no custom view,
        // or a layout as custom view, are left unchanged.
        repeat(times = binding.tabMenu.tabCount) {
            binding.tabMenu.getTabAt(it)?.customView?.apply {
                if (this is TextView) {
                    setTextSize(articleFontSizeController.textSize())
                }
            }
        }
    }

    override fun onResume() {
        // Tracking runs only while the page is user-visible. super.onResume runs either way.
        if (isUserVisible) {
            pageTracker.trackScreen(screenName = ScreenName.TOPIC)

            val tabCount: Int = binding.tabMenu.tabCount
            val selectedTabPos: Int = binding.tabMenu.selectedTabPosition
            // selectedTabPosition is -1 when no tab is selected, so both bounds are checked before
            // getTabAt.
            if (selectedTabPos < tabCount && selectedTabPos >= 0) {
                binding.tabMenu.getTabAt(selectedTabPos)?.apply {
                    // The title is stored on the tracker before the tab event is sent.
                    pageTracker.curTabTitle = text.toString()
                    pageTracker.trackTab(tabTitle = text.toString())
                }
            }
            sessionTracker.trackPage(title = TAG)
        }
        super.onResume()
        // Requests light-style status bar icons in day mode and not in night mode.
        requireActivity().setStatusBarStyle(isLight = !themeHelper.isNightMode())
    }

    /**
     * The base class uses this reference to inflate FragmentTopicBinding.
     */
    override val viewInflateFunc: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTopicBinding
        get() = FragmentTopicBinding::inflate

    /**
     * 加载数据
     *
     * @param callback 加载完成后的回调，不为空时视为刷新数据操作
     */
    fun loadData(callback: ((Boolean) -> Unit)?) {
        with(binding.loader) {
            // Loading is set on every call, including reloads from the error view.
            setState(LoaderLayout.State.Loading)
            val mappedLoadingView: View = loadingView ?: throw Exception("错误：映射的视图对象无法存在!")
            val bindMethod = ShimmerLoadingBinding::class.java.getDeclaredMethod("a", View::class.java)
            bindMethod.isAccessible = true
            (bindMethod.invoke(null, mappedLoadingView) as? ShimmerLoadingBinding)?.root?.b()
            // A non-null callback marks the fetch as a refresh. With a null callback the result is
            // dropped here and reaches the screen only through viewModel state.
            viewModel.fetchTopics(callback != null) { result ->
                callback?.invoke(result)
            }
        }
    }

    fun scrollToFeedPath() {
        // The key check keeps a missing argument from resetting the pager.
        if (arguments?.containsKey("feed_path") == true) {
            val feedPath = arguments?.getString("feed_path")
            // Removing the key makes the jump one-shot across later loadResult emissions.
            arguments?.remove("feed_path")
            // The returned index is set directly on the pager. The feedPath read above can be null
            // if the stored value was null.
            val tabPos = viewModel.getTabPosition(feedPath = feedPath)
            binding.vpContainer.currentItem = tabPos
        }
    }

    /**
     * 主题颜色适配
     */
    fun applyTheme(
        binding: FragmentTopicBinding,
        isFirstLoad: Boolean
    ) {
        // 背景适配
        @ColorRes val colorPageFlatBg: Int =
            if (isNightMode()) R.color.page_flat_bg_color_night else R.color.page_flat_bg_color
        @ColorRes val colorMainTabBgColor: Int =
            if (isNightMode()) R.color.main_tab_bg_color_night else R.color.main_tab_bg_color
        @ColorRes val colorTabTextColor: Int =
            if (isNightMode()) R.color.home_tab_text_color_night else R.color.home_tab_text_color
        @ColorRes val colorTabIndicator: Int =
            if (isNightMode()) R.color.theme_color_night else R.color.theme_color
        @ColorRes val colorShimmerBg: Int =
            if (isNightMode()) R.color.bg_shimmer_night else R.color.bg_shimmer

        // Only the current page is notified. Other cached pages keep their old colours until
        // rebound.
        if (!isFirstLoad) {
            binding.vpContainer.adapter?.notifyItemChanged(binding.vpContainer.currentItem)
        }

        // Every colour above is chosen by the same isNightMode check, so all five switch together.
        binding.root.setBackgroundResource(colorPageFlatBg)

        with(receiver = binding) {
            with(receiver = loader) {
                val viewType = LoaderLayout.ViewType.Loading
                // viewType is fixed to Loading, so only loadingView is used here. The call throws
                // if it is null.
                val mappedView: View = when (viewType) {
                    LoaderLayout.ViewType.Loading -> loadingView
                    LoaderLayout.ViewType.NoData -> noDataView
                    LoaderLayout.ViewType.Error -> errorView
                } ?: throw Exception("错误：映射的视图对象无法存在!")
                // Same reflective pattern as in onCreateView, applied to the loading view.
                val bindMethod = TabShimmerBinding::class.java.getDeclaredMethod("a", View::class.java)
                bindMethod.isAccessible = true
                (bindMethod.invoke(null, mappedView) as? TabShimmerBinding)?.root?.apply {
                    findViewById<View>(R.id.tabShimmer)?.setBackgroundResource(colorPageFlatBg)
                    setContentViewBackgroundColor(ContextCompat.getColor(context, colorShimmerBg))
                }
                setBackgroundResource(colorPageFlatBg)
            }

            toolbar.setBackgroundColor(
                ContextCompat.getColor(this@TopicFragment.requireContext(), colorMainTabBgColor)
            )

            // tabMenu 的颜色适配相对繁琐
            repeat(times = tabMenu.tabCount) {
                tabMenu.getTabAt(it)?.apply {
                    customView?.apply {
                        findViewById<TextView?>(R.id.txtTab)?.setTextColor(
                            ContextCompat.getColorStateList(requireContext(), colorTabTextColor)
                        )
                    }
                }
            }

            tabMenu.run {
                setBackgroundColor(
                    ContextCompat.getColor(this@TopicFragment.requireContext(), colorMainTabBgColor)
                )
                setSelectedTabIndicatorColor(
                    ContextCompat.getColor(this@TopicFragment.requireContext(), colorTabIndicator)
                )
            }

            vTabDivider.setBackgroundColor(
                ContextCompat.getColor(this@TopicFragment.requireContext(), colorTabIndicator)
            )

            // NOTE: 切换主题时，这里是用作于适配状态栏等配色
            // Window
            if (FragmentUtils.isActive(this@TopicFragment, 2)) {
                val activity = requireActivity()
                with(receiver = WindowInsetsControllerCompat(activity.window, activity.window.decorView)) {
                    isAppearanceLightStatusBars = !themeHelper.isNightMode()
                    isAppearanceLightNavigationBars = !themeHelper.isNightMode()
                }
            }
        }
    }

    /** 此方法动态切换Tab **/
    fun switchTab(feedPath: String?) {
        // Null or empty paths are ignored.
        if (feedPath?.isNotEmpty() == true) {
            val tabPosition: Int = viewModel.getTabPosition(feedPath = feedPath)
            // getTabAt returns null for an out-of-range position, so select is then skipped.
            // Selecting a tab, unlike scrollToFeedPath, goes through the tab layout rather than
            // setting the pager item.
            binding.tabMenu.getTabAt(tabPosition)?.select()
            logInfo("TopicFragment[switchTabPager]", "切换ViewPager(%d)".format(tabPosition))
        }
    }
}
