/*
 * Renders the image preview body with the caller's padding, choosing one of two arrangements from
 * the constructor flag. In the column arrangement, the optional title bar sits above a zoomable
 * ContentView. That view's scroll offset is written into the shared pageOffset state, which the
 * caller owns. In the other arrangement, a non-zoomable ContentView fills the whole area and the
 * optional title bar is emitted after it. Both branches pass the same items, index, page-change
 * and back callbacks straight through.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * The caller supplies all state and callbacks. pageOffset is only written here, and only in the
 * column arrangement.
 */
class ImagePreviewContent(
    private val useColumnLayout: Boolean,
    private val items: List<ImageData>,
    private val currentIndex: Int,
    private val onPageChanged: (Int) -> Unit,
    private val onBack: () -> Unit,
    private val hideTitle: Boolean,
    private val title: String?,
    private val pageOffset: MutableFloatState,
) {

    @Composable
    operator fun invoke(
        padding: PaddingValues,
    ) {

        // 图片内容
        if (useColumnLayout) {

            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
            ) {

                // When hideTitle is true, no bar is emitted, so ContentView's weight gives it the
                // whole column.
                if (hideTitle.not()) {

                    TitleBar(
                        true,
                        title.orEmpty(),
                        true,
                        onBack,
                    )

                }

                // weight(1f) gives ContentView whatever height the title bar leaves, instead of
                // letting fillMaxSize push the bar out.
                ContentView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f),
                    isZoomEnabled = true,
                    items = items,
                    currentIndex = currentIndex,
                    onPageChanged = onPageChanged,
                    onBack = onBack,
                    onScrollOffsetChanged = remember {
                        { offset: Float ->
                            pageOffset.floatValue = offset
                        }
                    }
                )

            }

        } else {

            // 图片内容
            ContentView(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize(),
                isZoomEnabled = false,
                items = items,
                currentIndex = currentIndex,
                onPageChanged = onPageChanged,
                onBack = onBack,
            )

            // 标题栏
            if (hideTitle.not()) {

                TitleBar(
                    false,
                    title.orEmpty(),
                    true,
                    onBack,
                )

            }

        }
    }

}
