/*
 * Shows a full-screen list of news categories where the user can pick a category or subsection, or
 * reorder categories by dragging, and then hands the choice back to HomeFragment. When the adapter
 * is first built, categories marked hidden are pulled out of the argument list and kept in
 * cacheHiddenItem under their original index. The list therefore works in visible positions while
 * the home screen works in original ones: selectTab converts original to visible, and
 * goBackToHomeAndRestoreData converts back. Edit mode is a companion flag shared by every
 * instance; toggleOrderEdit flips it, attaches or detaches an ItemTouchHelper and reads the
 * selection position recorded on DragCategoryCallback. On leaving, the saved category list is
 * compared with the last saved code list, hidden items are reinserted, and the view model is
 * updated only when the two differ.
 */
package com.sg.selsadex.ui.home.category

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ItemTouchHelper
import coil3.network.m
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.R
import com.sg.selsadex.core.analytic.statistics.usecase.AnalyticType
import com.sg.selsadex.core.analytic.statistics.usecase.ClickAction
import com.sg.selsadex.core.analytic.statistics.usecase.ClickCategory
import com.sg.selsadex.core.analytic.statistics.usecase.ClickLabel
import com.sg.selsadex.ui.common.widget.HomeCategoryUserGuideView
import com.sg.selsadex.ui.home.adapter.DragCategoryCallback
import com.sg.selsadex.ui.home.adapter.NewsCategoryAdapter
import com.sg.selsadex.ui.home.main.HomeFragment
import com.sg.selsadex.ui.home.main.MineFragment
import com.sg.selsadex.vm.home.main.HomeViewModel
import com.sg.elrenix.model.NewsCategoryInfo
import config.AppEntryPoint
import databinding.FragmentNewsCategoriesBinding
import event.GuideNotifyEditEvent
import io.grpc.internal.za
import com.zb.sph.zaobaochina.utils.json.toJson
import o4.a_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import systembar.setStatusBarStyle
import systembar.setSystemBarsStyle
import logging.AppLogger as Logger
import utils.ScreenUtils

class NewsCategoriesFragment : BaseBindingFragment<FragmentNewsCategoriesBinding>() {

    override val viewInflateFunc: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewsCategoriesBinding
        get() = FragmentNewsCategoriesBinding::inflate

    override val isEventBusEnabled: Boolean
        get() = true

    /**
     * Maps each hidden category's index in the original argument list to that category. It is
     * filled in ascending index order, so iterating its keys runs from lowest to highest, which
     * both index conversions rely on.
     */
    private val cacheHiddenItem = LinkedHashMap<Int, NewsCategoryInfo>()

    /**
     * Collects hidden categories during the indexed loop so they can all be removed in one call
     * once the loop has finished.
     */
    private val tempCollection = ArrayList<NewsCategoryInfo>()

    /**
     * Selected category as an index into the original list, hidden items included; childTabIndex
     * is the subsection index, -1 when none is given.
     */
    private var groupTabIndex = 0
    private var childTabIndex = 0

    /**
     * Read lazily from the arguments. Once the adapter has been built, this same list no longer
     * contains hidden categories, so later readers such as the drag callback and the user guide
     * see only visible ones.
     */
    private val newsCategories by lazy {
        requireArguments().getParcelableArrayList<NewsCategoryInfo>(ARG_KEY_NEWS_CATEGORIES_SOURCE)
    }

    /**
     * Created on first access in initView. It reads groupTabIndex, so onCreateView must set that
     * from the arguments before initView runs.
     */
    private val categoryAdapter by lazy {
        getCategoryAdapter(this)
    }

    private var currentTitleArrayData = ""

    /**
     * Scoped to the parent fragment, so the parent works with the same view model that receives
     * the updated category list.
     */
    private val homeViewModel: HomeViewModel by viewModels(ownerProducer = { requireParentFragment() })
    /**
     * Position of the selected category in the visible list, or -1 when the selected category is
     * hidden.
     */
    private var realGroupTabIndex = -1

