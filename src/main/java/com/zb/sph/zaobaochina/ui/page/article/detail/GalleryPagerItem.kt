package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sg.selsadex.zb.common.compose.zoomable.ZoomState
import com.zb.sph.zaobaochina.data.news.list.ImageInfo

class GalleryPagerItem(
    val images: ArrayList<ImageInfo>,
    val minScale: Float,
    val maxScale: Float,
    val enableZoom: Boolean,
    val onTap: (Any?) -> Unit,
    val zoomState: ZoomState,
) {

    /**
     * pageIndex must lie within images, since the list index throws otherwise. A null image
     * becomes an empty string, and the single zoomState goes to every page this instance renders.
     */
    @Composable
    operator fun invoke(
        scope: PagerScope,
        pageIndex: Int,
    ) {
        // PagerScope 为单页子内容提供作用域，这里不直接使用作用域能力，但保留参数以满足 HorizontalPager API。
        val info = images[pageIndex]

        PageItemView(
            modifier = Modifier.fillMaxSize(),
            image = info.getImg(true).orEmpty(),
            text = info.caption,
            title = info.copyright,
            credit = info.credit,
            minScale = minScale,
            maxScale = maxScale,
            enabled = enableZoom,
            onChange = onTap,
            zoomState = zoomState
        )
    }

}
