/*
 * Shows search results for one keyword in two tabs, latest and relevance, each backed by a
 * NewsSearchListFragment paged by a ViewPager2. Tab clicks and page swipes both go through
 * updateTabTextColor, so the highlighted tab follows the visible page. A tab click may also log an
 * event and re-run the search through searchNavigator before it moves the pager. Tab colors and
 * backgrounds follow themeManager's dark flag, both when the view is created and on each
 * configuration change. The keyword comes from the arguments bundle and is copied into eventParams
 * on resume.
 */
package com.sg.selsadex.ui.home.search

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.sg.selsadex.R
import com.sg.selsadex.core.data.extra.NewsSearchType
import com.sg.selsadex.databinding.FragmentNewsSearchResultBinding
import extensions.setOnSingleClickListener

class NewsSearchResultFragment : BaseBindingFragment<FragmentNewsSearchResultBinding>() {

    companion object {
        private const val ARG_KEY_KEYWORDS = "keywords"
        val TAG: String = "NewsSearchResultFragment"
    }

    /**
     * Null when the argument is missing; it is turned into an empty string where it is passed to
     * the search navigator.
     */
    val keywords: String? by lazy {
        requireArguments().getString(ARG_KEY_KEYWORDS)
    }

    /**
     * Index 0 is the latest list and index 1 is the relevance list; onTabClick and the page
     * callback rely on this order.
     */
    val newsFragments: Array<NewsSearchListFragment> by lazy {
        arrayOf(
            NewsSearchListFragment.newInstance(NewsSearchType.Latest, keywords),
            NewsSearchListFragment.newInstance(NewsSearchType.Relativity, keywords)
        )
    }

