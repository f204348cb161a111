/*
 * Chooses what to compose from mode. Mode 0 shows the author profile card for an author preview,
 * and any other mode hands the state and a navigation entry to b. The argument's type follows the
 * mode: an event callback for 0 and a NavEntry otherwise. A mismatch throws ClassCastException.
 */
package com.zb.sph.zaobaochina.ui.page.article.news

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.b
import com.zb.sph.zaobaochina.ui.viewmodel.article.AuthorUiState
import com.zb.sph.zaobaochina.ui.widget.news_card.card.AuthorProfileCardView
import dimens.LocalDimens

class PreviewContentSwitch(
    private val mode: Int,
    private val uiState: State<*>
) {

    @Composable
    operator fun invoke(arg: Any?) {
        when (mode) {
            0 -> {
                // The cast checks only that arg is a function, not its parameter types.
                @Suppress("UNCHECKED_CAST")
                val onEvent = arg as (Any?) -> Unit
                (uiState.value as AuthorUiState).authorCardInfo?.item?.author?.name?.let { author ->
                    if (author.isNotEmpty()) {
                        // The card appears only when the author name is present and non-empty; its
                        // click action is rebuilt when onEvent or uiState changes.
                        val callback = remember(onEvent, uiState) {
                            NewsCardClickAction(onEvent, uiState, 1)
                        }
                        AuthorProfileCardView(
                            modifier = Modifier
                                .padding(
                                    // 设置左右的间距
                                    start = LocalDimens.current.horizontalPadding,
                                    // 设置顶部的间距
                                    top = LocalDimens.current.verticalPadding,
                                    end = LocalDimens.current.horizontalPadding
                                )
                                .fillMaxWidth(),
                            authorInfo = (uiState.value as AuthorUiState).authorCardInfo,
                            callback = callback
                        )
                    }
                }
            }
            else -> {
                b(uiState, arg as NavEntry<*>)
            }
        }
    }
}
