/*
 * Hosts one news list screen. onCreate reads the title, feed path, code and special topic
 * categories from the launching intent, styles the toolbar, and adds a single fragment to
 * fl_container. A non-empty special topic category list selects HomeSectionFragment. Otherwise
 * NewsListFragment is used, in grid layout with article loading turned off when a code extra is
 * present. applyTheme runs in onCreate and again on every configuration change, so colors and
 * icons follow a night or day mode switch.
 */
package com.sg.selsadex.ui.home.article.news

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.sg.selsadex.R
import com.sg.selsadex.databinding.ActivityNewsListBinding
import com.sg.selsadex.ui.common.widget.news_card.container.NewsCardContainerAction
import com.sg.selsadex.ui.home.other.HomeSectionFragment
import com.sg.selsadex.ui.home.other.NewsListFragment
import com.sg.elrenix.model.NewsCategoryInfo
import com.sg.elrenix.model.SceneType
import layoutmode.NewsArticleLayoutMode
import statusbar.StatusBarUtils
import util.DeviceUtils
import logging.AppLogger as Logger2
import util.ScreenUtils

class NewsListActivity : Hilt_NewsListActivity<ActivityNewsListBinding>() {

    override val viewInflateFunc: ((LayoutInflater) -> ActivityNewsListBinding)? = ActivityNewsListBinding::inflate

    /**
     * Read lazily on first access. A missing path extra becomes an empty string, which is passed
     * to NewsListFragment as its feed path.
     */
    private val requiredFeedPath by lazy { intent.getStringExtra("path") ?: "" }

    private var requiredTitle: String? = null

    /**
     * Null when the extra is missing. onCreate treats null and an empty list alike and falls back
     * to NewsListFragment.
     */
    private val specialTopicCategories by lazy { intent.getParcelableArrayListExtra("specialTopicCategories", NewsCategoryInfo::class.java) }

    /**
     * Picks night or day resources from uiDisplayModeController for the status bar, toolbar icon
     * and background, and title text. Light status bar styling is requested only in day mode.
     */
    fun applyTheme(binding: ActivityNewsListBinding) {
        val isNightMode: Boolean = uiDisplayModeController.isNightMode()
        val textColor = if (isNightMode) R.color.text_color_primary_night else R.color.text_color_primary
        val navigationIcon = if (isNightMode) R.drawable.ic_common_nav_back_night else R.drawable.ic_common_nav_back
        val background = if (isNightMode) R.drawable.bg_common_toolbar_night else R.drawable.bg_common_toolbar
        val statusBarColorId = if (isNightMode) R.color.page_bg_color_night else R.color.page_bg_color
        ContextCompat.getColor(this, statusBarColorId).let {
            StatusBarUtils.setStatusBarStyle(
                this,
                binding.root,
                !isNightMode,
                !isNightMode,
                statusBarBgColorInt = it
            )
        }
        binding.toolbar.apply {
            setNavigationIcon(ScreenUtils.getDrawable(this@NewsListActivity, navigationIcon))
            setBackground(ScreenUtils.getDrawable(this@NewsListActivity, background))
        }
        binding.tvTitle.setTextColor(ContextCompat.getColor(this, textColor))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A configuration change can switch night mode, so the theme resources are chosen again
        // here.
        applyTheme(binding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requiredTitle = intent.getStringExtra("title")
        // A missing or empty title leaves the layout's own title text unchanged.
        if (!requiredTitle.isNullOrEmpty()) {
            binding.tvTitle.text = requiredTitle
        }
        applyTheme(binding)

        // Place the toolbar below the status bar; tablets get a taller toolbar.
        val toolbar = binding.toolbar
        toolbar.title = ""
        toolbar.setPadding(
            toolbar.paddingLeft,
            ScreenUtils.getStatusBarHeight(this),
            toolbar.paddingRight,
            toolbar.paddingBottom
        )
        val params = toolbar.layoutParams as ConstraintLayout.LayoutParams
        // The height covers the status bar plus the scaled action bar. For example, a status bar
        // of 24 and an action bar of 56 give 80 on phones and 24 + 84 = 108 on tablets.
        params.height = ScreenUtils.getStatusBarHeight(this) +
            (ScreenUtils.getActionBarSize(this) * (if (DeviceUtils.isTablet(toolbar.context)) 1.5f else 1.0f)).toInt()
        toolbar.layoutParams = params
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }

        // Categories are copied with list set to null and then wrapped in one parent category
        // named by the title, which also becomes the page statistics name.
        val homeFragment = specialTopicCategories?.takeIf { it.isNotEmpty() }?.let {
            requiredTitle?.let { pageName ->
                pageStatistics.pageName = pageName
                pageStatistics.pageTitle = pageName
            }
            HomeSectionFragment.newInstance(
                feedCategoryInfo = NewsCategoryInfo(
                    name = requiredTitle,
                    list = ArrayList(it.map { item -> item.copy(list = null) }),
                    title = requiredTitle ?: "",
                ),
                articleContentType = 0,
                articleLabelConfigIsOn = 0,
                action = NewsCardContainerAction.OPEN_MORE
            )
        } ?: NewsListFragment.newInstance(
            enumArticleLayoutMode = if (intent.hasExtra("code")) NewsArticleLayoutMode.GRID else NewsArticleLayoutMode.LIST,
            feedPath = requiredFeedPath,
            categoryInfo = NewsCategoryInfo(
                code = intent.getStringExtra("code") ?: "",
                name = requiredTitle
            ),
            path = SceneType.Default,
            loadArticle = !intent.hasExtra("code")
        ).apply {
            // Only the NewsListFragment branch gets a share result callback.
            shareResultCallback = ShareResultCallback(this@NewsListActivity)
        }

        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        try {
            // Both fragment types are added under NewsListFragment.TAG.
            transaction.add(R.id.fl_container, homeFragment, NewsListFragment.TAG)
            transaction.commitNow()
        } catch (e: Exception) {
            Logger2.error("NewsListActivity", e)
            // If commitNow throws, the same transaction is committed again with state loss
            // allowed.
            transaction.commitNowAllowingStateLoss()
        }
    }

}
