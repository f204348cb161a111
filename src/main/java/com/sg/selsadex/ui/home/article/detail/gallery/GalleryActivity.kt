/*
 * Shows a full-screen pager of gallery images passed in the launching Intent, opening at a
 * requested page and keeping a "current/total" counter in the title view. The start page and
 * gallery are read lazily from the Intent on first use, so createViewBinding must run after the
 * Intent is available, as it does from onCreate. The page-change callback is registered while the
 * pager is built and unregistered in onDestroy. onCreate then paints the status and navigation
 * bars black and sizes the toolbar so its contents sit below the status bar.
 */
package com.sg.selsadex.ui.home.article.detail.gallery

import android.os.Build
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.widget.ViewPager2
import app.util.ContextUtils
import com.sg.selsadex.databinding.ActivityGalleryBinding
import com.zb.sph.zaobaochina.core.ui.activity.BaseActivity
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.R

class GalleryActivity : BaseActivity() {

    private lateinit var binding: ActivityGalleryBinding

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Zero-based index of the first page to show; falls back to DEFAULT_POSITION (0) when the
     * extra is absent.
     */
    private val position by lazy {
        intent.getIntExtra("key_position", DEFAULT_POSITION)
    }

    /**
     * API 33 and above use the typed overload, older releases the untyped one; either yields null
     * when the extra is missing.
     */
    private val galleryInfo: ArticleDetailInfo.GalleryInfo? by lazy {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("key_gallery_List")
        } else {
            intent.getParcelableExtra("key_gallery_List", ArticleDetailInfo.GalleryInfo::class.java)
        }
    }

    /**
     * The parameter shadows the start-page field, so the counter follows the selected page: page
     * index 2 of 5 images shows "3/5". With no gallery or no image list, the size appends as the
     * text null.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            binding.tvTitle.text = buildString {
                append(position + 1)
                append('/')
                append(galleryInfo?.images?.size)
            }
        }
    }

    /**
     * currentItem is set before the callback is registered, so the title is also filled directly
     * here for the start page.
     */
    fun createViewBinding(): ActivityGalleryBinding =
        ActivityGalleryBinding.inflate(layoutInflater).apply {
            viewPager.apply {
                adapter = GalleryPagerAdapter(this@GalleryActivity, galleryInfo)
                currentItem = position
                registerOnPageChangeCallback(pageChangeListener)
            }
            tvTitle.text = buildString {
                append(position + 1)
                append('/')
                append(galleryInfo?.images?.size)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)
        // Black status bar with light icons, day or night.
        window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        SystemBarHelper.applyToWindow(window, false, null, null)
        val window = window
        // The navigation bar divider color exists only from API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.navigationBarDividerColor = ContextCompat.getColor(this, R.color.black)
        }
        window.navigationBarColor = ContextCompat.getColor(this, R.color.black)
        binding.apply {
            toolbar.apply {
                title = ""
                setPadding(paddingLeft, ContextUtils.getStatusBarHeight(this@GalleryActivity), paddingRight, paddingBottom)
                updateLayoutParams<ConstraintLayout.LayoutParams> {
                    height = ContextUtils.getStatusBarHeight(this@GalleryActivity) +
                        resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
                }
                setSupportActionBar(this)

                setNavigationOnClickListener {
                    goBackToHistory()
                }
            }
        }
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    /**
     * binding is lateinit and is assigned in onCreate, so this relies on onCreate having
     * completed.
     */
    override fun onDestroy() {
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        super.onDestroy()
    }
}
