/*
 * Hosts a two-page bookmark screen: a ViewPager2 holding one BookmarkFragment for collected
 * bookmarks and one for reading history, tied to a TabLayout whose tabs are plain TextView labels.
 * Each tab has its own edit-mode flag and edit-button visibility flag. The edit button toggles the
 * current tab's flag, swaps its icon and passes the new state to that tab's fragment. Main-thread
 * subscriber methods hide the button when a list reports zero items and resize tab labels when the
 * font level changes. Colors and icons are chosen from isNightMode when the screen is created and
 * again on configuration change.
 */
package com.sg.selsadex.ui.mine.bookmark

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import bookmarktype.BookmarkTypeBookmark
import bookmarktype.HistoryType
import com.google.android.material.tabs.TabLayout
import com.sg.selsadex.R
import com.sg.selsadex.databinding.ActivityBookmarkBinding
import com.sg.selsadex.utils.view.TabLayoutUtils
import dagger.hilt.android.AndroidEntryPoint
import event.BookmarkListEvent
import event.FontSizeChangeEvent
import fontsize.ArticleFontSizeController
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import systembar.StatusBarUtils
import util.DeviceUtils
import util.ScreenUtils
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

@AndroidEntryPoint
class BookmarkActivity :
    BaseActivity<ActivityBookmarkBinding>() {

    @Inject
    lateinit var articleFontSizeController: ArticleFontSizeController

    /**
     * Index of the selected page, 0 for collection and 1 for recent read; it decides which pair of
     * flags the helpers below read.
     */
    private var currentTabPosition = POSITION_COLLECTION
    /**
     * Edit mode is kept per tab, so switching tabs preserves each tab's state; clear resets it
     * when that list reports zero items.
     */
    private var isCollectionInEdit = false
    private var isHistoryInEdit = false
    /**
     * Whether the edit button may show for each tab; starts true and is then set from list sizes
     * in clear.
     */
    private var isCollectionVisible = true
    private var isHistoryVisible = true

    private var isTabTouchCanInit: AtomicBoolean = AtomicBoolean(true)

    /**
     * Read from the launching intent's "tab_name" extra and may be null; the same value is passed
     * to both fragments in onEditClicked.
     */
    private val currentTabName by lazy {
        intent.getStringExtra("tab_name")
    }

    /**
     * Order must match fragmentList and the POSITION constants, since all three are indexed by tab
     * position.
     */
    val tabNameList by lazy {
        arrayListOf(R.string.bookmark_tab_collection, R.string.bookmark_tab_recent_read)
    }

    /**
     * Built once, so the pager adapter and the edit and tab handlers all use the same fragment
     * instances.
     */
    private val fragmentList by lazy {
        arrayListOf(
            BookmarkFragment.newInstance(BookmarkTypeBookmark.name),
            BookmarkFragment.newInstance(HistoryType.name),
        )
    }

    /**
     * For example, on tab 1 with history not in edit, a click sets isHistoryInEdit to true, shows
     * the close icon and calls the history fragment with true.
     */
    private fun ActivityBookmarkBinding.onEditClicked() {
        if (currentTabPosition == POSITION_COLLECTION) {
            isCollectionInEdit = !isCollectionInEdit
        } else {
            isHistoryInEdit = !isHistoryInEdit
        }
        updateEditIcon(this)
        val fragment = fragmentList[currentTabPosition]
        val isEdit = if (currentTabPosition == POSITION_COLLECTION) {
            isCollectionInEdit
        } else {
            isHistoryInEdit
        }
        fragment.applyBookmarkType(currentTabName, isEdit)
    }

    /**
     * A null tab falls back to collection. Every fragment's swipers are reset, so no row stays
     * swiped open after a switch. The page is then tracked under the tab's label, and the font
     * handler is called directly so the new tab gets the larger size and the old one shrinks back.
     */
    private fun ActivityBookmarkBinding.onTabSelected(tab: TabLayout.Tab?) {
        currentTabPosition = tab?.position ?: POSITION_COLLECTION
        updateEditIcon(this)
        updateEditVisibility(this)
        fragmentList.forEach {
            it.resetAllSwiper()
        }
        tabNameList.getOrNull(currentTabPosition)?.let {
            pageStatisticsCreator.trackPage(getString(it))
        }
        val level = articleFontSizeController.getFontSizeLevel()
        onReceivedFontSizeChangeEvent(FontSizeChangeEvent(level))
    }

    /**
     * Positions other than 0 and 1 leave the button as it is.
     */
    fun updateEditVisibility(c: ActivityBookmarkBinding) {
        if (currentTabPosition == POSITION_COLLECTION) {
            c.tabEdit.setVisibility(if (isCollectionVisible) View.VISIBLE else View.GONE)
        } else if (currentTabPosition == POSITION_RECENT_READ) {
            c.tabEdit.setVisibility(if (isHistoryVisible) View.VISIBLE else View.GONE)
        }
    }

    /**
     * Any position other than collection reads the history flag; the close icon means editing and
     * the edit icon means idle, each with a night variant.
     */
    fun updateEditIcon(c: ActivityBookmarkBinding) {
        val isEdit = if (currentTabPosition == POSITION_COLLECTION) {
            isCollectionInEdit
        } else {
            isHistoryInEdit
        }
        val icon = if (isEdit) {
            ScreenUtils.getDrawable(this, if (!isNightMode) R.drawable.ic_common_nav_close_x else R.drawable.ic_common_nav_close_x_night)
        } else {
            ScreenUtils.getDrawable(this, if (!isNightMode) R.drawable.ic_common_nav_edit else R.drawable.ic_common_nav_edit_night)
        }
        c.tabEdit.setImageDrawable(icon)
    }

    // The selected tab is shown 2 units larger than the others.
    fun getTabTextSize(index: Int): Float {
        // With a base size of 14, the selected tab returns 16 and the others return 14.
        val inc = if (index == currentTabPosition) 2 else 0
        return articleFontSizeController.getBaseTextSize() + inc
    }

    /**
     * Tabs without a txtTab view are skipped. When isInit is false, the visible page is rebound
     * through the adapter so its content picks up the new theme.
     */
    fun applyTheme(
        c: ActivityBookmarkBinding,
        isInit: Boolean,
    ) {
        val bgColor = ContextCompat.getColor(this, if (!isNightMode) R.color.page_flat_bg_color else R.color.page_flat_bg_color_night)
        val bgToolbar = if (!isNightMode) R.drawable.bg_common_toolbar else R.drawable.bg_common_toolbar_night
        val leftIcon = if (!isNightMode) R.drawable.ic_common_nav_back else R.drawable.ic_common_nav_back_night
        val colorRes = if (!isNightMode) R.color.home_tab_text_color else R.color.home_tab_text_color_night
        val itemTextColor = ContextCompat.getColorStateList(this, colorRes)
        val colorTabIndicator = if (!isNightMode) R.color.theme_color else R.color.theme_color_night
        StatusBarUtils.setupSystemBars(this, c.root, !isNightMode, !isNightMode, 0, bgColor, 32)
        updateEditIcon(c)

        val tabLayout = c.tabLayout
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val tabView = tab.customView ?: continue
            val tvTab = tabView.findViewById<TextView>(R.id.txtTab) ?: continue
            tvTab.setTextColor(itemTextColor)
        }
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, colorTabIndicator))
        c.toolbar.setBackgroundResource(bgToolbar)
        c.toolbar.setNavigationIcon(ScreenUtils.getDrawable(this, leftIcon))

        c.root.setBackgroundColor(bgColor)
        if (!isInit) {
            c.vpContainer.adapter?.notifyItemChanged(c.vpContainer.currentItem)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun clear(event: BookmarkListEvent) {
        // The event type's name picks the tab. A size of zero hides its edit button and ends edit
        // mode; for example, removing the last history entry sets both history flags false. Only
        // visibility is refreshed here, not the icon.
        when (event.type.name) {
            BookmarkTypeBookmark.name -> {
                isCollectionVisible = event.size > 0

                if (isCollectionInEdit && event.size == 0) {
                    isCollectionInEdit = false
                }
            }

            HistoryType.name -> {
                isHistoryVisible = event.size > 0

                if (isHistoryInEdit && event.size == 0) {
                    isHistoryInEdit = false
                }
            }
        }
        updateEditVisibility(binding)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Restyles with isInit false, so the visible page is rebound as well.
        applyTheme(binding, false)
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.apply {
            toolbar.apply {
                title = ""
                // The top padding equals the status bar height, so the toolbar content sits below
                // it. Height is status bar plus toolbar, with the toolbar part scaled 1.5 on
                // tablets; for example, 24 + 56 × 1.5 = 108.
                setPadding(paddingLeft, ScreenUtils.getStatusBarHeight(this@BookmarkActivity), paddingRight, paddingBottom)
                val p = layoutParams as ConstraintLayout.LayoutParams
                p.height = ScreenUtils.getStatusBarHeight(this@BookmarkActivity) + (ScreenUtils.getToolbarHeight(this@BookmarkActivity) * (if (DeviceUtils.isTablet(context)) 1.5f else 1f)).toInt()
                layoutParams = p
            }

            setSupportActionBar(toolbar)
            toolbar.setNavigationOnClickListener(NavigationClickListener(this@BookmarkActivity))

            // Only an exact match opens the collection tab; any other value, null included, opens
            // recent read.
            currentTabPosition = if (currentTabName == BookmarkTypeBookmark.name) POSITION_COLLECTION else POSITION_RECENT_READ
            vpContainer.also {
                it.isUserInputEnabled = true
                it.adapter = BookmarkPagerAdapter(this@BookmarkActivity, fragmentList)
                it.currentItem = currentTabPosition
                // Keeps both pages alive so neither fragment is recreated when swiping; the
                // fallback of 1 avoids a zero limit, which ViewPager2 rejects.
                it.offscreenPageLimit = if (fragmentList.size == 0) 1 else fragmentList.size
            }
            tabLayout.also { tabLayout ->
                tabLayout.tabRippleColor = null
                TabLayoutUtils.doOnTabSelected(tabLayout) {
                    onTabSelected(tab = it)
                }
                // Each tab label gets the id txtTab, which applyTheme looks up to color it; its
                // initial size comes from getTabTextSize.
                TabLayoutUtils.bindViewPager(tabLayout, vpContainer) { tab, position ->
                    tab.customView = TextView(tabLayout.context).apply {
                        id = R.id.txtTab
                        setText(tabNameList[position])
                        textSize = getTabTextSize(position)
                    }
                }
            }
            tabEdit.setOnClickListener {
                onEditClicked()
            }
        }

        // Runs after the tabs are created, so the loop in applyTheme finds their labels.
        applyTheme(binding, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedFontSizeChangeEvent(event: FontSizeChangeEvent) {
        for (i in 0 until binding.tabLayout.tabCount) {
            val customView = binding.tabLayout.getTabAt(i)?.customView
            if (customView is TextView) {
                customView.textSize = getTabTextSize(i)
            }
        }
    }

    override val viewInflateFunc: (LayoutInflater) -> ActivityBookmarkBinding
        get() = ActivityBookmarkBinding::inflate

    companion object {

        /**
         * Page indices that match the order of tabNameList and fragmentList.
         */
        const val POSITION_COLLECTION = 0

        const val POSITION_RECENT_READ = 1
    }
}
