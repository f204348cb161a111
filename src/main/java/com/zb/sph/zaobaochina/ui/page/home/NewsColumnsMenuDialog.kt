/*
 * Shows the home screen's news columns in a fullscreen dialog, where the user picks a column or
 * switches into a drag-to-reorder mode. The dialog takes the column list and selected indices from
 * its arguments and removes hidden columns from that list, remembering where each one was.
 * Visible-list positions are converted back to full-list positions whenever the host is told which
 * column is selected. Finishing a reorder, or tapping a column, rebuilds the full list with hidden
 * columns put back. It then writes the local order and a snapshot to appConfig and passes the full
 * list to the host callbacks set by setCallbacks.
 */
package com.zb.sph.zaobaochina.ui.page.home

import com.zb.sph.zaobaochina.utils.json.toJson
import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.sg.selsadex.zb.theme.font.TypographyResolver
import com.sg.selsadex.zb.theme.font.TypographyScaleType
import com.sg.selsadex.zb.theme.font.TypographyType
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.manager.AppManagerMarker
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickAction
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickCategory
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ClickLabel
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo
import com.zb.sph.zaobaochina.ui.widget.guide_view.HomeCategoryUserGuideView
import dagger.hilt.android.AndroidEntryPoint
import binding.CategoryPanelBinding
import extensions.setOnSingleClickListener
import app.analytics2.StatisticsTrackerImpl
import app.analytics3.StatisticsTracker
import logging.AppLogger
import app.util.ContextUtils
import javax.inject.Inject

@AndroidEntryPoint
class NewsColumnsMenuDialog : HomeHiltDialogBase() {

    @Inject
    lateinit var statisticsTracker: StatisticsTrackerImpl
    /**
     * Builds the click payload that statisticsTracker sends when dismissPage runs.
     */
    @Inject
    lateinit var pageStatisticsCreator: StatisticsTracker

    /**
     * Selected group index in the full column list, hidden columns included.
     */
    private var groupTabIndex = 0
    private var childTabIndex = 0
    /**
     * Selected group index in the visible (sortable) list, or -1 when the selected column is
     * hidden; most adapter calls and drag state use this one.
     */
    private var realGroupTabIndex = -1

    /**
     * Original full-list index to hidden column, filled in ascending index order, so iteration
     * walks positions from lowest to highest.
     */
    private val cacheHiddenItem = LinkedHashMap<Int, NewsColumnInfo>()
    private val tempCollection = ArrayList<NewsColumnInfo>()

    /**
     * Lazy, so every read returns the same list instance; buildCategoryAdapter removes hidden
     * columns from it in place.
     */
    val newsCategories: ArrayList<NewsColumnInfo>? by lazy {
        @Suppress("UNCHECKED_CAST")
        requireArguments().getSerializable(ARG_KEY_NEWS_CATEGORIES_SOURCE) as? ArrayList<NewsColumnInfo>
    }
    private var onDismissView: (() -> Unit)? = null
    /**
     * Receives a full-list group index and a child index; both paths here pass emitToDevice as
     * false.
     */
    private var onUpdateLocationIndex: ((groupTabIndex: Int, childTabIndex: Int, emitToDevice: Boolean) -> Unit)? = null
    /**
     * Receives the full column list with hidden columns restored, after each save.
     */
    private var onUpdateLocalHomeNewsCategories: ((localNewsCategories: ArrayList<NewsColumnInfo>) -> Unit)? = null
    private val isFullscreenDialog = true

    override val isFullscreen: Boolean
        get() = isFullscreenDialog

    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * First access runs buildCategoryAdapter, which reads groupTabIndex; in onCreateView that
     * access comes after the argument index is read.
     */
    val categoryAdapter: NewsCategoryAdapter by lazy {
        buildCategoryAdapter()
    }

    /**
     * Called on theme changes while the view exists; it is registered in onCreateView and removed
     * in onDestroyView, and rootView is false here, so the edit button and subtitle are reset too.
     */
    private val onUiThemeModeChangeListener: AppManagerMarker = object : AppManagerMarker {
        override fun onUiThemeChanged(isDarkTheme: Boolean) {
            AppLogger.info(TAG, "当前UI时是否是暗色：$isDarkTheme")
            applyTheme(binding as CategoryPanelBinding, isDarkTheme = isDarkTheme)
        }
    }

