/*
 * Shows the news search screen's hot keywords, search history and an ad list, all driven by a view
 * model shared with the host activity. onCreateView sets up the ad list, observes the hot and
 * history keyword LiveData and asks the view model to load keywords; each emission rebuilds the
 * matching chip group from CardView-wrapped TextViews made by createKeywordTag. Hot keywords are
 * cut to fit one line when collapsed or two lines when expanded, followed by an arrow icon that
 * toggles that state. Tapping a keyword logs a search event and hands the keyword to
 * NewsSearchActivity. applyThemeColors recolors the existing views in place when the configuration
 * changes, and the ad requesters built in initData are destroyed together with the view.
 */
package com.sg.selsadex.ui.home.search

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.chip.ChipGroup
import com.sg.brisarex.R as CommonR
import com.sg.brisarex.widget.recyclerview.RecyclerViewUtils
import com.sg.brisarex.widget.recyclerview.divider.DividerItemDecoration
import com.sg.selsadex.R
import com.sg.selsadex.api.resp.news.NewsSearchKeywordsInfo
import com.sg.selsadex.app.manager.AdManager
import com.sg.selsadex.databinding.FragmentNewsSearchWordsBinding
import com.sg.selsadex.ui.home.adapter.NewsAdvertAdapter
import com.selsadex.tracking.data.tracking.EventType
import dimension.DimensionUtils
import kotlin.jvm.internal.Ref
import sg.com.selsadex.customads.AdRequester
import tracking.TrackingParams
import trackingimpl.TrackingParamsImpl
import logging.AppLogger as Logger2
import util.ScreenUtils
import viewmodel.NewsSearchViewModel

class NewsSearchWordsFragment : BaseBindingFragment<FragmentNewsSearchWordsBinding>() {

    /**
     * Scoped to the activity, so the expand state and the keyword lists are shared with the host
     * activity and its other fragments rather than owned by this fragment.
     */
    private val viewModel by activityViewModels<NewsSearchViewModel>()

    /**
     * Lazy, so the adapter is first built when onCreateView attaches it to rvNewsAdvert;
     * applyThemeColors also reads its item count.
     */
    private val newsAdvertAdapter by lazy {
        NewsAdvertAdapter(this)
    }

    /**
     * Holds every requester created in initData so that onDestroyView can destroy each one.
     */
    private val newsAdvertRequester = mutableListOf<AdRequester>()

    override fun initData() {
        super.initData()
        // A mutable int holder, created once and passed to the callback built for every requester
        // in this batch.
        val loadedCount = Ref.IntRef()
        // A null unit-id list adds nothing, and an index is skipped when the fragment has no
        // context, so the list can be shorter than the configured ids.
        newsAdvertRequester.addAll(
            appConfig.newsSearchAdUnitIds?.mapIndexedNotNull { index, unitId ->
                if (context != null) {
                    // Each requester gets the shared counter, this fragment, its position and its
                    // unit id through the callback argument.
                    AdManager.createRequester(
                        requireContext(),
                        unitId,
                        null,
                        com.welredor.android.internal.errorreporting.db.a_2(loadedCount, this, index, unitId)
                    )
                } else {
                    null
                }
            } ?: emptyList()
        )
    }

