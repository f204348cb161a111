package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * The gallery's title bar (ArticleGalleryPage's TitleBar), faded by [alpha] as the page is dragged
 * down; it slides in from the top and out again as [isVisible] flips (a tap on an image).
 */
class AnimatedGalleryOverlay(
    private val isVisible: MutableState<Boolean>,
    private val alpha: Float,
    private val title: String,
    private val onClose: (Boolean) -> Unit
) {
    @Composable
    operator fun invoke() {
        // Remembered so recomposition keeps the same offset objects.
        val enter = remember { ArticleDetailActionHandler(3) }
        val exit = remember { ArticleDetailActionHandler(4) }
        // Reading isVisible.value here makes a change to it recompose and run the enter or exit
        // animation.
        AnimatedVisibility(
            visible = isVisible.value,
            enter = fadeIn() + slideInVertically(initialOffsetY = { enter(it) as Int }),
            exit = fadeOut() + slideOutVertically(targetOffsetY = { exit(it) as Int }),
            content = { TitleBar(Modifier.alpha(alpha), title) { onClose(true) } }
        )
    }
}