    private fun buildCategoryAdapter(): NewsCategoryAdapter {

        AppLogger.debug(TAG, "位移 筛选前队列数量: " + newsCategories?.size)

        val newsCategories = newsCategories
        realGroupTabIndex = groupTabIndex
        // Records each hidden column under its original index before removal, so selectTab,
        // toFullIndex and the restore loops can map positions between the two lists.
        newsCategories?.forEachIndexed { index, newsColumnInfo ->
            if (newsColumnInfo.isHidden()) {
                // A hidden selected column leaves realGroupTabIndex at -1. This skips the scroll,
                // guide and theme setup in onCreateView and the location report in
                // dismissPage.
                if (index == groupTabIndex) realGroupTabIndex = -1
                cacheHiddenItem[index] = newsColumnInfo
                tempCollection.add(newsColumnInfo)
                AppLogger.debug(TAG, "位移 筛选到 原位置${index}【${newsColumnInfo.name}】被隐藏不进入排序")
            }
        }

        // Removes by equality against the set of collected hidden items, after the loop, so
        // indices seen in the loop stay those of the full list.
        newsCategories?.removeAll(tempCollection.toSet())
        AppLogger.debug(TAG, "位移 筛选后队列数量: " + newsCategories?.size)

        // With no argument list the adapter gets a fresh empty list, and later reads of
        // newsCategories stay null.
        return NewsCategoryAdapter(requireContext(), newsCategories ?: arrayListOf())
    }

    override fun getInflateFunction(): (LayoutInflater, ViewGroup?, Boolean) -> CategoryPanelBinding =
        NewsColumnsViewInflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this dialog as lifecycle owner, so the dispatcher drops the callback
        // when the dialog is destroyed; the field is set at construction, so it already exists
        // here.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val contentView = super.onCreateView(inflater, container, savedInstanceState)

        groupTabIndex = requireArguments().getInt(ARG_KEY_GROUP_TAB_INDEX, 0)
        // -1 by default, meaning no sub-column is selected.
        childTabIndex = requireArguments().getInt(ARG_KEY_CHILD_TAB_INDEX, -1)

        val binding = this.binding as CategoryPanelBinding
        binding.apply {
            // 拦截点击，避免穿透到下层页面
            clRoot.setOnClickListener { }
            with(titleBar) {
                // Pushes the title bar below the status bar, because the dialog is fullscreen.
                setPadding(
                    paddingLeft,
                    ContextUtils.getStatusBarHeight(requireContext()),
                    paddingRight,
                    paddingBottom
                )
            }
            with(tvTitle) {
                includeFontPadding = false
                TypographyResolver.resolve(
                    requireContext(),
                    TypographyType.SubHeader2,
                    TypographyScaleType.Standard
                ).applyTo(this)
            }
            with(tvOrder) {
                includeFontPadding = false
                TypographyResolver.resolve(
                    requireContext(),
                    TypographyType.Button1,
                    TypographyScaleType.Standard
                ).applyTo(this)
            }
            with(tvSubTitle) {
                includeFontPadding = false
                TypographyResolver.resolve(
                    requireContext(),
                    TypographyType.Label1,
                    TypographyScaleType.Standard
                ).applyTo(this)
            }
            with(lvCategory) {
                // Lets the adapter ask the list to scroll, for example to bring a row into view.
                categoryAdapter.setInnerSmoothListener {
                    binding.lvCategory.smoothScrollToPosition(it)
                }
                // A tap on a row persists the current order and returns to home on that column.
                categoryAdapter.setOnNewsCategoryViewListener { groupPosition, childPosition ->
                    goBackToHomeAndRestoreData(groupPosition, childPosition)
                }
                adapter = categoryAdapter
            }

            tvOrder.setOnClickListener {
                toggleOrderMode()
            }
            imgClose.setOnSingleClickListener {
                dismissPage()
            }
            // Edge swipes are only seen through the root's touch listener; handleEdgeSwipe returns
            // false except when it dismisses.
            clRoot.setOnTouchListener { _, ev ->
                handleEdgeSwipe(ev)
            }
        }

        // Maps the argument indices to the visible list and clears any edit state left in the
        // shared orderIsEdit flag.
        selectTab(groupTabIndex, childTabIndex)

