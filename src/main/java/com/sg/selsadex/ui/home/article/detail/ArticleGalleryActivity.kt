/*
 * Shows a full-screen gallery for an article. onCreate reads the gallery info and start page from
 * the intent and passes them to the view model. Content draws the pages from the view model's
 * collected UI state and reports page changes back, so the title follows the current page.
 */
package com.sg.selsadex.ui.home.article.detail

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.brisarex.R
import com.sg.selsadex.vm.home.article.ArticleGalleryViewModel
import com.zb.sph.zaobaochina.core.ui.activity.ComposeActivity
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.page.article.detail.PageContentView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ArticleGalleryActivity: ComposeActivity() {

    private val viewModel: ArticleGalleryViewModel by viewModels()

    val showTTSFloating: Boolean = false

    @Composable
    override fun Content() {
        // Collection pauses while the activity is below the STARTED state.
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        // The gallery page draws its own black background and system bars.
        uiState.value.galleryInfo?.let { galleryInfo ->
            PageContentView(
                title = uiState.value.title,
                index = uiState.value.position,
                info = galleryInfo,
                close = { goBackToHistory() },
                onChange = viewModel::updateTitleByPageIndex,
            )
        }
    }

    val backEventAnimResourceIds: Pair<Int, Int>
        get() = 0 to R.anim.slide_out_bottom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the intent has no extras or no parcelable under this key, and then Content
        // draws nothing.
        val galleryInfo = intent.extras?.let { extras -> BundleCompat.getParcelable(extras, "key_gallery_List", ArticleDetailInfo.GalleryInfo::class.java) }
        // Falls back to the first page when the extra is missing.
        val initialPosition = intent.getIntExtra("initial_position", 0)
        viewModel.initialize(initialPosition, galleryInfo)
    }

}
