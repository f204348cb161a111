/*
 * Watches the Coil painter state through a snapshot flow and hands each distinct state to
 * imageSizeOnLoad, which stores the size of the first successful load.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq

import android.util.Size
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import coil3.compose.AsyncImagePainter
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Suspends until the calling coroutine is cancelled; repeats of the same state are skipped.
 */
private suspend fun observeImageSize(
    imgReqState: State<AsyncImagePainter.State>,
    imgRealSize: MutableState<Size?>
) {
    // 如果图片加载成功且还没有宽高, 就记录图片的宽高
    snapshotFlow { imgReqState.value }.distinctUntilChanged().collectLatest { state ->
        imageSizeOnLoad(state, imgRealSize)
    }
}