    /**
     * Recolors the tabs when the user swipes between pages; position 0 highlights tvLatest and
     * position 1 highlights tvRelative.
     */
    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            updateTabTextColor(binding.tvLatest, position == 0)
            updateTabTextColor(binding.tvRelative, position == 1)
        }
    }

    /**
     * tvLatest starts out selected, so the first updateTheme call paints it as the active tab, and
     * screenName starts as the latest label to match.
     */
    override fun createViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentNewsSearchResultBinding = FragmentNewsSearchResultBinding.inflate(inflater, container, false).apply {
        tvLatest.apply {
            isSelected = true
            setOnSingleClickListener {
                onTabClick(this)
            }
        }
        tvRelative.setOnSingleClickListener {
            onTabClick(this)
        }
        vpContainer.apply {
            adapter = NewsSearchPagerAdapter(this@NewsSearchResultFragment)
            // With a limit of 2, both pages stay alive off screen, so switching tabs does not
            // rebuild either list.
            offscreenPageLimit = newsFragments.size
            registerOnPageChangeCallback(onPageChangeCallback)
        }
        clRoot.setOnClickListener { } // 阻止点击事件穿透
        // Passing true skips notifyItemChanged, because the adapter has only just been set.
        updateTheme(this, true)
        eventParams.screenName = getString(R.string.activity_news_search_result_type_latest)
    }

    /**
     * Any view other than tvLatest is treated as the relevance tab and maps to page 1. The search
     * re-runs only when that tab's list reports that it needs a reload.
     */
    private fun onTabClick(view: View) {
        eventParams.screenName =
            if (view.id == R.id.tv_latest) getString(R.string.activity_news_search_result_type_latest) else getString(R.string.activity_news_search_result_type_relative)
        if (view.id == R.id.tv_latest && newsFragments[0].shouldReload()) {
            eventLogger.logEvent(eventParams.build(false), TAG)
            searchNavigator.search(getString(R.string.activity_news_search_result_type_latest), keywords.orEmpty())
        } else if (view.id == R.id.tv_relative && newsFragments[1].needsReload()) {
            eventLogger.logEvent(eventParams.build(false), TAG)
            searchNavigator.search(getString(R.string.activity_news_search_result_type_relative), keywords.orEmpty())
        }
        binding.vpContainer.setCurrentItem(if (view.id == R.id.tv_latest) 0 else 1)
    }

    /**
     * With notify set, performClick invokes the click listener, which leads to onTabClick and the
     * pager move. Without notify, only the colors change. Any index other than 0 selects the
     * relevance tab.
     */
    fun selectTab(index: Int, notify: Boolean) {
        if (!isViewReady()) {
            return
        }
        binding.apply {
            if (index == 0) {
                updateTabTextColor(tvLatest, selected = true)
                updateTabTextColor(tvRelative, selected = false)
                if (notify) {
                    tvLatest.performClick()
                }
            } else {
                updateTabTextColor(tvLatest, selected = false)
                updateTabTextColor(tvRelative, selected = true)
                if (notify) {
                    tvRelative.performClick()
                }
            }
        }
    }

    /**
     * Picks one of four colors from the selection state and the dark flag; for example, selected
     * with a dark theme gives activity_news_search_title_changed_color_night.
     */
    fun updateTabTextColor(view: TextView, selected: Boolean) {
        val isDarkTheme = themeManager.isDarkTheme
        if (view.context == null) {
            return
        }
        view.isSelected = selected
        view.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (view.isSelected) {
                    if (isDarkTheme) R.color.activity_news_search_title_changed_color_night else R.color.activity_news_search_title_changed_color
                } else {
                    if (isDarkTheme) R.color.activity_news_search_title_text_color_night else R.color.activity_news_search_title_text_color
                }
            )
        )
    }

    /**
     * Takes the binding as a parameter so that createViewBinding can call it on the freshly
     * inflated binding. Tab colors come from each tab's current isSelected state, not from the
     * pager position.
     */
    fun updateTheme(
        binding: FragmentNewsSearchResultBinding,
        wholeUpdate: Boolean
    ) {
        val isDarkTheme = themeManager.isDarkTheme
        // On a later theme change, only the visible page is told to rebind, so that its content
        // can pick up the new colors.
        if (!wholeUpdate) {
            binding.vpContainer.adapter?.notifyItemChanged(binding.vpContainer.currentItem)
        }
        binding.apply {
            tvLatest.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (tvLatest.isSelected) {
                        if (isDarkTheme) R.color.activity_news_search_title_changed_color_night else R.color.activity_news_search_title_changed_color
                    } else {
                        if (isDarkTheme) R.color.activity_news_search_title_text_color_night else R.color.activity_news_search_title_text_color
                    }
                )
            )
            tvRelative.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (tvRelative.isSelected) {
                        if (isDarkTheme) R.color.activity_news_search_title_changed_color_night else R.color.activity_news_search_title_changed_color
                    } else {
                        if (isDarkTheme) R.color.activity_news_search_title_text_color_night else R.color.activity_news_search_title_text_color
                    }
                )
            )
            llTabMenu.background =
                ContextCompat.getDrawable(requireContext(), if (isDarkTheme) R.drawable.bg_common_toolbar_night else R.drawable.bg_common_toolbar)
            vTabDivider.setBackgroundColor(
                ContextCompat.getColor(
                    requireContext(),
                    if (isDarkTheme) R.color.divider_common_color_night else R.color.divider_common_color
                )
            )
            clRoot.setBackgroundColor(ContextCompat.getColor(requireContext(), if (isDarkTheme) R.color.page_flat_bg_color_night else R.color.page_flat_bg_color))
        }
    }

    override fun onResume() {
        super.onResume()
        // When keywords is null, eventParams keeps whatever keyword it already had.
        keywords?.let {
            eventParams.keyword = it
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Reapplies the theme without a full rebuild, which also refreshes the current page.
        updateTheme(binding, false)
        super.onConfigurationChanged(newConfig)
    }

    override fun onDestroyView() {
        // Unregisters the callback before the view goes away, because the callback reads binding.
        binding.vpContainer.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()
    }

}