    /**
     * Colors are reapplied before super so that the views already on screen follow a day/night
     * switch without being rebuilt.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        this@NewsSearchWordsFragment.applyThemeColors(this@NewsSearchWordsFragment.binding)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        binding.apply {
            // The ad title and the ad list both start hidden; this method never makes them
            // visible.
            tvHotAds.visibility = View.GONE
            rvNewsAdvert.visibility = View.GONE
            // Configuration, the divider and the style are applied before the first data arrives,
            // and the adapter is attached here, which triggers its lazy creation.
            RecyclerViewUtils.configure(rvNewsAdvert, 9)
            rvNewsAdvert.adapter = newsAdvertAdapter
            val dividerHeightPx = DimensionUtils.getDimensionPixelSize(requireContext(),
                CommonR.dimen.dp_8
            )
            // 分割线单位校验
            if (!arrayOf(TypedValue.COMPLEX_UNIT_DIP, TypedValue.COMPLEX_UNIT_PX).contains(TypedValue.COMPLEX_UNIT_PX)) {
                throw Exception("分割线单位错误，取值应该为：TypedValue.COMPLEX_UNIT_DIP或TypedValue.COMPLEX_UNIT_PX")
            }
            // The divider height comes from the dp_8 resource already converted to pixels.
            rvNewsAdvert.addItemDecoration(DividerItemDecoration(dividerHeightPx))
            RecyclerViewUtils.applyStyle(rvNewsAdvert)
            coil3.network.m.B(imgDeleteHistory) {
                viewModel.clearHistory()
            }

            // Applied once here so that a fresh view matches the current mode before the observers
            // add any tags.
            applyThemeColors(this)

            // Each emission clears cgHotWords and rebuilds it from scratch, including the expand
            // arrow, so toggling the expand state depends on the view model emitting the hot words
            // again.
            viewModel.hotWords.observe(viewLifecycleOwner) { words ->
                bindHotWords(binding, words)
            }

            viewModel.historyWords.observe(viewLifecycleOwner) { words ->
                bindHistoryWords(binding, words)
            }

            // Called once per created view; onResume then calls refreshData on every resume,
            // including the first.
            viewModel.loadKeywords()
        }

        return view
    }

    /**
     * Requesters are destroyed and the list is cleared so that no destroyed requester stays
     * referenced or is destroyed a second time.
     */
    override fun onDestroyView() {
        newsAdvertRequester.forEach {
            it.destroy()
        }
        newsAdvertRequester.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshData()
    }

    override val viewInflateFunc: (LayoutInflater, ViewGroup?, Boolean) -> FragmentNewsSearchWordsBinding
        get() = FragmentNewsSearchWordsBinding::inflate

    /**
     * tagType 0 selects the hot-keyword text color and any other value selects the history color;
     * the background is the same for both types. The returned card has no layout params, so
     * bindHotWords sets them while bindHistoryWords leaves them to the group's defaults.
     */
    private fun createKeywordTag(
        tagType: Int,
        index: Int,
        item: NewsSearchKeywordsInfo,
        onItemClick: (NewsSearchKeywordsInfo) -> Unit
    ): CardView {
        val context = requireContext()
        val cornerRadius = DimensionUtils.getDimension(context, CommonR.dimen.dp_5) // 圆角（像素）
        val padding = DimensionUtils.getDimensionPixelSize(context, CommonR.dimen.dp_6) // 上下内边距（像素）
        val textPaddingStart = DimensionUtils.getDimensionPixelSize(context, CommonR.dimen.dp_12) // 左右内边距（像素）
        val textSize = DimensionUtils.getDimension(context, CommonR.dimen.sp_14) // 字体大小（px）
        val textColor = ContextCompat.getColor(context, if (tagType == 0) {  // 热门关键词与历史记录使用不同字体颜色
            if (isNightMode()) {
                R.color.activity_news_search_hot_keyword_tag_text_color_night
            } else {
                R.color.activity_news_search_hot_keyword_tag_text_color
            }
        } else {
            if (isNightMode()) {
                R.color.activity_news_search_history_tag_text_color_night
            } else {
                R.color.activity_news_search_history_tag_text_color
            }
        })
        val bgColor = ContextCompat.getColor(context, if (isNightMode()) {
            R.color.activity_news_search_keyword_tag_bg_color_night
        } else {
            R.color.activity_news_search_keyword_tag_bg_color
        })

        Logger2.e(TAG, "tag-type = $tagType")
        // 创建包裹TextView的卡片
        val cardView = CardView(context).apply {
            elevation = 0f
            maxCardElevation = 0f
            radius = cornerRadius
            setCardBackgroundColor(bgColor)
        }

        // 创建TextView
        val tag = TextView(context).apply {
            // The view id is the item's position, so tags in the same group get ids 0, 1, 2 and so
            // on.
            id = index
            setSingleLine()
            this.ellipsize = TextUtils.TruncateAt.END
            // A null keyword produces an empty tag rather than a crash, and surrounding spaces are
            // trimmed only for display; the click still passes the untrimmed item.
            text = item.keyword?.trim().orEmpty()  // 去掉首尾空格

            paint.apply {
                textSkewX = 0f
                isFakeBoldText = false
            }
            gravity = Gravity.CENTER
            includeFontPadding = false
            setPadding(textPaddingStart, padding, textPaddingStart, padding)
            setTextColor(textColor)
            // The size was read from an sp resource already converted to pixels, so it is applied
            // in PX units to avoid scaling it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            coil3.network.m.B(this) {
                onItemClick.invoke(item)
            }
        }

