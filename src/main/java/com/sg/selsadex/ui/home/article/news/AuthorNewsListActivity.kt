/*
 * Shows an author's news feed under a tall header with avatar, title and email button, taking the
 * author as a parcelable from the intent. onCreate sizes the toolbar, fills the header, records
 * analytics category and position, and adds a NewsListFragment that can hand back an updated
 * author and reports scroll offsets. Scrolling drives updateHeaderAlpha, which fades the avatar
 * and email button in over one screen width. applyTheme repaints everything for day or night and
 * runs at creation and on each configuration change.
 */
package com.sg.selsadex.ui.home.article.news

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import coil3.network.m
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import com.sg.selsadex.R
import com.sg.selsadex.ui.home.other.NewsListFragment
import com.sg.elrenix.model.HybridAnalyticsParamsInfo
import com.sg.elrenix.model.NewsAuthorInfo
import com.sg.elrenix.model.SceneType
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityAuthorNewsListBinding
import image.load
import newslist.NewsListRequest
import systembar.StatusBarUtils
import util.DeviceUtils
import util.SystemUtils
import util.SystemUtils.getScreenWidth
import util.SystemUtils.getStatusBarHeight

/**
 * 作者新闻列表页面
 */
@AndroidEntryPoint
class AuthorNewsListActivity : Hilt_AuthorNewsListActivity<ActivityAuthorNewsListBinding>() {

    /**
     * Null when the extra is missing. It is replaced when the fragment calls back; after that,
     * applyTheme, updateHeaderAlpha and the email action read the new value, while the title keeps
     * the name set in onCreate.
     */
    private var authorInfo: NewsAuthorInfo? = null

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        applyTheme(binding)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        authorInfo = intent.extras?.let {
            BundleCompat.getParcelable(
                it,
                EXTRA_AUTHOR_INFO,
                NewsAuthorInfo::class.java
            )
        }

