/*
 * Hosts the home news screen: a top tab strip and a ViewPager2 with one page per news category,
 * plus an overlay panel for browsing and reordering categories. Categories come either from
 * fragment arguments or from HomeViewModel. The view model's LiveData drives setupCategoryTabs,
 * which rebuilds the pager adapter and wires the tabs to it. The remembered child tab for each
 * parent tab is kept in a companion-level map, so it outlives this fragment's view. Opening the
 * category panel disables the pager pages and hides the activity's bottom navigation, and
 * hideNewsCategoriesFragment must undo both. Theme colours, font-size events, analytics section
 * names and two guide overlays are applied around the lifecycle callbacks.
 */
package com.sg.selsadex.ui.home.main

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.tabs.TabLayout
import com.sg.selsadex.R
import com.sg.selsadex.app.SphApplication
import com.sg.selsadex.core.analytic.statistics.usecase.AnalyticType
import com.sg.selsadex.core.analytic.statistics.usecase.ClickAction
import com.sg.selsadex.core.analytic.statistics.usecase.ClickCategory
import com.sg.selsadex.core.analytic.statistics.usecase.ClickLabel
import com.sg.selsadex.core.analytic.statistics.usecase.ScreenName
import com.sg.selsadex.core.service.ServiceActionHandler
import com.sg.selsadex.core.ui.fragment.BaseBindingFragment
import com.sg.selsadex.core.ui.widget.compose.TabTitleMapper
import com.sg.selsadex.core.ui.widget.loader.LoaderLayout
import com.sg.selsadex.databinding.ActivityHomeBinding
import com.sg.selsadex.databinding.DataErrorViewBinding
import com.sg.selsadex.databinding.FragmentHomeBinding
import com.sg.selsadex.databinding.FragmentNewsSectionBinding
import com.sg.selsadex.databinding.ShimmerLoadingBinding
import com.sg.selsadex.ui.common.widget.HomeNaviUserGuideView
import com.sg.selsadex.ui.common.widget.iam.IamHomeOperator
import com.sg.selsadex.ui.common.widget.news_card.container.CardContainerCallback
import com.sg.selsadex.ui.home.adapter.NewsCategoryAdapter
import com.sg.selsadex.ui.home.adapter.NewsSectionAdapter
import com.sg.selsadex.ui.home.category.NewsCategoriesFragment
import com.sg.selsadex.ui.home.other.HomeListFragment
import com.sg.selsadex.ui.home.other.HomeSectionFragment
import com.sg.selsadex.ui.home.other.NewsListFragment
import com.sg.selsadex.ui.home.other.VideoListFragment
import com.sg.selsadex.utils.view.FragmentUtils
import com.sg.selsadex.utils.view.TabLayoutUtils
import com.sg.selsadex.vm.home.main.HomeViewModel
import com.sg.elrenix.model.NewsCategoryInfo
import config.AppConfigProvider
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import event.FontSizeChangeEvent
import event.SwitchViewPagerEvent
import font.ArticleFontSizeController
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import section.NewsSectionConfig
import statusbar.StatusBarUtils
import util.DeviceUtils
import logging.AppLogger as Logger2
import util.ScreenUtils
import widget.DimensionUtils

@AndroidEntryPoint
class HomeFragment : BaseBindingFragment<FragmentHomeBinding>() {

