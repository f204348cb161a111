package com.sg.selsadex.ui.home.article.detail

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.core.os.BundleCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sg.brisarex.R
import com.sg.selsadex.api.resp.details.ArticleDetailInfo
import com.sg.selsadex.core.ui.activity.ActivityBackground
import dagger.hilt.android.AndroidEntryPoint
import gallery.ArticleGalleryViewModel

@AndroidEntryPoint
class ArticleGalleryActivity: Hilt_ArticleGalleryActivity() {

    private val viewModel: ArticleGalleryViewModel by viewModels()

    override val showTTSFloating: Boolean = false

    @Composable
    override fun ActivityContentView() {
        val uiState = viewModel.uiState.collectAsStateWithLifecycle()
        ContentView(
            title = uiState.value.title,
            pageIndex = uiState.value.pageIndex,
            galleryInfo = uiState.value.galleryInfo,
            onBack = ::goBackToHistory,
            onPageChanged = viewModel::updateTitleByPageIndex,
        )
        ActivityBackground(useImmersedNavigationBar = true, backgroundColor = Color.Black)
    }

    /**
     * 0 means no enter animation; closing slides the gallery out toward the bottom.
     */
    override val backEventAnimResourceIds: Pair<Int, Int>
        get() = 0 to R.anim.slide_out_bottom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no extras, or no "key_gallery_List" entry, galleryInfo is null and initData still
        // receives it.
        val galleryInfo = intent.extras?.let { extras -> BundleCompat.getParcelable(extras, "key_gallery_List", ArticleDetailInfo.GalleryInfo::class.java) }
        // Opens on page 0 when no "initial_position" extra was supplied.
        val initialPosition = intent.getIntExtra("initial_position", 0)
        viewModel.initData(initialPosition, galleryInfo)
    }

}
