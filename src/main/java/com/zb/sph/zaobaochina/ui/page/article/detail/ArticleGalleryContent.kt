/*
 * Fills the gallery scaffold's content area with DetailPageContentView, passing the current
 * transition progress and the shared visibility flag; tapping the content toggles that flag.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo

class ArticleGalleryContent(
    val transitionProgress: Animatable<Float, AnimationVector1D>,
    val pageIndex: Int,
    val galleryInfo: ArticleDetailInfo.GalleryInfo,
    val contentSpacing: Float,
    val onPageChange: (Int) -> Unit,
    val visibleState: MutableState<Boolean>,
) {

    /**
     * Reading transitionProgress.value and visibleState.value during composition makes every
     * animation frame and each toggle recompose this content.
     */
    @Composable
    operator fun invoke(values: PaddingValues) {
        // 内容区域
        DetailPageContentView(
            modifier = Modifier
                .padding(values)
                .fillMaxSize(),
            pageIndex = pageIndex,
            detailInfo = galleryInfo,
            transitionProgress = transitionProgress.value,
            contentSpacing = contentSpacing,
            visibleState = visibleState.value,
            onPageChange = onPageChange,
            onTap = remember {
                {
                    // Flipping the flag shows or hides whatever reads visibleState, and the new
                    // value reaches DetailPageContentView on the next composition.
                    visibleState.value = !visibleState.value
                }
            },
        )
    }

}