    /**
     * Companion state is shared by every instance of this fragment and survives view recreation,
     * unlike the instance fields below.
     */
    companion object {
        /**
         * Maps a parent tab index to the child tab index last chosen inside it. mutableMapOf keeps
         * insertion order, which setupCategoryTabs relies on when it restores the last inserted
         * key.
         */
        private val categoryTabIndexCache = mutableMapOf<Int, Int>()

        /**
         * Parent tab that was current when the category panel was last opened or closed. It is
         * written by showNewsCategoriesFragment and hideNewsCategoriesFragment.
         */
        private var parentTabIndex = 0

        /**
         * Child tab paired with parentTabIndex. It stays -1 when no child was remembered for that
         * parent.
         */
        private var childTabIndex = -1

        /**
         * Argument key whose parcelable list, when present and non-empty, lets initData show
         * categories without waiting for a load.
         */
        const val ARG_KEY_NEWS_CATEGORIES = "news_categories"

        private val TAG = "HomeFragment"

        // 父栏目上次选中的子栏目位置
        fun getChildTabIndex(parentTabIndex: Int): Int {
            // A missing entry yields -1, which callers pass to getOrNull so that no subsection is
            // picked. For example, parent 2 with no cached child resolves to no subsection name.
            return categoryTabIndexCache[parentTabIndex] ?: -1
        }
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    /**
     * Scoped to this fragment through the viewModels delegate. It holds the category LiveData and
     * the loader state that the observers in onCreateView react to.
     */
    val viewModel: HomeViewModel by viewModels()

    /**
     * Supplies the generated inflate function that the base class uses to build
     * FragmentHomeBinding.
     */
    override fun getViewInflateFunc(): Function3<LayoutInflater, ViewGroup?, Boolean, FragmentHomeBinding> = FragmentHomeBinding::inflate

    @Inject
    lateinit var iamHomeOperator: IamHomeOperator

    @Inject
    lateinit var articleFontSizeController: ArticleFontSizeController

    /**
     * Returns the lazily cached application context. The first call must happen while the fragment
     * is attached, because requireContext throws otherwise.
     */
    fun getAppContext(): Context {
        return mContext
    }

    /**
     * Resolved once on first access and then reused, so later calls do not depend on the fragment
     * still being attached.
     */
    private val mContext by lazy {
        this.requireContext().applicationContext
    }

    // 新闻分类分页
    private var mCategoriesFragment: NewsCategoriesFragment? = null
    // 是否使用重新排序
    private var isUseReorder: Boolean = false

    /**
     * Cleared at the start of every setupCategoryTabs call.
     */
    private val mCategoryLimitList = arrayListOf<NewsCategoryInfo>()

    /**
     * Keeps the pager callback currently registered, so a rebuild can unregister it first and only
     * one callback stays active.
     */
    private var mPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Runs at construction, before any view exists, and only logs.
     */
    init {
        Logger2.info("===> 首页新闻页面", "首页新闻页面正在被创建!")
    }

    /**
     * Decides whether categories can be shown straight from the arguments or must be loaded.
     * Either way it then asks the view model to refresh.
     */
    override fun initData() {
        super.initData()
        val binding = getBinding()

        // 初始化Tab标题栏的颜色
        applyThemeColors(binding, true)

        // 初始化分类 Tab
        val onCreate = arguments != null && arguments?.containsKey(ARG_KEY_NEWS_CATEGORIES) == true
        // BundleCompat reads the parcelable list in a way that works across API levels. A missing
        // key or missing arguments gives null.
        val categoryList = arguments?.let {
            BundleCompat.getParcelableArrayList(
                it, ARG_KEY_NEWS_CATEGORIES, NewsCategoryInfo::class.java
            )
        }
        // Both conditions must hold. A present key with an empty list falls through to
        // showLoading(false), which loads categories remotely.
        if (onCreate && categoryList?.isNotEmpty() == true) {
            // The loader shows its loading state first, and the list is delivered on the next
            // step.
            viewModel.getLoaderState().value = LoaderLayout.State.Loading
            // Waits briefly on a background dispatcher, then switches to the main thread to post
            // the list before marking the loader succeeded. The categories observer therefore
            // builds the tabs before the loader switches away from loading.
            CoroutineScope(Dispatchers.Default).launch {
                delay(10)
                withContext(Dispatchers.Main) {
                    viewModel.getNewsCategories().value = categoryList
                    viewModel.getLoaderState().value = LoaderLayout.State.Succeed
                }
            }
        } else {
            // The false argument is forwarded to CategoryLoadCallback. The rest of showLoading
            // uses its defaults.
            showLoading(false)
        }
        // Called in both branches, so arguments-supplied categories are still followed by a
        // view-model refresh.
        viewModel.refreshData()
    }

    /**
     * Puts the loader into its loading state, then starts a category load whose outcome is handed
     * to CategoryLoadCallback together with this fragment. The first argument to
     * loadNewsCategories is true only when an onResult callback was given.
     * showNewsCategoriesFragment passes onLoaded so that it can retry itself after loading.
     */
    fun showLoading(
        isScreenOrientation: Boolean = true,
        onLoaded: (() -> Unit)? = null,
        onResult: ((Boolean) -> Unit)? = null
    ) {
        getBinding().loader.let { view ->
            // 设置展示Loading视图
            view.setState(LoaderLayout.State.Loading)
            // The loader must expose a loading view. Without one the method throws before anything
            // is loaded.
            if (view.getLoadingView() == null) {
                throw Exception("错误：映射的视图对象无法存在!")
            }
            val loadingView = view.getLoadingView()
            // Looks up a static method named "a" that takes a View on ShimmerLoadingBinding
            // through reflection. It is invoked with a null receiver, so it must be static.
            val bindMethod =
                ShimmerLoadingBinding::class.java.getDeclaredMethod("a", View::class.java)
            bindMethod.isAccessible = true
            val loadBinding = bindMethod.invoke(null, loadingView)
            // Only a ShimmerLoadingBinding result is used. Any other result leaves the loading
            // view untouched.
            if (loadBinding is ShimmerLoadingBinding) {
                loadBinding.root?.b()
            }
        }

        //获取首页栏目接口：
        viewModel.loadNewsCategories(
            onResult != null,
            CategoryLoadCallback(onLoaded, onResult, isScreenOrientation, this)
        )
    }

    /**
     * Re-applies colours with isCreate false, which also makes the current pager item rebind. A
     * day/night switch is therefore reflected without recreating the view.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val binding = getBinding()
        applyThemeColors(binding, false)
    }

    /**
     * Sizes the header for the status bar and device type, binds the loader's error view, and
     * hooks up the header, the show-more control, the LiveData observers and the guide chain.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(
            inflater, container, savedInstanceState
        )
        val statusHeight = ScreenUtils.getStatusBarHeight(getAppContext())
        // Tablets get a 1.5 times taller title area. For a 48 px title bar that gives 72 px, while
        // phones keep 48.
        val modifier =
            if (DeviceUtils.isTablet(getAppContext())) {
                // 判断：是否是平板设备
                1.5f
            } else {
                1.0f
            }
        // Header height is the status bar height plus this value. With a 24 px status bar on a
        // tablet, clHeader becomes 24 + 72 = 96 px and the toolbar 24 px.
        val densifyHeight = (ScreenUtils.getTitleBarHeight(getAppContext()) * modifier).toInt()
        val binding = getBinding()
        binding.toolbar.let { view ->
            val params = view.layoutParams as CollapsingToolbarLayout.LayoutParams
            params.height = statusHeight
            view.layoutParams = params
        }
        binding.clHeader.let { view ->
            val params = view.layoutParams as CollapsingToolbarLayout.LayoutParams
            params.height = statusHeight + densifyHeight
            view.layoutParams = params
            // The top padding equals the status bar height, so header content starts below the
            // transparent status bar that applyThemeColors requests.
            view.setPaddingRelative(
                view.paddingStart, statusHeight, view.paddingEnd, view.paddingBottom
            )
        }

        binding.tabMenu.setTabRippleColor(null)

        // The listener gets the scaled title height and this fragment, so its reaction to the app
        // bar collapsing is measured against the same height set on clHeader above.
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarOffsetListener(
                this,
                densifyHeight,
                0
            )
        )

        // Binds the error view with the same static reflective lookup used for the loading view. A
        // reload tap calls showLoading with its defaults.
        binding.loader.let { view ->
            if (view.getErrorView() == null) {
                // As with the loading view, a loader without an error view aborts view creation
                // with an exception.
                throw Exception("错误：映射的视图对象无法存在!")
            }
            val errorView = view.getErrorView()
            val bindMethod = DataErrorViewBinding::class.java.getDeclaredMethod("a", View::class.java)
            bindMethod.isAccessible = true
            val errorBinding = bindMethod.invoke(null, errorView)
            if (errorBinding is DataErrorViewBinding) {
                errorBinding.root?.let { customView ->
                    customView.setTagName("HomeFragmentErrorView")
                    customView.setViewLifecycleOwner(this)
                    customView.setOnReloadDataClick {
                        showLoading()
                    }
                }
            }
            // 设置显示Loading视图
            view.setState(LoaderLayout.State.Loading)
        }

        // The logo reloads whatever list page is visible, and the search bar opens SearchActivity
        // with playType 0.
        binding.clHeader.let { view ->
            // 头部控件
            view.setOnLogoClick(::refreshCurrentNewsListFragment)
            // 搜索文字点击
            view.setOnSearchBarClick {
                //跳转搜索页面
                SearchActivity.startActivity(
                    requireContext(), bundleOf(
                        "playType" to 0
                    )
                )
            }
        }

        // 展示所有分类
        coil3.network.m.B(binding.imgShowMore) {
            // Runs showNewsCategoriesFragment when the block handed over together with imgShowMore
            // is invoked.
            showNewsCategoriesFragment()
        }

        // Every non-null emission rebuilds the adapter and tabs with onCreate true, so arguments
        // holding feed_path or categories can move the selection on each rebuild.
        viewModel.getNewsCategories().observe(viewLifecycleOwner) { categories ->
            categories?.let {
                setupCategoryTabs(binding, it, true)
            }
        }

        // Mirrors the view model's loader state onto the loader view. Setting the value in
        // initData therefore switches between loading and content.
        viewModel.getLoaderState().observe(viewLifecycleOwner) { state ->
            binding.loader.setState(state)
        }

        // 监听弹窗切换事件
        iamHomeOperator.setOnDismissListener {
            // Showing the navigation guide waits for the in-app message to be dismissed, which
            // chains the two overlays.
            showNaviUserGuide()
        }
        return rootView
    }

    /**
     * Reports a logo click, then refreshes the visible list. For a HomeSectionFragment page it
     * descends one level into that page's own pager and refreshes its current child. A page of any
     * other type is left alone.
     */
    private fun refreshCurrentNewsListFragment() {
        getAnalyticReporter().track(
            AnalyticType.CLICK_EVENT,
            getAnalyticTracker().buildClickParams(
                ClickCategory.LOGO,
                ClickAction.CLICK,
                ClickLabel.DEFAULT.value
            )
        )
        // The outer adapter must be a NewsSectionAdapter for a page to be found. Otherwise the
        // fragment is null and nothing refreshes.
        val vpContainer = getBinding().vpContainer
        val fragment = (vpContainer.adapter as? NewsSectionAdapter)?.getFragment(vpContainer.currentItem)

        when (fragment) {
            is HomeSectionFragment ->
                (fragment.getBinding() as FragmentNewsSectionBinding).vpContainer
                    .let { childPager ->
                        (childPager.adapter as? NewsSectionAdapter)
                            ?.getFragment(childPager.currentItem)
                    }?.let { childFragment ->
                        when (childFragment) {
                            is NewsListFragment -> {
                                childFragment.refreshList()
                            }
                            is VideoListFragment -> {
                                childFragment.getCardContainer().refresh(false, CardContainerCallback(26))
                            }
                            is HomeListFragment -> {
                                childFragment.getCardContainer().refresh(false, CardContainerCallback(18))
                            }
                        }
                    }
            is NewsListFragment ->
                fragment.refreshList()
            is HomeListFragment ->
                fragment.getCardContainer().refresh(false, CardContainerCallback(18))
            is VideoListFragment ->
                fragment.getCardContainer().refresh(false, CardContainerCallback(26))
        }
    }

    /**
     * The child tab cache is kept across view recreation only after a reorder, because
     * hideNewsCategoriesFragment seeded it with the chosen parent and child. In every other case
     * it is emptied.
     */
    override fun onDestroyView() {
        if (!this.isUseReorder) {
            // 清空缓存
            categoryTabIndexCache.clear()
        }
        super.onDestroyView()
    }

    /**
     * Applies the controller's current size to the txtTab view of every tab, whatever the event
     * carries. Tabs without a custom view are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFontSizeChangeEvent(event: FontSizeChangeEvent) {
        // 更新Tabs 标题的文字大小与文章样式保持一致
        (0 until getBinding().tabMenu.tabCount).forEach { index ->
            val tabView = getBinding().tabMenu.getTabAt(index)?.customView?.findViewById<TextView>(R.id.txtTab)
            tabView?.setTextSize(articleFontSizeController.getFontSize())
        }
    }

    /**
     * Lets other screens select a category by feed path through the same logic used for the
     * feed_path argument.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedSwitchViewPager(event: SwitchViewPagerEvent) {
        switchViewPager(event.getFeedPath())
    }

    /**
     * Records screen, section and subsection names for analytics, then handles the guide overlays
     * and the status bar. Any exception in the tracking block is logged and does not stop
     * super.onResume.
     */
    override fun onResume() {
        try {
            if (isUserVisible()) {
                val activityHomeBinding = getBinding()
                // 埋点
                getAnalyticTracker().setScreenName(ScreenName.HOME)
                getAnalyticReporter().trackScreen(TAG)
                val tabCount = activityHomeBinding.tabMenu.tabCount
                val currentItem = activityHomeBinding.tabMenu.selectedTabPosition

                // selectedTabPosition is -1 when no tab is selected, so this range check skips
                // tracking in that case. For example, with 5 tabs only 0 to 4 pass.
                if (currentItem in 0..<tabCount) {
                    val tabName = activityHomeBinding.tabMenu.getTabAt(currentItem)
                    if (tabName != null) {
                        val tracker = getAnalyticTracker()
                        tracker.setSectionName(tabName.text.toString())
                        tracker.setLastSectionName(tabName.text.toString())
                        // The subsection name comes from the child index remembered for the
                        // selected parent. With no cached entry, getOrNull(-1) gives null and no
                        // name is set.
                        viewModel.getNewsCategories().value?.getOrNull(currentItem)?.subsection?.let { subsection ->
                            subsection.getOrNull(
                                getChildTabIndex(activityHomeBinding.tabMenu.selectedTabPosition)
                            )?.name?.let { subsectionName ->
                                getAnalyticTracker().setSubsectionName(subsectionName)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "trackingSwitchScreenView [$e]")
        }
        super.onResume()

        // getVisibleFlag is read again below, after super.onResume has run, and the two reads may
        // differ.
        if (getVisibleFlag().get()) {
            // 弹出用户引导页
            showNaviUserGuide()
        }
        val application = getVisibleFlag().get()
        // Repeats the section and subsection tracking, this time gated on the fragment being
        // visible and on the flag.
        if (isVisible && application) {
            getBinding().tabMenu.getTabAt(getBinding().tabMenu.selectedTabPosition)?.let { customView ->
                // 埋点
                getAnalyticTracker().setSectionName(customView.text.toString())
                // 获取子栏目所有数据
                val categoryList = viewModel.getNewsCategories().value
                val categoryInfo = categoryList?.let { list ->
                    list.getOrNull(getBinding().tabMenu.selectedTabPosition)
                }
                val subsection = categoryInfo?.subsection
                // Uses the cached child of the selected parent, and -1 when none, so subsection
                // lookup fails quietly when nothing was remembered.
                val childTabIndex = getChildTabIndex(getBinding().tabMenu.selectedTabPosition)
                // 获取选中子栏目
                val selectChildTabName = subsection?.getOrNull(childTabIndex)?.name
                selectChildTabName?.let {
                    getAnalyticTracker().setSubsectionName(it)
                }
            }
        }

        // The status bar is restored only when FragmentUtils reports this fragment as showing.
        if (FragmentUtils.isShowing(this, 0)) {
            StatusBarUtils.restoreSystemBars(requireActivity(), false)
        }

        // Called last, after the guide overlay had its chance, so the in-app message only appears
        // when the guide flag is already set.
        showUserGuideIfNeeded()
    }

    /**
     * 分类数据操作
     */
    fun setupCategoryTabs(
        activityHomeBinding: FragmentHomeBinding,
        categoryLimitList: ArrayList<NewsCategoryInfo>,
        onCreate: Boolean
    ) {
        // Rebuilds the pager and tab strip for the given list. The list object itself is captured
        // by the page callback, the tab listener and ServiceActionHandler, so callers pass a fresh
        // list.
        this.mCategoryLimitList.clear()
        activityHomeBinding.vpContainer.let { view ->
            DimensionUtils.setupViewPager(view)
            // The previous adapter is released before it is detached. This happens before the new
            // NewsSectionAdapter is attached, so the old adapter's resources are let go first.
            if (view.adapter != null) {
                (view.adapter as? NewsSectionAdapter)?.let {
                    it.release()
                    view.adapter = null
                }
            }
            view.adapter = NewsSectionAdapter(
                this@HomeFragment, categoryLimitList, NewsSectionConfig
            )
            // Removes the callback from the previous build, so page selections are not handled
            // twice.
            mPageChangeCallback?.let { view.unregisterOnPageChangeCallback(it) }
            val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Swiping the outer pager is allowed only on categories without subsections. A
                    // category with two subsections locks it, and one with null or empty
                    // subsections unlocks it.
                    view.isUserInputEnabled =
                        categoryLimitList.getOrNull(position)?.subsection.isNullOrEmpty()
                }
            }
            mPageChangeCallback = pageChangeCallback
            view.registerOnPageChangeCallback(pageChangeCallback)
        }
        activityHomeBinding.tabMenu.let { view ->
            TabLayoutUtils.setupTabs(view, categoryLimitList, 0, TabTitleMapper(3))
            // Tab item 点击
            TabLayoutUtils.setOnTabSelected(view) { tab: TabLayout.Tab? ->
                val categoryInfo = categoryLimitList.getOrNull(tab?.position ?: 0)
                // A null tab falls back to position 0, so the swipe lock then follows the first
                // category.
                val subsection = categoryInfo?.subsection
                val isEmpty = subsection.isNullOrEmpty()
                activityHomeBinding.vpContainer.isUserInputEnabled = isEmpty
                // After the section name is recorded, a preference is written that is true only
                // for position 0. A null tab writes false.
                getAnalyticTracker().setSectionName(tab?.text.toString())
                // The stored value comes from the tapped tab's position.
                getAppConfig().getPreferences().put(tab?.position == 0, "app_home_home_analytic_tag")
            }

            TabLayoutUtils.bindViewPager(
                view,
                activityHomeBinding.vpContainer,
                ServiceActionHandler(categoryLimitList, this@HomeFragment, 1)
            )
        }
        // The reorder path passes false because it selects the tab itself right after the rebuild.
        if (!onCreate) {
            return
        }
        // 需要滚动到选中位置
        if (arguments != null && arguments?.containsKey("feed_path") == true) {
            // feed_path takes priority over restoring the cached tab. It is removed so that the
            // next rebuild does not jump to the same feed again.
            val feedPath = arguments?.getString("feed_path")
            // 重置触发条件
            arguments?.remove("feed_path")
            switchViewPager(feedPath)
        } else if (arguments?.containsKey(ARG_KEY_NEWS_CATEGORIES) == true) {
            // Selects the last key inserted into the cache. After a reorder the cache holds only
            // the chosen parent, for example {3 to 1}, so tab 3 is selected. With an empty cache
            // the tab at 0 is selected.
            val tabAt = activityHomeBinding.tabMenu.getTabAt(
                categoryTabIndexCache.entries.lastOrNull()?.key ?: 0
            )
            tabAt?.select()
        }
    }

    // 检查 NewsCategoriesFragment 是否显示
    fun isNewsCategoriesVisible(): Boolean {
        // As a side effect this refreshes mCategoriesFragment from the fragment manager. It is
        // true only when the panel exists, its binding is ready, and it is added and visible. Any
        // exception counts as not visible.
        return try {
            val fragment = childFragmentManager.findFragmentByTag(NewsCategoriesFragment.getTag())
            val categoriesFragment = fragment as? NewsCategoriesFragment
            mCategoriesFragment = categoriesFragment
            categoriesFragment != null && categoriesFragment.isBindingReady() &&
                mCategoriesFragment?.isAdded == true && mCategoriesFragment?.isVisible == true
        } catch (e: Exception) {
            Logger2.error(TAG, "isNewsCategoriesVisible: Error = $e")
            false
        }
    }

    /**
     * Records the child choice only for a non-negative childTab, so -1 keeps the earlier entry.
     * The parent tab is selected only if it is not already selected, which avoids firing the tab
     * listener again.
     */
    fun selectTab(parentTab: Int, childTab: Int) {
        if (childTab > -1) {
            categoryTabIndexCache[parentTab] = childTab
        }
        if (parentTab != getBinding().tabMenu.selectedTabPosition) {
            getBinding().tabMenu.getTabAt(parentTab)?.select()
        }
        val vpContainer = getBinding().vpContainer
        // The child tab is selected inside the target page only when that page is a
        // HomeSectionFragment. Other page types ignore childTab.
        val adapter = vpContainer.adapter as? NewsSectionAdapter
        (adapter?.getFragment(parentTab) as? HomeSectionFragment)?.let { view ->

            (view.getBinding() as FragmentNewsSectionBinding).tabMenu.getTabAt(childTab)?.select()
        }
    }

    // 封装的导航栏显示/隐藏逻辑
    fun updateBottomNavVisibility(isShowFragmentNewsCategories: Boolean) {
        // Does nothing unless hosted by HomeActivity. True shows the bottom navigation and gives
        // the activity pager a bottom margin equal to its height, while false hides it and sets
        // the margin to 0.
        val activity = activity as? HomeActivity ?: return
        val bottomNavigation = (activity.getViewBinding() as ActivityHomeBinding).hbnb
        bottomNavigation.visibility = if (isShowFragmentNewsCategories) View.VISIBLE else View.GONE
        val vpContainer = (activity.getViewBinding() as ActivityHomeBinding).vpContainer
        val params = vpContainer.layoutParams as ConstraintLayout.LayoutParams
        params.bottomMargin = if (isShowFragmentNewsCategories) {
            (activity.getViewBinding() as ActivityHomeBinding).hbnb.height
        } else 0
        vpContainer.layoutParams = params
    }

    // 重置分类相关状态
    fun resetCategoryState() {
        // Reactivates the pager pages that showNewsCategoriesFragment deactivated, then resets the
        // panel if a reference to it is held.
        val vpContainer = getBinding().vpContainer
        val adapter = vpContainer.adapter as? NewsSectionAdapter
        adapter?.setPagesActive(true)
        mCategoriesFragment?.reset()
    }

    /**
     * Picks day or night resources for the page, tab strip, tab text, indicator, menu and shimmer,
     * and applies them. isCreate false additionally rebinds the current pager item.
     */
    fun applyThemeColors(
        binding: FragmentHomeBinding, isCreate: Boolean
    ) {
        val flatBgColor =
            if (isNightMode()) R.color.page_flat_bg_color_night else R.color.page_flat_bg_color
        val tabBgColor =
            if (isNightMode()) R.color.main_tab_bg_color_night else R.color.main_tab_bg_color
        val tabTextColor =
            if (isNightMode()) R.color.home_tab_text_color_night else R.color.home_tab_text_color
        val themeColor =
            if (isNightMode()) R.color.theme_color_night else R.color.theme_color
        val menuBgRes =
            if (isNightMode()) R.mipmap.bg_home_news_category_menu_night else R.mipmap.bg_home_news_category_menu
        val shimmerBgRes =
            if (isNightMode()) R.color.bg_shimmer_night else R.color.bg_shimmer


        //设置分类页面背景色
        binding.flContainer.setBackgroundResource(
            if (isNewsCategoriesVisible()) {
                // The container gets the panel background only while the category panel is
                // visible. Otherwise it stays transparent so the pager shows through.
                if (!isNightMode()) R.color.fragment_news_categories_bg_color else R.color.fragment_news_categories_bg_color_night
            } else R.color.transparent
        )

        // Skipped on first setup because there is nothing to rebind yet. On a configuration
        // change, only the current item is notified.
        if (!isCreate) {
            binding.vpContainer.adapter?.notifyItemChanged(binding.vpContainer.currentItem)
        }

        //修改状态栏
        if (FragmentUtils.isShowing(this, 0)) {
            // System bar colours are changed only when FragmentUtils reports this fragment as
            // showing, so a hidden instance does not override another screen's colours.
            val navBgColor = if (!isNightMode()) R.color.main_tab_bg_color
            else R.color.main_tab_bg_color_night
            StatusBarUtils.setSystemBarColors(
                requireActivity(),
                null,
                false,
                !isNightMode(),
                R.color.transparent,
                navBgColor,
                33
            )
        }

        //Loading
        binding.loader.let { view ->
            if (view.getLoadingView() == null) {
                // A missing loading view aborts colour application with an exception, the same
                // rule showLoading follows.
                throw Exception("错误：映射的视图对象无法存在!")
            }
            val loadingView = view.getLoadingView()
            // Uses the same static reflective lookup as showLoading, this time only to recolour
            // the shimmer content background.
            val bindMethod = ShimmerLoadingBinding::class.java.getDeclaredMethod("a", View::class.java)
            bindMethod.isAccessible = true
            val loadBinding = bindMethod.invoke(null, loadingView)
            if (loadBinding is ShimmerLoadingBinding) {
                loadBinding.root?.getContentView()?.setBackgroundResource(shimmerBgRes)
            }
            view.setBackgroundResource(tabBgColor)
        }

        // Recolours the txtTab view of every existing tab. Tabs added later get their colour from
        // setupTabs, not from here.
        binding.tabMenu.let { tabLayout ->
            (0 until tabLayout.tabCount).map { tabLayout.getTabAt(it) }
                .forEach { tabCard ->
                    tabCard?.customView?.findViewById<TextView>(R.id.txtTab)?.let { textView ->
                        textView.setTextColor(
                            ContextCompat.getColorStateList(requireContext(), tabTextColor)
                        )
                    }
                }
            tabLayout.setBackgroundResource(tabBgColor)
            binding.tabMenu.setSelectedTabIndicatorColor(
                ContextCompat.getColor(
                    requireContext(), themeColor
                )
            )
            binding.clTabHeader.setBackgroundResource(tabBgColor)
            (binding.imgShowMore.parent as View).setBackgroundResource(menuBgRes)
            binding.vTabDivider.setBackgroundResource(themeColor)
        }

        //外层设置
        binding.root.setBackgroundResource(flatBgColor)
    }

    /**
     * Shows the in-app message only when the guide-shown preference is true, this fragment is
     * resumed, and the current activity is an active HomeActivity whose own pager is on item 0.
     */
    fun showUserGuideIfNeeded() {
        val isGuideShown =
            getAppConfig().getPreferences().get(false, "app_home_user_guide_shown") as Boolean
        if (isGuideShown && activity != null && isResumed) {
            val currentActivity = SphApplication.getCurrentActivityRef()?.get()
            if (currentActivity is HomeActivity) {
                if (currentActivity.isPageActive() &&
                    (currentActivity.getViewBinding() as ActivityHomeBinding).vpContainer.currentItem == 0
                ) {
                    iamHomeOperator.show(requireActivity())
                }
            }
        }
    }

    /**
     * 显示用户引导页面
     */
    fun showNaviUserGuide() {
        // Adds the navigation guide overlay over the tab strip, but only while resumed, once
        // categories exist, and while the guide-shown flag is still false.
        if (activity == null || !isResumed) return
        val newsCategories = viewModel.getNewsCategories().value
        if (!newsCategories.isNullOrEmpty()) {
            val tabLayout = getBinding().tabMenu
            val rootView = requireActivity().window.decorView as FrameLayout
            // The app config is read through the Hilt entry point of the application context
            // rather than getAppConfig. It is the same preference key that showUserGuideIfNeeded
            // checks.
            val appConfig = EntryPointAccessors.fromApplication(
                rootView.context, AppConfigProvider::class.java
            ).getAppConfig()
            val isGuideShown = appConfig.getPreferences().get(false, "app_home_user_guide_shown") as Boolean
            if (!isGuideShown) {
                // The measured size and window location of the tab strip tell the overlay where to
                // point. If the strip has not been measured yet, both dimensions are 0.
                val contentWidth = tabLayout.measuredWidth
                val contentHeight = tabLayout.measuredHeight
                val contentSize = Size(contentWidth, contentHeight)
                val location = IntArray(2)
                tabLayout.getLocationInWindow(location)
                // Any earlier overlay with the same id is removed first, so repeated calls leave
                // at most one guide view on the decor view.
                val existView = rootView.findViewById<View>(HomeNaviUserGuideView.getAddViewId())
                if (existView != null) {
                    rootView.removeView(existView)
                }
                val customView = HomeNaviUserGuideView(rootView.context).apply {
                    id = HomeNaviUserGuideView.getAddViewId()
                    setTargetProperties(location, contentSize)
                }
                // Both -1 values are MATCH_PARENT, so the guide covers the whole window.
                rootView.addView(customView, FrameLayout.LayoutParams(-1, -1))
            } else {
                Logger2.info(
                    MineFragment.getLogTag(),
                    "【首页】用户引导指示已经展示！"
                )
            }
        }
    }

    /**
     * Asks the view model for the parent and child position of a feed path and selects them. A
     * null or empty path does nothing.
     */
    fun switchViewPager(feedPath: String?) {
        if (!feedPath.isNullOrEmpty()) {
            val result = viewModel.findTabPosition(feedPath)
            val newPosition = result.first
            val subPosition = result.second

            // The child index is cached before the bounds check, so even an out-of-range parent
            // position gets an entry. getChildTabIndex returns it later.
            categoryTabIndexCache[newPosition] = subPosition

            // Selection happens only for a parent within the current tab count. For example, 7
            // with 6 tabs is skipped, though it is still logged.
            if (newPosition >= 0 && newPosition < getBinding().tabMenu.tabCount) {
                getBinding().tabMenu.getTabAt(newPosition)?.select()
                val adapter = getBinding().vpContainer.adapter as NewsSectionAdapter
                val frg = adapter.getFragment(newPosition)
                // The child tab is selected directly only when the page is already added with its
                // binding ready. Otherwise only the cached index is left for later.
                if (frg is HomeSectionFragment && frg.isBindingReady() && frg.isAdded) {
                    (frg.getBinding() as FragmentNewsSectionBinding).tabMenu.getTabAt(subPosition)?.select()
                }
            }

            Logger2.info(
                "HomeFragment[switchTabPager]",
                String.format("切换ViewPager(%d,%d)", newPosition, subPosition)
            )
        }
    }

    /**
     * Opens the category panel in fl_container, or shows it again if it already exists, and
     * deactivates the pager pages while it is up. Without categories it loads first and calls
     * itself again from onLoaded.
     */
    fun showNewsCategoriesFragment() {
        val newsCategories = viewModel.getNewsCategories().value
        // 检查 newsCategories 是否为 null 或空列表
        if (newsCategories != null && newsCategories.isNotEmpty()) {
            // 只有当 newsCategories 不为空时，才进行 Fragment 操作
            val fragmentTransaction = childFragmentManager.beginTransaction()
            // The parent and child indices handed to the panel are stored in the companion, so
            // hideNewsCategoriesFragment and the panel see the same starting selection.
            parentTabIndex = getBinding().tabMenu.selectedTabPosition
            childTabIndex = getChildTabIndex(parentTabIndex)
            val fragment =
                childFragmentManager.findFragmentByTag(NewsCategoriesFragment.getTag())
            val categoriesFragment = fragment as? NewsCategoriesFragment
            mCategoriesFragment = categoriesFragment
            try {
                // A new panel receives the categories and both indices as arguments. An existing
                // one is shown, resumed by hand and told the current selection.
                if (categoriesFragment == null) {
                    fragmentTransaction.add(
                        R.id.fl_container,
                        NewsCategoriesFragment.getInstance(
                            newsCategories,
                            parentTabIndex,
                            childTabIndex
                        ),
                        NewsCategoriesFragment.getTag()
                    )
                } else {
                    fragmentTransaction.show(categoriesFragment)
                    mCategoriesFragment?.onResume()
                    mCategoriesFragment?.updateSelectedTab(
                        parentTabIndex,
                        childTabIndex
                    )
                }
                fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                // commitNow applies the change synchronously. If it throws, the catch block
                // commits the same transaction allowing state loss.
                fragmentTransaction.commitNow()
            } catch (ex: Exception) {
                fragmentTransaction.commitNowAllowingStateLoss()
                Logger2.error(
                    TAG, "showNewsCategoriesFragment: Error = $ex"
                )
            } finally {
                // Runs whether or not the commit failed, so the pages are always deactivated once
                // a panel transaction was attempted.
                val vpContainer = getBinding().vpContainer
                (vpContainer.adapter as? NewsSectionAdapter)?.setPagesActive(false)
            }
            // 设置分类背景颜色
            getBinding().flContainer.setBackgroundResource(
                if (!isNightMode())
                    R.color.fragment_news_categories_bg_color
                else
                    R.color.fragment_news_categories_bg_color_night
            )
            // 处理导航栏显示/隐藏
            updateBottomNavVisibility(false)
        } else {
            // 如果 newsCategories 为 null 或空列表，显示加载中的状态
            showLoading(onLoaded = { showNewsCategoriesFragment() })
        }
    }

    /**
     * Closes the panel and restores the bottom navigation. When the order is unchanged it only
     * selects the chosen tabs. Otherwise it rebuilds all tabs from a copy of the categories and
     * keeps only the chosen parent and child in the cache.
     */
    fun hideNewsCategoriesFragment(parentTabIndex: Int, childTabIndex: Int, isPositionUnchanged: Boolean) {
        try {
            // The companion fields take the chosen indices before any fragment work, so later
            // steps and getChildTabIndex callers see the new selection.
            HomeFragment.parentTabIndex = parentTabIndex
            HomeFragment.childTabIndex = childTabIndex
            val fragment = childFragmentManager.findFragmentByTag(NewsCategoriesFragment.getTag())
            val categoriesFragment = fragment as? NewsCategoriesFragment
            mCategoriesFragment = categoriesFragment
            if (categoriesFragment != null) {
                // onBeforeHide is called on the panel before it is removed.
                categoriesFragment.onBeforeHide()
                val fragmentTransaction = childFragmentManager.beginTransaction()
                try {
                    fragmentTransaction.remove(mCategoriesFragment!!)
                    fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    fragmentTransaction.commitNow()
                } catch (ex: Exception) {
                    fragmentTransaction.commitNowAllowingStateLoss()
                    Logger2.error(TAG, "hideNewsCategoriesFragment: Error = $ex")
                }
            }
            getBinding().flContainer.setBackgroundResource(R.color.transparent)
            updateBottomNavVisibility(true)
            // true means the parent positions are unchanged, so the existing adapter stays and
            // selectTab handles both levels.
            if (isPositionUnchanged) {
                Logger2.debug(TAG, "位移没有发生")
                selectTab(parentTabIndex, childTabIndex)
            } else {
                // Returning here still runs the finally block but skips the page reactivation and
                // the guide check that follow the try block.
                if (activity == null) return
                val currentActivity = activity
                if (currentActivity != null && currentActivity !is HomeActivity) return
                // Setting isUseReorder keeps onDestroyView from wiping the cache. The cache is
                // reduced to one entry, so a later restore picks exactly this parent.
                isUseReorder = true
                categoryTabIndexCache.clear()
                categoryTabIndexCache[HomeFragment.parentTabIndex] = HomeFragment.childTabIndex
                // 复制一份分类数据，用于重建 Tab
                val reorderedList = viewModel.getNewsCategories().value?.map { info ->
                    info.copy(subsection = ArrayList<NewsCategoryInfo>().apply {
                        addAll(info.subsection?.map { it.copy() }?.toList() ?: emptyList())
                    })
                }?.toList()
                // Tabs are cleared and the old adapter is released and detached before the
                // rebuild, matching what setupCategoryTabs does to a non-null adapter.
                getBinding().tabMenu.removeAllTabs()
                (getBinding().vpContainer.adapter as? NewsSectionAdapter)?.release()
                getBinding().vpContainer.adapter = null
                // mCategoriesFragment still refers to the panel fetched above, so this removes it
                // again with state loss allowed and then drops the reference.
                if (mCategoriesFragment != null) {
                    childFragmentManager.beginTransaction()
                        .remove(mCategoriesFragment!!)
                        .commitNowAllowingStateLoss()
                    mCategoriesFragment = null
                }
                val binding = getBinding()
                // onCreate false skips feed_path and cache restoration in setupCategoryTabs,
                // because the tab is selected on the next line.
                setupCategoryTabs(
                    binding,
                    ArrayList<NewsCategoryInfo>().apply { addAll(reorderedList ?: emptyList()) },
                    false
                )
                binding.tabMenu.getTabAt(parentTabIndex)?.select()
                Logger2.info(
                    "NewsCategoryFragment",
                    "完成位移关闭后：" + NewsCategoryAdapter.getOrderSnapshot()
                )
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "HomeFragment#hideNewsCategoriesFragment错误：%d", e.message)
        } finally {
            // Whatever happened above, the system bars get the same transparent status and
            // tab-coloured navigation bar as in applyThemeColors.
            activity?.let { currentActivity ->
                val navBgColor = if (!isNightMode()) R.color.main_tab_bg_color
                else R.color.main_tab_bg_color_night
                StatusBarUtils.setSystemBarColors(
                    currentActivity,
                    null,
                    false,
                    !isNightMode(),
                    R.color.transparent,
                    navBgColor,
                    33
                )
            }
        }
        (getBinding().vpContainer.adapter as? NewsSectionAdapter)?.setPagesActive(true)
        // Once the panel is gone and the pages are active again, the in-app message may show if
        // the guide flag is already set.
        showUserGuideIfNeeded()
    }
}