        // 将TextView添加到卡片
        cardView.addView(tag)
        return cardView
    }

    /**
     * 创建展开/收起图标
     */
    private fun createExpandIcon(): ImageView {
        // Width is 24dp and height is 32dp, because LayoutParams takes width first. A false expand
        // state shows the down arrow; true or null shows the up arrow.
        val icon = ImageView(context).apply {
            val size1 = DimensionUtils.getDimensionPixelSize(context,
                CommonR.dimen.dp_32
            )
            val size2 = DimensionUtils.getDimensionPixelSize(context,
                CommonR.dimen.dp_24
            )
            layoutParams = ViewGroup.LayoutParams(size2, size1)
            setBackgroundResource(if (viewModel.expandState.value == false) {
                if (isNightMode()) {
                    R.drawable.ic_search_arrow_down_night
                } else {
                    R.drawable.ic_search_arrow_down
                }
            } else {
                if (isNightMode()) {
                    R.drawable.ic_search_arrow_up_night
                } else {
                    R.drawable.ic_search_arrow_up
                }
            })
            coil3.network.m.B(this) {
                viewModel.changeExpandState()
            }
        }
        return icon
    }

    /**
     * 应用不同模式下sv_news_search_words_root和tv_hot_words、tv_history_words的背景和字体颜色
     */
    private fun applyThemeColors(v: FragmentNewsSearchWordsBinding) {
        val backgroundColor = if (isNightMode()) {
            R.color.card_bg_color_night
        } else {
            R.color.card_bg_color
        }
        val textColor = ContextCompat.getColor(requireContext(), if (isNightMode()) {
            R.color.activity_news_search_sub_title_text_color_night
        } else {
            R.color.activity_news_search_sub_title_text_color
        })

        v.tvHotWords.setTextColor(textColor)
        v.tvHistoryWords.setTextColor(textColor)
        v.tvHotAds.setTextColor(textColor)
        // Only the ad items that already exist are rebound, so the adapter redraws them under the
        // new mode.
        if (newsAdvertAdapter.itemCount > 0) {
            newsAdvertAdapter.notifyItemRangeChanged(0, newsAdvertAdapter.itemCount)
        }

        // These colors mirror the choices in createKeywordTag, so a color change made in one place
        // must be copied to the other. Only the hot group can contain the ImageView arrow.
        for (i in 0 until v.cgHotWords.childCount) {
            val myView = v.cgHotWords.getChildAt(i)
            if (myView is CardView) {
                val textColor = if (isNightMode()) {
                    R.color.activity_news_search_hot_keyword_tag_text_color_night
                } else {
                    R.color.activity_news_search_hot_keyword_tag_text_color
                }
                val bgColor = if (isNightMode()) {
                    R.color.activity_news_search_keyword_tag_bg_color_night
                } else {
                    R.color.activity_news_search_keyword_tag_bg_color
                }
                if (myView.getChildAt(0) is TextView) {
                    val textView: TextView = myView.getChildAt(0) as TextView
                    textView.setTextColor(ContextCompat.getColor(requireContext(), textColor))
                }
                val search_tag_bg_color = ContextCompat.getColor(requireContext(), bgColor)
                myView.setCardBackgroundColor(search_tag_bg_color)
            } else if (myView is ImageView) {
                val arrowIcon = if (viewModel.expandState.value == false) {
                    if (isNightMode()) {
                        R.drawable.ic_search_arrow_down_night
                    } else {
                        R.drawable.ic_search_arrow_down
                    }
                } else {
                    if (isNightMode()) {
                        R.drawable.ic_search_arrow_up_night
                    } else {
                        R.drawable.ic_search_arrow_up
                    }
                }
                myView.background = ScreenUtils.getDrawable(requireContext(), arrowIcon)
            }
        }
        // History tags get the same treatment except for the text color, and this group never
        // holds an arrow.
        for (i in 0 until v.cgHistoryWords.childCount) {
            val myView = v.cgHistoryWords.getChildAt(i)
            if (myView is CardView) {
                val textColor = if (isNightMode()) {
                    R.color.activity_news_search_history_tag_text_color_night
                } else {
                    R.color.activity_news_search_history_tag_text_color
                }
                val bgColor = if (isNightMode()) {
                    R.color.activity_news_search_keyword_tag_bg_color_night
                } else {
                    R.color.activity_news_search_keyword_tag_bg_color
                }
                if (myView.getChildAt(0) is TextView) {
                    val textView: TextView = myView.getChildAt(0) as TextView
                    textView.setTextColor(ContextCompat.getColor(requireContext(), textColor))
                }
                val search_tag_bg_color = ContextCompat.getColor(requireContext(), bgColor)
                myView.setCardBackgroundColor(search_tag_bg_color)
            }
        }

        v.svNewsSearchWordsRoot.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                backgroundColor
            )
        )
    }

    /**
     * 热门搜索词绑定
     */
    //region bindData function
    private fun bindHotWords(v: FragmentNewsSearchWordsBinding, keywords: List<NewsSearchKeywordsInfo>?) {
        val chipGroup = v.cgHotWords
        val onItemClick: (NewsSearchKeywordsInfo) -> Unit = this::onSearchKeywordItemClick
        // All old tags are removed first, so every emission starts from an empty group.
        chipGroup.removeAllViews()
        //逐个添加动态生成的标签
        keywords?.forEachIndexed { index, keyword ->
            val cardItem = createKeywordTag(0, index, keyword, onItemClick).apply {
                layoutParams = ChipGroup.LayoutParams(
                    ChipGroup.LayoutParams.WRAP_CONTENT,
                    ChipGroup.LayoutParams.WRAP_CONTENT
                )
            }
            chipGroup.addView(cardItem)
        }

        if (keywords.isNullOrEmpty()) {
            // 隐藏布局逻辑
            v.tvHotWords.visibility = View.GONE
            v.cgHotWords.visibility = View.GONE
        } else {
            // 显示布局逻辑
            v.tvHotWords.visibility = View.VISIBLE
            v.cgHotWords.visibility = View.VISIBLE

            // 根据展开状态限制显示的标签数量
            if (v.cgHotWords.childCount < 2) {
                return
            }
            // The usable row width is the screen width minus 10dp on each side.
            val oneLineWidth = ScreenUtils.getDisplayMetrics(requireContext()).widthPixels - (DimensionUtils.getDimension(requireContext(),
                CommonR.dimen.dp_10) * 2)
            Logger2.d(TAG, "调试Chip ==> 单行宽度 $oneLineWidth")
            val keywordList = mutableListOf<NewsSearchKeywordsInfo>()
            keywordList.addAll(keywords)
            val expandIconWidth: Int = DimensionUtils.getDimensionPixelSize(requireContext(),
                CommonR.dimen.dp_24
            )   //展开按钮的宽
            val expandState: Boolean? = viewModel.expandState.value
            val childsCount = binding.cgHotWords.childCount
            Logger2.d(TAG, "调试Chip ==> 5  $expandState  总数：$childsCount")
            val verticalSpacing = 22 // 单位dp
            var currentLineWidth = 0 // 当前行已放置的子控件总宽度
            // The range end is taken once, before the loop, so an arrow added during the loop
            // never becomes one of the measured children.
            for (i in 0 until binding.cgHotWords.childCount) {
                val chip = binding.cgHotWords.getChildAt(i)
                // A spec of 0 means UNSPECIFIED with size 0, so measuredWidth is the tag's natural
                // width even though it has not been laid out yet.
                chip.measure(0, 0)
                val childWidth = chip.measuredWidth
                // The term dpToPx(22 * i) is an estimate of the gaps before the i-th tag; it grows
                // with the index and does not restart when a new line begins.
                Logger2.d(TAG, "调试Chip ==> 第${i + 1}次 chip宽度=$childWidth" + " 总宽度=" + (DimensionUtils.dpToPx(verticalSpacing * i).toFloat() + (currentLineWidth.toFloat() + childWidth)))

                if (true == viewModel.expandState.value) {  //true为展开
                    // In expanded mode the budget is two rows. currentLineWidth holds the tags
                    // before i, so this tag's width is added only for the test. If the tag does
                    // not fit, only tags 0 to i-1 are kept and the arrow is appended.
                    if (DimensionUtils.dpToPx(verticalSpacing * i).toFloat() + (currentLineWidth.toFloat() + childWidth) + expandIconWidth > oneLineWidth * 2) {
                        Logger2.d(TAG, "调试Chip ==> 2行  i = $i")
                        val limitListT = keywordList.subList(0, i)
                        binding.cgHotWords.removeAllViews()
                        limitListT.forEachIndexed { index, keyword ->
                            Logger2.d(TAG, "调试Chip ==> 2  index = $index")
                            val cardItemT = createKeywordTag(0, index, keyword, this::onSearchKeywordItemClick).apply {
                                layoutParams = ChipGroup.LayoutParams(
                                    ChipGroup.LayoutParams.WRAP_CONTENT,
                                    ChipGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                            binding.cgHotWords.addView(cardItemT)
                        }
                        binding.cgHotWords.addView(createExpandIcon())
                        keywordList.clear()
                        break
                    } else {
                        // If the last tag still fits, every tag stays and the arrow is appended
                        // after it.
                        if (i == binding.cgHotWords.childCount - 1) {
                            binding.cgHotWords.addView(createExpandIcon())
                        } else {
                            currentLineWidth = currentLineWidth + childWidth
                        }
                    }
                }

                // A null expand state matches neither branch, so every tag is kept and no arrow is
                // shown.
                if (false == viewModel.expandState.value) {
                    currentLineWidth = currentLineWidth + childWidth
                    // Example, assuming oneLineWidth 1000, an arrow 72 wide, tags 300 wide each
                    // and gaps of 0, 66 and 132: i=0 gives 372, i=1 gives 738, and i=2 gives 1104,
                    // which exceeds 1000, so two tags remain followed by the arrow. If every tag
                    // fits on one line, no arrow is added.
                    if (DimensionUtils.dpToPx(verticalSpacing * i).toFloat() + currentLineWidth + expandIconWidth > oneLineWidth) {
                        val limitListT = keywordList.subList(0, i)
                        binding.cgHotWords.removeAllViews()
                        limitListT.forEachIndexed { index, keyword ->
                            Logger2.d(TAG, "调试Chip ==> 1  index = $index")
                            val cardItemT = createKeywordTag(0, index, keyword, this::onSearchKeywordItemClick).apply {
                                layoutParams = ChipGroup.LayoutParams(
                                    ChipGroup.LayoutParams.WRAP_CONTENT,
                                    ChipGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                            binding.cgHotWords.addView(cardItemT)
                        }
                        binding.cgHotWords.addView(createExpandIcon())
                        keywordList.clear()
                        break
                    }
                }

            }
        }
    }

    /**
     * 历史搜索词绑定
     */
    private fun bindHistoryWords(v: FragmentNewsSearchWordsBinding, keywords: List<NewsSearchKeywordsInfo>?) {
        // History is never trimmed to a width limit, and tags are added with the group's default
        // layout params.
        v.cgHistoryWords.removeAllViews()
        keywords?.forEachIndexed { index, keyword ->
            v.cgHistoryWords.addView(createKeywordTag(1, index, keyword, this::onSearchKeywordItemClick))
        }
        // The title, the delete icon and the group appear and disappear together, and a null list
        // counts as empty.
        val visibility = if (keywords.isNullOrEmpty()) View.GONE else View.VISIBLE
        v.tvHistoryWords.visibility = visibility
        v.imgDeleteHistory.visibility = visibility
        v.cgHistoryWords.visibility = visibility
    }
    //endregion


    /*
     * 热门搜索词/历史搜索词的点击事件
     */
    //region onSearchKeywordItemClick
    private fun onSearchKeywordItemClick(item: NewsSearchKeywordsInfo) {
        // A tapped local-history item is removed and the data refreshed before the search runs.
        if (item.isLocalHistory == true) {
            viewModel.removeHistoryKeyword(item.keyword)
            viewModel.refreshData()
        }

        // The search event is logged only when the keyword is not null.
        item.keyword?.let {
            val tracker = componentHolder.eventTracker
            val params: TrackingParams = TrackingParamsImpl()
            params.put("search_term", it)
            tracker.trackEvent(EventType.Search, params)
        }
        val activity = requireActivity()
        // The hand-off happens only inside NewsSearchActivity; in any other host the tap just logs
        // the event and updates history.
        if (activity is NewsSearchActivity) {
            activity.setSearchText(item.keyword)
            activity.showFragment(1)
        }
    }
    //endregion

    companion object {

        private const val TAG = "NewsSearchWordsFragment"

        /**
         * JvmStatic lets Java callers read the tag through a static method on the fragment class.
         */
        @JvmStatic
        fun getFragmentTag() = TAG
    }

}