    /**
     * Set each time edit mode starts; attaching it to null on exit or dismiss stops drag handling.
     */
    private var itemTouchHelper: ItemTouchHelper? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // The indices are read before initView so that the lazy adapter and selectTab use the
        // right group; missing arguments default to the first group and no subsection.
        groupTabIndex =
            requireArguments().getInt(ARG_KEY_GROUP_TAB_INDEX, 0)
        childTabIndex =
            requireArguments().getInt(ARG_KEY_CHILD_TAB_INDEX, -1)
        initView()
        selectTab(groupTabIndex, childTabIndex)
        // Scrolls only when the selected category is visible; -1 means it is hidden.
        if (realGroupTabIndex >= 0) {
            binding.lvCategory.smoothScrollToPosition(realGroupTabIndex)
        }
        return rootView
    }

    //region Initialize
    private fun initView() {
        // An empty listener makes the root clickable, so taps are consumed here instead of
        // reaching the views behind this fragment.
        binding.clRoot.setOnClickListener { }
        with(binding.titleBar) {
            // Top padding equals the status bar height so the title bar's content sits below the
            // status bar.
            setPadding(paddingLeft, ScreenUtils.getStatusBarHeight(requireContext()), paddingRight, paddingBottom)
        }
        binding.lvCategory.adapter = categoryAdapter.apply {
            this.setData(CategoryListListener(binding))
            // Tapping a different category selects it and keeps the list open; tapping the already
            // selected category, whatever its subsection, returns to home with that choice.
            this.setOnItemClickListener { groupPosition, childPosition ->
                if (groupPosition != realGroupTabIndex) {
                    selectTab(groupPosition, childPosition)
                    // 选中第一项滚轮到指定位置
                    binding.lvCategory.smoothScrollToPosition(groupPosition)
                } else {
                    goBackToHomeAndRestoreData(groupPosition, childPosition)
                }
            }
        }

        // force is true, so the adapter that was just attached is not asked to redraw every row.
        applyTheme(binding, true)

        binding.imgOrder.setOnClickListener {
            toggleOrderEdit()
        }

        m.B(binding.imgClose) {
            dismiss()
        }
    }
    //endregion

    //region User guide
    override fun showUserGuide() {
        super.showUserGuide()
        // The guide is placed using imgOrder's measured size and its location in the window, so
        // the view must already be laid out.
        val targetView = binding.imgOrder
        val activity = requireActivity()
        val rootView = activity.window.decorView as FrameLayout
        // The title bar height, which includes the status bar padding, is what gets passed as the
        // status bar height.
        val statusBarHeight = binding.titleBar.height
        val finalNewsCategories: ArrayList<NewsCategoryInfo> = newsCategories ?: arrayListOf()

        // The flag defaults to false, so the guide appears until true is stored under this key;
        // nothing in this method stores it.
        val alreadyShown = a_2.a(rootView.context, AppEntryPoint::class.java).appConfigProvider().preferences()
            .get(false, "app_category_user_guide_shown") as Boolean
        if (!alreadyShown) {
            val size = Size(targetView.measuredWidth, targetView.measuredHeight)
            val location = IntArray(2)
            targetView.getLocationInWindow(location)
            val guideView = HomeCategoryUserGuideView(rootView.context)
            guideView.setBaseTargetProperties(
                location,
                size,
                statusBarHeight,
                finalNewsCategories
            )
            // Added to the decor view at full size so it covers the whole window; applyTheme and
            // removeUserGuideView find it there by type.
            rootView.addView(
                guideView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        } else {
            Logger.info(
                MineFragment.logTag,
                "【首页】用户引导指示已经展示！"
            )
        }
    }
    //endregion

    //region Private
    fun dismiss() {
        // Leaving edit mode first detaches the drag helper and copies the dragged selection
        // position into realGroupTabIndex before that field is used below.
        if (NewsCategoriesFragment.orderIsEdit) {
            toggleOrderEdit()
        }

        val homeFragment = parentFragment
        // Unless the parent is HomeFragment, nothing further happens, not even the click tracking.
        if (homeFragment is HomeFragment) {
            statisticsTracker().track(
                type = AnalyticType.CLICK_EVENT,
                param = statisticsParamFactory().buildClickParam(
                    ClickCategory.NAVIGATION_DISMISS,
                    ClickAction.CLICK,
                    ClickLabel.DEFAULT.value
                )
            )
            if (NewsCategoriesFragment.orderIsEdit) {
                NewsCategoriesFragment.orderIsEdit = false
            }
            // The adapter's edit state and every visible row are refreshed so the rows leave edit
            // mode before returning.
            categoryAdapter.setOrderEdit(NewsCategoriesFragment.orderIsEdit)
            itemTouchHelper?.attachToRecyclerView(null)
            newsCategories?.indices?.forEach {
                categoryAdapter.notifyItemChanged(it)
            }
            // realGroupTabIndex is a visible position here; goBackToHomeAndRestoreData converts it
            // back to an original index.
            goBackToHomeAndRestoreData(realGroupTabIndex, childTabIndex)
        }
    }
    //endregion

    //region Public
    fun selectTab(groupTabIndex: Int, childTabIndex: Int) {
        // Selecting a tab always leaves edit mode, in both the shared flag and the adapter.
        NewsCategoriesFragment.orderIsEdit = false
        categoryAdapter.setOrderEdit(NewsCategoriesFragment.orderIsEdit)
        this.groupTabIndex = groupTabIndex
        this.childTabIndex = childTabIndex
        Logger.debug(
            NewsCategoriesFragment.TAG, String.format(
                "===>1 选中当前栏目分类，选中项当前位置：parent=%s, sub=%s",
                groupTabIndex,
                childTabIndex
            )
        )
        // A hidden category has no position in the list
        realGroupTabIndex = if (cacheHiddenItem.containsKey(groupTabIndex)) {
            -1
        } else {
            // Each hidden index below the target shifts it down by one. Example: with hidden
            // categories at 1 and 3, groupTabIndex 4 gives 4 - 2 = 2.
            var nextIndex: Int = groupTabIndex
            if (cacheHiddenItem.isNotEmpty()) {
                for (entry in cacheHiddenItem.keys) {
                    if (entry < groupTabIndex) {
                        nextIndex--
                    }
                }
            }
            nextIndex
        }
        val newsCategories = categoryAdapter.categories()
        // getOrNull returns null for -1 or an index past the end, so selectedTab is then null; it
        // is only used in the log.
        val target = newsCategories.getOrNull(realGroupTabIndex)
        val subsection = target?.subsection
        val selectedTab =
            if (!subsection.isNullOrEmpty()) {
                subsection.getOrNull(childTabIndex)
            } else {
                target
            }
        Logger.debug(
            NewsCategoriesFragment.TAG, String.format(
                "===>2 选中当前栏目分类，选中项当前位置：p=%s, sub=%s, 选中栏目：%s",
                realGroupTabIndex,
                childTabIndex,
                selectedTab?.name
            )
        )
        categoryAdapter.setSelected(realGroupTabIndex, childTabIndex)
        // Stored on the drag callback's shared field so toggleOrderEdit can later read where the
        // selected category ended up.
        DragCategoryCallback.finalGroupPosition = realGroupTabIndex
    }

    /**
     * When force is true the full adapter refresh is skipped; onConfigurationChanged passes false
     * so the rows redraw in the new theme.
     */
    fun applyTheme(binding: FragmentNewsCategoriesBinding, force: Boolean) {
        val isNight = themeManager().isNightMode()
        val colorBg = if (isNight) {
            R.color.fragment_news_categories_bg_color_night
        } else {
            R.color.fragment_news_categories_bg_color
        }
        val colorTitle = if (isNight) {
            R.color.text_color_primary_night
        } else {
            R.color.text_color_primary
        }
        val orderImage = if (isNight) {
            R.drawable.ic_category_order_default_night
        } else {
            R.drawable.ic_category_order_default
        }
        val dividerColor = if (isNight) {
            R.color.fragment_news_categories_divider_color_night
        } else {
            R.color.fragment_news_categories_divider_color
        }

        // The status bar style is changed only while the fragment is visible.
        if (isVisible) {
            requireActivity().setStatusBarStyle(
                res = 0,
                isLightMode = !themeManager().isNightMode(),
                isLightNavMode = !themeManager().isNightMode(),
            )
        }

        if (!force)
            categoryAdapter.notifyDataSetChanged()
        binding.tvTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                colorTitle
            )
        )
        binding.tvSubTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.fragment_news_categories_text_tips_color
            )
        )
        binding.imgOrder.setImageDrawable(
            ScreenUtils.getDrawableCompat(
                requireContext(),
                orderImage
            )
        )
        val closeDrawable = ScreenUtils.getDrawableCompat(
            requireContext(),
            R.drawable.ic_dialog_all_news_categories_close
        )
        // The close icon is tinted in code instead of being picked per theme: white at night, dark
        // grey by day.
        val color = if (isNight) {
            ContextCompat.getColor(requireContext(), R.color.white)
        } else {
            Color.parseColor("#FF333333")
        }
        DrawableCompat.setTint(closeDrawable, color)
        binding.imgClose.setImageDrawable(closeDrawable)
        binding.vOther.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                dividerColor
            )
        )
        binding.bottomLine.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                dividerColor
            )
        )
        binding.clRoot.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                colorBg
            )
        )
        (requireActivity().window.decorView as FrameLayout)
            .children
            .forEach { view ->
                if (view is HomeCategoryUserGuideView) {
                    // Any guide view still in the window switches to the same theme.
                    view.applyTheme(isNight)
                }
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme(binding, false)
    }

    override fun onResume() {
        super.onResume()
        // Makes the status bar transparent with light or dark icons per theme, and colors the
        // navigation bar to match the theme.
        val isNight = themeManager().isNightMode()
        this.activity?.setSystemBarsStyle(
            isLightMode = !isNight,
            isLightNavMode = !isNight,
            res = R.color.transparent,
            navRes = if (!isNight) R.color.main_tab_bg_color else R.color.main_tab_bg_color_night
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceiveGuideNotifyEdit(event: GuideNotifyEditEvent) {
        // Clicks the order button programmatically, so the event follows the same toggleOrderEdit
        // path as a user tap.
        binding.imgOrder.performClick()
    }

    fun toggleOrderEdit() {
        val isNight = themeManager().isNightMode()
        Logger.debug(
            TAG,
            "位移排序状态 " + (if (NewsCategoriesFragment.orderIsEdit) "等待排序" else "正在排序")
        )
        // Entering edit mode builds a fresh ItemTouchHelper each time, around the current visible
        // list and selected position.
        if (!NewsCategoriesFragment.orderIsEdit) {
            binding.imgOrder.setImageResource(
                if (isNight) {
                    R.drawable.ic_category_order_edit_night
                } else {
                    R.drawable.ic_category_order_edit
                }
            )
            itemTouchHelper = ItemTouchHelper(
                DragCategoryCallback(
                    requireContext(),
                    newsCategories ?: arrayListOf(),
                    categoryAdapter,
                    realGroupTabIndex
                )
            )
            Logger.debug(
                TAG,
                "位移 当前选中项的位置：${realGroupTabIndex}"
            )
            itemTouchHelper?.attachToRecyclerView(binding.lvCategory)
            categoryAdapter.beginOrderEdit()
        } else {
            binding.imgOrder.setImageResource(
                if (isNight) {
                    R.drawable.ic_category_order_default_night
                } else {
                    R.drawable.ic_category_order_default
                }
            )
            // Leaving edit mode detaches the helper to stop drags; the helper object is kept until
            // the next entry replaces it.
            itemTouchHelper?.attachToRecyclerView(null)
            Logger.debug(
                TAG,
                "位移排序状态 当前选中项原始位置 ${realGroupTabIndex}"
            )
            // The selected index is taken from the drag callback only when it is zero or above; -1
            // is kept as it is.
            if (realGroupTabIndex >= 0) {
                Logger.debug(
                    TAG,
                    "位移排序状态! finalGroupPosition = ${DragCategoryCallback.finalGroupPosition}"
                )
                // finalGroupPosition starts as the value selectTab stored; whatever the drag
                // callback leaves there becomes the new selection position.
                realGroupTabIndex = DragCategoryCallback.finalGroupPosition
            }
            Logger.debug(
                TAG,
                "位移排序状态 当前选中项新的位置 ${realGroupTabIndex}"
            )
        }
        // The flag flips only after the branch, so the test above checks the state being left.
        NewsCategoriesFragment.orderIsEdit = !NewsCategoriesFragment.orderIsEdit

        categoryAdapter.setOrderEdit(NewsCategoriesFragment.orderIsEdit)
        // Only indices of the visible list are notified, which matches the adapter's rows.
        newsCategories?.indices?.forEach {
            categoryAdapter.notifyItemChanged(it)
        }


    }

    fun goBackToHomeAndRestoreData(groupPosition: Int, childPosition: Int) {
        // The saved category list is read as a JSON string with an empty default.
        val cacheData = appConfig().preferences().get(
            "",
            "local_news_category"
        ) as String
        val newNewsCategories: ArrayList<NewsCategoryInfo>? = try {
            // Blank or unparsable data yields null; a parse failure is logged and then handled the
            // same as having no cache.
            if (cacheData.trim().isNotEmpty()) {
                val gson =
                    Gson().let {
                        it.serializeNulls()
                        it
                    }
                gson.fromJson<ArrayList<NewsCategoryInfo>>(
                    cacheData,
                    object : TypeToken<ArrayList<NewsCategoryInfo>>() {}.type
                )
            } else {
                null
            }
        } catch (e: Exception) {
            Logger.error("GsonUtils", e)
            null
        }
        // joinCategoryCodes turns the list into the JSON text of its codes, or an empty string for
        // an empty list; that string is compared with the one saved last time.
        currentTitleArrayData =
            NewsCategoriesFragment.joinCategoryCodes(
                newNewsCategories ?: arrayListOf()
            )
        var newsCategories = newNewsCategories

        val oldTitleArrayData = appConfig().preferences().get(
            "",
            "old_title_aray_data"
        ) as String

        // Stays true when the codes are unchanged or there is no cache, and becomes false once an
        // update is pushed to the view model. It is passed on to hideNewsCategoriesFragment as
        // backForceRefresh.
        var backForceRefresh = true
        if (oldTitleArrayData != currentTitleArrayData && newsCategories != null && newsCategories.isNotEmpty()) {
            Logger.debug(
                TAG, "位移发生情况：\n原数据：$oldTitleArrayData\n新数据：$currentTitleArrayData"
            )

            backForceRefresh = false

            // Hidden categories go back at their original indices in ascending order, so each one
            // lands where it was. Example: hidden at 1 (B) and 3 (D) with visible [A, C, E] gives
            // [A, B, C, D, E]. A hidden category whose feed is already in the list is skipped.
            if (cacheHiddenItem.isNotEmpty()) {
                for (index in cacheHiddenItem.keys) {
                    val value = cacheHiddenItem[index]!!
                    var ok = true
                    if (newsCategories.isNotEmpty()) {
                        for (category in newsCategories) {
                            if (value.feed == category.feed) {
                                ok = false
                                break
                            }
                        }
                    }
                    if (ok) {
                        Logger.debug(
                            TAG,
                            "位移 操作补充，在第${index}位还原隐藏项${value.name}"
                        )
                        newsCategories.add(
                            index,
                            value
                        )
                    }
                }

            }
            val new = NewsCategoriesFragment.joinCategoryCodes(
                newsCategories
            )

            // Saved after reinsertion, so the stored codes describe the full list, hidden
            // categories included.
            appConfig().preferences().put(
                new, "old_title_aray_data"
            )

            homeViewModel.updateNewsCategories(newsCategories)
        } else if ((newsCategories == null || newsCategories.isEmpty())) {
            Logger.debug(TAG, "位移 无缓存数据")
        }

        // Converts a visible position back to an original index by stepping past each hidden index
        // at or below the running value. Example: hidden {1, 3} and position 2 give 3 after key 1
        // and 4 after key 3. A negative position falls back to groupTabIndex, which is already an
        // original index.
        val realGroupTabIndex = if (groupPosition >= 0) {
            var realGroupPosition = groupPosition
            if (cacheHiddenItem.isNotEmpty()) {
                for (entry in cacheHiddenItem.entries) {
                    if (entry.key <= realGroupPosition) {
                        realGroupPosition += 1
                        Logger.debug(
                            TAG,
                            "位移 ==> realGroupPosition : ${realGroupPosition}"
                        )
                    }
                }
            }
            realGroupPosition
        } else {
            groupTabIndex
        }

        // Looked up only for the log below; newsCategories is null here when there is no cache.
        val target = newsCategories?.getOrNull(realGroupTabIndex)
        val subsection = target?.subsection
        val selectedTab =
            if (!subsection.isNullOrEmpty()) {
                subsection.getOrNull(childPosition)
            } else {
                target
            }
        Logger.debug(
            NewsCategoriesFragment.TAG, String.format(
                "===>1 位移 操作结束，返回首页重新定位，选中项当前位置：p=%s, sub=%s, 选中栏目：%s",
                realGroupTabIndex,
                childPosition,
                selectedTab?.name
            )
        )
        (parentFragment as? HomeFragment)?.hideNewsCategoriesFragment(
            realGroupTabIndex,
            childPosition,
            backForceRefresh
        )

        // The adapter is reset after the selection has been handed back to the parent.
        categoryAdapter.reset()
    }

    /**
     * Removes only the first guide view found in the window.
     */
    fun removeUserGuideView() {
        (requireActivity().window.decorView as FrameLayout)
            .children
            .firstOrNull { view -> view is HomeCategoryUserGuideView }
            ?.let { (requireActivity().window.decorView as FrameLayout).removeView(it) }
    }
    //endregion

    //region Companion
    companion object {
        private val TAG = NewsCategoriesFragment::class.java.simpleName

        private const val ARG_KEY_NEWS_CATEGORIES_SOURCE = "news_categories_source"
        private const val ARG_KEY_GROUP_TAB_INDEX = "group_tab_index"
        private const val ARG_KEY_CHILD_TAB_INDEX = "child_tab_index"

        /**
         * Declared in the companion, so edit mode is shared by every instance of this fragment
         * instead of being kept per instance.
         */
        private var orderIsEdit = false

        private fun getCategoryAdapter(fragment: NewsCategoriesFragment): NewsCategoryAdapter {
            val newsCategories = fragment.newsCategories
            Logger.debug(
                com.sg.selsadex.ui.home.main.HomeFragment.logTag,
                "位移 筛选前队列数量: ${newsCategories?.size}"
            )
            var index = 0
            // Starts as the original index and becomes -1 if that category turns out to be hidden.
            fragment.realGroupTabIndex = fragment.groupTabIndex
            newsCategories?.let { category ->
                for (entry in category.withIndex()) {
                    val value = entry.value
                    if (value.hidden == 1) {
                        if (index == fragment.groupTabIndex) {
                            fragment.realGroupTabIndex = -1
                        }
                        fragment.cacheHiddenItem[index] = value
                        fragment.tempCollection.add(value)
                        Logger.debug(
                            com.sg.selsadex.ui.home.main.HomeFragment.logTag,
                            "位移 筛选到 原位置" + index + "【" + value.name + "】被隐藏不进入排序"
                        )
                    }
                    index++
                }
                // Removal changes the list held by the fragment itself, so every later read of
                // newsCategories sees only visible items.
                category.removeAll(fragment.tempCollection.toSet())
            }
            Logger.debug(
                com.sg.selsadex.ui.home.main.HomeFragment.logTag,
                "位移 筛选后队列数量: ${newsCategories?.size}"
            )
            return NewsCategoryAdapter(
                fragment.requireContext(),
                newsCategories ?: arrayListOf()
            )
        }

        /**
         * An empty list maps to an empty string, the same value as the empty default of the saved
         * code string.
         */
        fun joinCategoryCodes(newsCategories: ArrayList<NewsCategoryInfo>): String =
            if (newsCategories.isEmpty()) {
                ""
            } else {
                val categoryCodes =
                    ArrayList(newsCategories.map(NewsCategoryInfo::code))
                toJson(categoryCodes)
            }
        //endregion

        fun getTag(): String = TAG
    }
}