        // 设置Toolbar
        with(binding.toolbar) {
            title = ""
            // A top padding equal to the status bar height keeps the toolbar content below the
            // status bar.
            val statusBarHeight = getStatusBarHeight(this@AuthorNewsListActivity)
            setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom)
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            // The height is the status bar plus a band equal to the screen width, or 1.5 times it
            // on tablets. Example: a 72 px status bar and 1080 px phone width give 1152 px; a 1600
            // px tablet gives 72 + 2400 = 2472 px.
            layoutParams.height =
                getStatusBarHeight(this@AuthorNewsListActivity) + (getScreenWidth(this@AuthorNewsListActivity) * (if (DeviceUtils.isTablet(context)) 1.5f else 1f)).toInt()
            setLayoutParams(layoutParams)
        }
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // The avatar starts hidden and appears only once updateHeaderAlpha sees a positive scroll;
        // loading it now means the image is ready when it fades in.
        binding.imgAuthor.visibility = View.GONE

        val imgAuthorUrl = authorInfo?.photo
        val imgAuthor = binding.imgAuthor
        imgAuthor.load(imgAuthorUrl) {
            transformations(CircleCropTransformation())
        }

        binding.tvTitle.text = authorInfo?.name


        applyTheme(binding)

        // The lambda reads authorInfo's email when it runs, not when it is registered, so an
        // author updated by the fragment is the one used.
        m.B(binding.imgSendEmail) {
            SystemUtils.sendEmail(
                this@AuthorNewsListActivity,
                authorInfo?.email,
                null,
                null
            )
        }

        // The category is the author's name, or an empty string when there is no author; the
        // subcategory is always cleared.
        pageStatisticsCreator.setCategoryName(authorInfo?.name ?: "")
        pageStatisticsCreator.setSubCategoryName("")

        // A position is set only when the extra exists, parses as HybridAnalyticsParamsInfo and
        // carries a non-null position; otherwise no position is set here.
        if (intent.hasExtra(ARG_ANALYTICS_PARAMS)) {
            intent.extras?.let { bundle ->
                BundleCompat.getParcelable(
                    bundle,
                    ARG_ANALYTICS_PARAMS,
                    HybridAnalyticsParamsInfo::class.java
                )
            }?.let { parsed ->
                parsed.position?.let {
                    pageStatisticsCreator.setPosition(it)
                }
            }
        }

        // The fragment gets the author's feed as its header plus the author itself. commitNow adds
        // it synchronously, so it is in place when onCreate returns; if anything in the block
        // throws, the same transaction is committed with state loss allowed.
        val transaction = supportFragmentManager.beginTransaction()
        try {
            val fragment = NewsListFragment.newInstance(
                NewsListRequest,
                header = authorInfo?.feed,
                authorInfo = authorInfo,
                sceneType = SceneType.Default,
                isBasedOnRemoteVariableHeight = false
            )
            fragment.setDataBack {
                authorInfo = it
            }
            // Each vertical scroll offset from the list feeds updateHeaderAlpha.
            fragment.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                updateHeaderAlpha(scrollY)
            }
            transaction.add(R.id.fragment_container, fragment)
            transaction.commitNow()
        } catch (e: Exception) {
            transaction.commitNowAllowingStateLoss()
        }

    }

    /**
     * The night-mode flag picks every colour and drawable here. The same background colour goes to
     * the system bars and the root so they match, and reloading the avatar keeps it in step with
     * the current authorInfo.
     */
    fun applyTheme(b: ActivityAuthorNewsListBinding) {
        val isNightMode = uiDisplayModeController.isNightMode()
        val backgroundColor = if (isNightMode) {
            R.color.page_bg_color_night
        } else {
            R.color.page_bg_color
        }

        // 状态栏颜色（白天模式需要深色状态栏）
        StatusBarUtils.applySystemBarStyle(
            this,
            b.root,
            !isNightMode,
            !isNightMode,
            0,
            ContextCompat.getColor(this, backgroundColor),
            32
        )

        // tvTitle 文字颜色
        b.tvTitle.setTextColor(
            ContextCompat.getColor(
                this,
                if (isNightMode) R.color.text_color_primary_night else R.color.text_color_primary
            )
        )

        // toolbar 背景和导航图标
        b.toolbar.apply {
            background = SystemUtils.getDrawableCompat(
                this@AuthorNewsListActivity,
                if (isNightMode) R.drawable.bg_common_toolbar_night else R.drawable.bg_common_toolbar
            )
            navigationIcon = SystemUtils.getDrawableCompat(
                this@AuthorNewsListActivity,
                if (isNightMode) R.drawable.ic_common_nav_back_night else R.drawable.ic_common_nav_back
            )
        }

        // imgAuthor 头像
        b.imgAuthor.load(authorInfo?.photo) {
            transformations(CircleCropTransformation())
        }

        // imgSendEmail 图标
        b.imgSendEmail.setImageDrawable(
            SystemUtils.getDrawableCompat(
                this,
                if (isNightMode) {
                    R.drawable.ic_author_news_list_email_night
                } else {
                    R.drawable.ic_author_news_list_email
                }
            )
        )

        b.root.setBackgroundColor(
            ContextCompat.getColor(
                this,
                backgroundColor
            )
        )

    }

    /**
     * Alpha grows linearly with scroll over one screen width and is capped at 1. Example: with a
     * 1080 px width, scrollY 540 gives 0.5; 0 or a negative offset leaves both views gone because
     * alpha is not above 0; 1080 or more gives 1.
     */
    private fun updateHeaderAlpha(scrollY: Int) {
        // 滑动距离达到上限前，头像和邮件按钮由透明逐渐变为不透明
        val alpha = if (scrollY >= getScreenWidth(this)) {
            1f
        } else {
            scrollY.toFloat() / getScreenWidth(this)
        }
        binding.imgAuthor.alpha = alpha
        binding.imgAuthor.visibility = if (alpha > 0f) View.VISIBLE else View.GONE
        binding.imgSendEmail.alpha = alpha
        // 没有邮箱时不显示邮件按钮
        binding.imgSendEmail.visibility =
            if (alpha > 0f && !authorInfo?.email.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    companion object {

        /**
         * Keys under which onCreate reads the author and analytics extras. A missing author leaves
         * the title, avatar and email empty.
         */
        private const val EXTRA_AUTHOR_INFO = "author_info"
        private const val ARG_ANALYTICS_PARAMS = "analytics_params"
    }

    /**
     * Overrides the base class's inflater with this screen's generated binding inflate function.
     */
    override val viewInflateFunc: (LayoutInflater) -> ActivityAuthorNewsListBinding
        get() = ActivityAuthorNewsListBinding::inflate
}