        // Skipped when the selected column is hidden, since it has no row to scroll to or
        // highlight.
        if (realGroupTabIndex >= 0) {
            binding.lvCategory.smoothScrollToPosition(realGroupTabIndex)

            // Returns the insets unchanged.
            ViewCompat.setOnApplyWindowInsetsListener(binding.lvCategory) { _, insets -> insets }

            binding.root.viewTreeObserver.addOnGlobalLayoutListener(
                HomeCategoryGuideLayoutListener(binding, this)
            )

            // rootView is true so the adapter is not refreshed; dark mode is read from the
            // activity's current night-mode bits, e.g. UI_MODE_NIGHT_YES gives a dark theme.
            applyTheme(
                binding,
                true,
                (requireActivity().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            )
        }

        // The listener is added in every case and onDestroyView removes it.
        uiThemeModeController.addListener(onUiThemeModeChangeListener)

        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs again after onCreateView, this time with the inherited isDarkTheme value.
        applyTheme(binding as CategoryPanelBinding, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Derives dark mode from the new configuration's night bits instead of the inherited flag.
        val isDarkTheme = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        applyTheme(binding as CategoryPanelBinding, isDarkTheme = isDarkTheme)
    }

    /**
     * Enabled from the start; onDialogKeyDown turns it off before dismissing so a back press is
     * not handled twice.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            dismissPage()
        }
    }

    /**
     * Routes cancel through dismissPage so analytics and the location report still happen.
     */
    override fun onCancel(dialog: DialogInterface) {
        dismissPage()
    }

    /**
     * Must be called before any dismissal or save for the host to be notified; otherwise each
     * callback stays null and is skipped.
     */
    fun setCallbacks(callbacks: HostCallbacks) {
        onDismissView = callbacks.onRequestDismiss
        onUpdateLocationIndex = callbacks.onUpdateLocationChanged
        onUpdateLocalHomeNewsCategories = callbacks.onUpdateLocalHomeNewsCategories
    }

    /**
     * Converts a full-list group index to a visible-list index. Example: hidden keys {1, 4} and
     * group 5 give 5 - 2 = 3; group 4 gives -1.
     */
    fun selectTab(groupTabIndex: Int, childTabIndex: Int) {
        // Leaves edit mode so the highlighted row matches a plain list.
        orderIsEdit = false
        categoryAdapter.setInEdit(false)

        this.groupTabIndex = groupTabIndex
        this.childTabIndex = childTabIndex

        AppLogger.debug(TAG, String.format("===>1 选中当前栏目分类，选中项当前位置：parent=%s, sub=%s", groupTabIndex, childTabIndex))

        // 隐藏项不参与排序，换算成排序列表中的位置
        var targetGroupIndex = groupTabIndex
        when {
            cacheHiddenItem.isNotEmpty() && cacheHiddenItem.keys.any {
                it == groupTabIndex
            } -> {
                targetGroupIndex = -1
            }
            cacheHiddenItem.isNotEmpty() -> {
                targetGroupIndex = groupTabIndex - cacheHiddenItem.keys.count {
                    it < groupTabIndex
                }
            }
        }

        realGroupTabIndex = targetGroupIndex

        // Only used for the log; with children the child index picks the named sub-column.
        var curItem = categoryAdapter.dataSource.getOrNull(realGroupTabIndex)
        if (curItem?.children?.isNotEmpty() == true) {
            curItem = curItem.children?.getOrNull(childTabIndex)
        }
        AppLogger.debug(
            TAG,
            String.format("===>2 选中当前栏目分类，选中项当前位置：p=%s, sub=%s, 选中栏目：%s", realGroupTabIndex, childTabIndex, curItem?.name)
        )

        categoryAdapter.setSelectedPosition(
            realGroupTabIndex,
            childTabIndex
        )

        // Seeds the drag callback's shared position so a reorder starts from the current
        // selection; toggleOrderMode reads it back when editing ends.
        ColumnDragCallback.finalGroupPosition = realGroupTabIndex
    }

    private fun toggleOrderMode() {

        AppLogger.debug(TAG, "位移排序状态 " + if (orderIsEdit) "等待排序" else "正在排序")

        // orderIsEdit still holds the state from before this toggle; the flip happens at the end
        // of the method.
        if (!orderIsEdit) {
            val binding = this.binding as CategoryPanelBinding
            binding.tvSubTitle.visibility = View.VISIBLE
            binding.tvOrder.text = getString(R.string.news_category_page_btn_done)

            // The drag callback works on the same newsCategories instance and starts from the
            // current visible selection.
            itemTouchHelper = ItemTouchHelper(
                ColumnDragCallback(
                    requireContext(),
                    newsCategories ?: arrayListOf(),
                    categoryAdapter,
                    realGroupTabIndex
                )
            )

            AppLogger.debug(TAG, "位移 当前选中项的位置：" + realGroupTabIndex)
            // Starts a fresh record of moved codes for this edit session; the save branch uses it
            // to pick dragged columns.
            ColumnDragCallback.movedCodes.clear()
            itemTouchHelper?.attachToRecyclerView(binding.lvCategory)
            // Hands drag starts to this dialog, which forwards them to itemTouchHelper through
            // startItemDrag.
            categoryAdapter.setOnStartDragListener(HomeCallbackAdapter(this))
            // Collapses all groups so only top-level rows are dragged.
            categoryAdapter.foldAll()
        } else {

            // 排序结束后不再响应拖拽
            categoryAdapter.setOnStartDragListener { }

            // Detaching stops further drags; the helper object stays for dismissPage to detach
            // again.
            itemTouchHelper?.attachToRecyclerView(null)
            val binding = this.binding as CategoryPanelBinding
            binding.tvSubTitle.visibility = View.GONE
            binding.tvOrder.text = getString(R.string.news_category_page_btn_edit)

            AppLogger.debug(TAG, "位移排序状态 当前选中项原始位置 " + realGroupTabIndex)
            // A selection at -1 keeps its current value instead of taking the drag result.
            if (realGroupTabIndex >= 0) {
                AppLogger.debug(
                    TAG,
                    "位移排序状态! finalGroupPosition = " + ColumnDragCallback.finalGroupPosition
                )
                realGroupTabIndex = ColumnDragCallback.finalGroupPosition
            }

            // 重置 当前选中项的位置
            AppLogger.debug(TAG, "位移排序状态 当前选中项新的位置 " + realGroupTabIndex)

            // Copies the adapter's current (reordered) rows so hidden columns can be added back
            // without changing the adapter.
            val originalCategoryDataInfos = ArrayList<NewsColumnInfo>()
            originalCategoryDataInfos.addAll(categoryAdapter.dataSource)

            // 把隐藏项放回原来的位置
            if (cacheHiddenItem.isNotEmpty()) {
                // Ascending keys put each hidden column at its old index. Example: rows [A, B, C]
                // and hidden {1: H} give [A, H, B, C]. Keys past the end are clamped to the end,
                // and a column whose feed is already present is skipped.
                for (index in cacheHiddenItem) {
                    if (originalCategoryDataInfos.isNotEmpty() && originalCategoryDataInfos.any {
                            it.feed == index.value.feed
                        }) continue
                    originalCategoryDataInfos.add(
                        index.key.coerceIn(
                            0,
                            originalCategoryDataInfos.size
                        ), index.value
                    )
                }
            }

            val originalLocalFixed: List<NewsColumnInfo> =
                originalCategoryDataInfos.filter {
                    it.fixed == 0
                }
            val originalNonLocalFixedList: List<NewsColumnInfo> =
                originalCategoryDataInfos.filter {
                    it.fixed == null || it.fixed != 0
                }

            // The previous snapshot; an empty or unparsable value is treated as an empty list.
            val snapshotJson = appConfig.getLocalNewsColumnsSnapshot()
            val finalSnapshotColumnFixed: ArrayList<NewsColumnInfo> = try {
                if (snapshotJson.trim().toString().isNotEmpty()) {
                    val builder = GsonBuilder()
                    builder.serializeNulls()
                    builder.create().fromJson<ArrayList<NewsColumnInfo>>(
                        snapshotJson,
                        object : TypeToken<ArrayList<NewsColumnInfo>>() {}.type
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                AppLogger.error("GsonUtils", e)
                null
            } ?: ArrayList()

            // Codes that the snapshot marked with fixed 0.
            val originalFixedCodeList = finalSnapshotColumnFixed
                .filter { it.fixed == 0 }
                .mapNotNull { it.code }
                .toSet()

            // Columns now not marked fixed 0 whose code was fixed 0 in the snapshot; they are left
            // out of the local order below.
            val originalFixedNonLocalList: List<NewsColumnInfo> = originalNonLocalFixedList
                .filter {
                    it.code != null && originalFixedCodeList.contains(it.code!!)
                }

            val originalFixedCodeSet = originalFixedNonLocalList
                .mapNotNull { it.code }
                .toSet()

            // Assigns each non-fixed-0 column its position in the restored list, changing the
            // shared objects; the sort below relies on these values.
            originalNonLocalFixedList.forEachIndexed { index, newsColumnInfo ->
                newsColumnInfo.sort = index
            }

            // 被拖动过的栏目
            val dragExtraContent = ArrayList<NewsColumnInfo>()
            // Columns moved during this session go into the saved order whether or not the local
            // cache held them.
            dragExtraContent.addAll(originalNonLocalFixedList.filter {
                it.code in ColumnDragCallback.movedCodes
            })

            // 获取本地已缓存的栏目列表
            val localColumnsJson = appConfig.getLocalNewsColumns()
            // Null when nothing is stored or parsing fails, which leaves insertItems empty.
            val localCachedCategoryList: ArrayList<NewsColumnInfo>? = try {
                if (localColumnsJson.trim().toString().isNotEmpty()) {
                    val builder = GsonBuilder()
                    builder.serializeNulls()
                    builder.create().fromJson<ArrayList<NewsColumnInfo>>(
                        localColumnsJson,
                        object : TypeToken<ArrayList<NewsColumnInfo>>() {}.type
                    )
                } else {
                    null
                }
            } catch (e: Exception) {
                AppLogger.error("GsonUtils", e)
                null
            }

            // Keeps columns already in the local cache that still exist, are not among the ones
            // excluded above and were not dragged, taking the current object so its new sort value
            // is used.
            val insertItems: List<NewsColumnInfo> = localCachedCategoryList?.mapNotNull {
                if (it.code in originalFixedCodeSet) return@mapNotNull null
                val originIndex =
                    originalNonLocalFixedList.indexOfFirst { sourceItem -> sourceItem.code == it.code }
                if (originIndex == -1) return@mapNotNull null
                if (dragExtraContent.any { info -> info.code == it.code }) return@mapNotNull null
                originalNonLocalFixedList.getOrNull(originIndex)
            } ?: emptyList()

            val finalSortedList = ArrayList<NewsColumnInfo>()
            // Merges by the sort value set above. Example: positions X=0, Y=1, Z=2, cache [Z, X]
            // and moved {Y} give insertItems [Z, X] and dragged [Y], saved as [X, Y, Z].
            finalSortedList.addAll((insertItems + dragExtraContent).sortedWith(compareBy { it.sort }))

            // An empty result keeps the earlier local order instead of writing an empty list.
            if (finalSortedList.isNotEmpty()) {
                val toJson = toJson(finalSortedList)
                appConfig.config.write(toJson, "local_news_columns")
            }

            // 将本地栏目存入缓存快照
            val toJson = toJson(originalCategoryDataInfos)
            // The snapshot is written every time and becomes the reference for the next save.
            appConfig.config.write(toJson, "local_news_columns_snapshot")

            onUpdateLocalHomeNewsCategories?.invoke(originalCategoryDataInfos)
        }

        // Flipped only after the save branch, which had to see the old value.
        orderIsEdit = !orderIsEdit
        categoryAdapter.setInEdit(orderIsEdit)
        // Rebinds every row so each one shows the new edit state.
        newsCategories?.forEachIndexed { index, _ ->
            categoryAdapter.notifyItemChanged(index)
        }
    }

    private fun goBackToHomeAndRestoreData(groupPosition: Int, childPosition: Int) {
        // Does the same restore and save as the end of edit mode in toggleOrderMode, then reports
        // the tapped column.
        val originalCategoryDataInfos = ArrayList<NewsColumnInfo>()
        originalCategoryDataInfos.addAll(categoryAdapter.dataSource)

        // 把隐藏项放回原来的位置
        if (cacheHiddenItem.isNotEmpty()) {
            for (index in cacheHiddenItem) {
                if (originalCategoryDataInfos.isNotEmpty() && originalCategoryDataInfos.any {
                        it.feed == index.value.feed
                    }) continue
                AppLogger.debug(TAG, "位移 操作补充，在第" + index.key + "位还原隐藏项" + index.value.name)
                originalCategoryDataInfos.add(
                    index.key.coerceIn(
                        0,
                        originalCategoryDataInfos.size
                    ), index.value
                )
            }
        }

        val originalNonLocalFixedList: List<NewsColumnInfo> =
            originalCategoryDataInfos.filter {
                it.fixed == null || it.fixed != 0
            }

        val snapshotJson = appConfig.getLocalNewsColumnsSnapshot()
        val finalSnapshotColumnFixed: ArrayList<NewsColumnInfo> = try {
            if (snapshotJson.trim().toString().isNotEmpty()) {
                val builder = GsonBuilder()
                builder.serializeNulls()
                builder.create().fromJson<ArrayList<NewsColumnInfo>>(
                    snapshotJson,
                    object : TypeToken<ArrayList<NewsColumnInfo>>() {}.type
                )
            } else {
                null
            }
        } catch (e: Exception) {
            AppLogger.error("GsonUtils", e)
            null
        } ?: ArrayList()

        val originalFixedCodeList = finalSnapshotColumnFixed
            .filter { it.fixed == 0 }
            .mapNotNull { it.code }
            .toSet()

        val originalFixedNonLocalList: List<NewsColumnInfo> = originalNonLocalFixedList
            .filter {
                it.code != null && originalFixedCodeList.contains(it.code!!)
            }

        val originalFixedCodeSet = originalFixedNonLocalList
            .mapNotNull { it.code }
            .toSet()

        originalNonLocalFixedList.forEachIndexed { index, newsColumnInfo ->
            newsColumnInfo.sort = index
        }

        // 被拖动过的栏目
        val dragExtraContent = ArrayList<NewsColumnInfo>()
        dragExtraContent.addAll(originalNonLocalFixedList.filter {
            it.code in ColumnDragCallback.movedCodes
        })

        // 获取本地已缓存的栏目列表
        val localColumnsJson = appConfig.getLocalNewsColumns()
        val localCachedCategoryList: ArrayList<NewsColumnInfo>? = try {
            if (localColumnsJson.trim().toString().isNotEmpty()) {
                val builder = GsonBuilder()
                builder.serializeNulls()
                builder.create().fromJson<ArrayList<NewsColumnInfo>>(
                    localColumnsJson,
                    object : TypeToken<ArrayList<NewsColumnInfo>>() {}.type
                )
            } else {
                null
            }
        } catch (e: Exception) {
            AppLogger.error("GsonUtils", e)
            null
        }

        val insertItems: List<NewsColumnInfo> = localCachedCategoryList?.mapNotNull {
            if (it.code in originalFixedCodeSet) return@mapNotNull null
            val originIndex =
                originalNonLocalFixedList.indexOfFirst { sourceItem -> sourceItem.code == it.code }
            if (originIndex == -1) return@mapNotNull null
            if (dragExtraContent.any { info -> info.code == it.code }) return@mapNotNull null
            originalNonLocalFixedList.getOrNull(originIndex)
        } ?: emptyList()

        val finalSortedList = ArrayList<NewsColumnInfo>()
        finalSortedList.addAll((insertItems + dragExtraContent).sortedWith(compareBy { it.sort }))

        if (finalSortedList.isNotEmpty()) {
            val toJson = toJson(finalSortedList)
            appConfig.config.write(toJson, "local_news_columns")
        }

        // 将本地栏目存入缓存快照
        val toJson = toJson(originalCategoryDataInfos)
        appConfig.config.write(toJson, "local_news_columns_snapshot")

        onUpdateLocalHomeNewsCategories?.invoke(originalCategoryDataInfos)

        // 按栏目 code 在还原后的列表中重新定位
        val code: String? = if (groupPosition >= 0) {
            // A valid position names a visible row; otherwise the hidden column at the original
            // selection is used.
            categoryAdapter.dataSource.getOrNull(groupPosition)?.code
        } else {
            cacheHiddenItem[groupTabIndex]?.code
        }

        // The code is looked up in the restored full list, so the host gets a full-list index. If
        // the code is not found the adapter position is kept; a missing code with a negative
        // position falls back to 0.
        var position = groupPosition
        if (!code.isNullOrEmpty()) {
            val foundIndex = originalCategoryDataInfos.indexOfFirst { it.code == code }
            if (foundIndex >= 0) position = foundIndex
        } else if (position < 0) {
            position = 0
        }

        var curItem = originalCategoryDataInfos.getOrNull(position)
        if (curItem?.children?.isNotEmpty() == true) {
            curItem = curItem.children?.getOrNull(childPosition)
        }
        AppLogger.debug(
            TAG,
            String.format("===>1 位移 操作结束，返回首页重新定位，选中项当前位置：p=%s, sub=%s, 选中栏目：%s", position, childPosition, curItem?.name)
        )

        // Unlike dismissPage, this path does not set isClosing and sends no dismiss analytics
        // event.
        onUpdateLocationIndex?.invoke(position, childPosition, false)
        categoryAdapter.disableAutoExpand()
        onDismissView?.invoke()
        dismissAllowingStateLoss()
    }

    /**
     * Set on the first dismissPage call so back, cancel, key, swipe and close-button paths run it
     * only once.
     */
    private var isClosing = false

    /** Maps a visible-list index to its index in the list with hidden columns restored. */
    private fun toFullIndex(visibleIndex: Int): Int {
        // Each hidden key at or below the running index shifts it by one. Example: hidden {1, 4}
        // and visible 3 go 3 → 4 (key 1) → 5 (key 4), which undoes selectTab's 5 - 2 = 3.
        var fullIndex = visibleIndex
        cacheHiddenItem.keys.sorted().forEach { if (it <= fullIndex) fullIndex++ }
        return fullIndex
    }

    /** Starts dragging the row of [holder]; the drag listener set in edit mode calls it. */
    fun startItemDrag(holder: RecyclerView.ViewHolder) {
        itemTouchHelper?.startDrag(holder)
    }

    fun dismissPage() {
        if (isClosing) return

        isClosing = true

        statisticsTracker.trackEvent(
            AnalyticType.CUSTOM_APP_EVENT,
            pageStatisticsCreator.trackClick(
                clickCategory = ClickCategory.NAVIGATION_DISMISS,
                clickAction = ClickAction.CLICK,
                clickLabel = ClickLabel.DEFAULT.value
            )
        )

        // A hidden or unset selection sends no location update.
        if (realGroupTabIndex >= 0) {
            onUpdateLocationIndex?.invoke(toFullIndex(realGroupTabIndex), childTabIndex, false)
        }
        // Clears the flag without running the save branch of toggleOrderMode, so this path writes
        // nothing to appConfig.
        if (orderIsEdit) orderIsEdit = false

        categoryAdapter.setInEdit(orderIsEdit)
        itemTouchHelper?.attachToRecyclerView(null)
        newsCategories?.forEachIndexed { index, _ ->
            categoryAdapter.notifyItemChanged(index)
        }
        categoryAdapter.disableAutoExpand()

        onDismissView?.invoke()
        dismissAllowingStateLoss()
    }

    private var edgeSwipeTracking = false
    private var edgeSwipeStartX = 0f
    private var edgeSwipeStartY = 0f

    private fun handleEdgeSwipe(event: MotionEvent): Boolean {
        // Touches that start within the edge slop of the left side count as edge swipes.
        val edgeSlop = ViewConfiguration.get(requireContext()).scaledEdgeSlop.toFloat()
        val horizontalThreshold = ViewConfiguration.get(requireContext()).scaledTouchSlop.toFloat()
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                edgeSwipeTracking = event.x <= edgeSlop
                edgeSwipeStartX = event.x
                edgeSwipeStartY = event.y
                false
            }
            MotionEvent.ACTION_MOVE -> {
                if (edgeSwipeTracking) {
                    val deltaX = event.x - edgeSwipeStartX
                    val deltaY = event.y - edgeSwipeStartY
                    // Needs a rightward move beyond the touch slop that is at least 1.2 times the
                    // vertical move. Example: slop 16, dx 30 and dy 20 dismiss (30 > 24); dy 26
                    // does not (30 < 31.2).
                    if (deltaX > horizontalThreshold && kotlin.math.abs(deltaX) > kotlin.math.abs(
                            deltaY
                        ) * 1.2f
                    ) {
                        dismissPage()
                        edgeSwipeTracking = false
                        // Consumes only the move that triggered the dismiss; tracking is off, so
                        // later moves return false.
                        return true
                    }
                }
                false
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                edgeSwipeTracking = false
                false
            }
            else -> false
        }
    }

    fun onDialogKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Acts only on the key-up of back, so the key-down falls through unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            backCallback.isEnabled = false
            dismissPage()
            return true
        }
        return false
    }

    override fun onResume() {
        // Light system-bar content when the theme is not dark.
        super.onResume()
        SystemBarHelper.applySystemBarConfig(
            requireActivity(),
            !isDarkTheme,
            !isDarkTheme,
            null
        )
    }

    override fun onStart() {
        super.onStart()
        dialog?.run {
            // Back and cancel still dismiss through onCancel, but outside touches do not close the
            // panel.
            setCancelable(true)
            setCanceledOnTouchOutside(false)
            window?.run {
                // Full dim and no window animations.
                setDimAmount(1f)
                setWindowAnimations(0)
                SystemBarHelper.applyToWindow(
                    this,
                    !isDarkTheme,
                    !isDarkTheme,
                    null
                )
            }
            // Back keys reaching the dialog window are handled here, as well as by backCallback.
            setOnKeyListener { _, keyCode: Int, event: KeyEvent ->
                onDialogKeyDown(
                    keyCode,
                    event
                )
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dialog?.window?.let { window ->
            SystemBarHelper.applyToWindow(
                window,
                !isDarkTheme,
                !isDarkTheme,
                null
            )
        }
        dialog?.setOnKeyListener(null)
        // Pairs with the addListener in onCreateView.
        uiThemeModeController.removeListener(onUiThemeModeChangeListener)
    }

    /**
     * rootView true only recolors; false also refreshes every adapter row and puts the subtitle
     * and button back to their non-edit state, without changing orderIsEdit.
     */
    fun applyTheme(
        binding: CategoryPanelBinding,
        rootView: Boolean = false,
        isDarkTheme: Boolean = this.isDarkTheme
    ) {

        if (!rootView) {
            categoryAdapter.notifyDataSetChanged()
            binding.tvSubTitle.visibility = View.GONE
            binding.tvOrder.text = getString(R.string.news_category_page_btn_edit)
        }

        binding.tvTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isDarkTheme) R.color.text_emphasis_night else R.color.text_emphasis
            )
        )
        binding.tvSubTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (isDarkTheme) R.color.button_ghost_default_night else R.color.button_ghost_default
            )
        )
        binding.tvOrder.apply {
            setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (!isDarkTheme) R.color.button_tertiary_default else R.color.button_tertiary_default_night
                )
            )
            if (!isDarkTheme) setBackgroundResource(R.drawable.shape_page_news_category_btn_edit) else setBackgroundResource(
                R.drawable.shape_page_news_category_btn_edit_night
            )
        }

        val imgCloseIconDrawable: Drawable =
            ContextUtils.getDrawableWithBounds(
                requireContext(),
                R.drawable.ic_dialog_all_news_categories_close
            )
        DrawableCompat.setTint(
            imgCloseIconDrawable,
            ContextCompat.getColor(
                requireContext(),
                if (!isDarkTheme) R.color.icon_secondary_default else R.color.icon_secondary_default_night
            )
        )
        binding.imgClose.setImageDrawable(imgCloseIconDrawable)

        binding.vOther.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (isDarkTheme) R.color.divider_primary_night else R.color.divider_primary
            )
        )

        binding.clRoot.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                if (isDarkTheme) R.color.background_primary_night else R.color.background_primary
            )
        )

        // The cast requires the activity's decor view to be a FrameLayout; guide overlays found
        // among its direct children get the same theme.
        val decorView = requireActivity().window.decorView
        (decorView as FrameLayout).children.forEach {
            if (it is HomeCategoryUserGuideView) {
                it.applyTheme(isDarkTheme)
            }
        }
        // Reapplies the system-bar look to the dialog's own window for the chosen theme.
        dialog?.window?.let { window ->
            SystemBarHelper.applyToWindow(
                window,
                !isDarkTheme,
                !isDarkTheme,
                null
            )
        }
    }

    companion object {

        val TAG: String = "k1"
        /**
         * A companion property, so it is shared by all instances and keeps its value after a
         * dialog closes; selectTab resets it when a view is built.
         */
        private var orderIsEdit = false

        private const val ARG_KEY_GROUP_TAB_INDEX = "group_tab_index"
        private const val ARG_KEY_CHILD_TAB_INDEX = "child_tab_index"
        private const val ARG_KEY_NEWS_CATEGORIES_SOURCE = "news_categories_source"

        /** The menu over [categories] (the home column's sub-columns), [groupTabIndex] selected. */
        fun newInstance(categories: ArrayList<NewsColumnInfo>, groupTabIndex: Int, childTabIndex: Int) =
            NewsColumnsMenuDialog().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(ARG_KEY_NEWS_CATEGORIES_SOURCE, categories)
                    putInt(ARG_KEY_GROUP_TAB_INDEX, groupTabIndex)
                    putInt(ARG_KEY_CHILD_TAB_INDEX, childTabIndex)
                }
            }
    }
}
