package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.pager.f
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember

class AnimatedGalleryOverlay(
    private val isVisible: MutableState<Boolean>,
    private val bottomInset: Float,
    private val documentId: String,
    private val onDismiss: (Boolean) -> Unit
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
            enter = fadeIn() + slideInVertically(initialOffsetY = enter),
            exit = fadeOut() + slideOutVertically(targetOffsetY = exit),
            content = { f(bottomInset, documentId, onDismiss).invoke(this, currentComposer, 0) }
        )
    }
}
