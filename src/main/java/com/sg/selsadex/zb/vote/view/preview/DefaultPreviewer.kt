package com.sg.selsadex.zb.vote.view.preview

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import app.compose.preview.AppMaterialTheme as AppTheme
import com.sg.selsadex.zb.vote.data.view.LocalVoteCardViewConfig
import com.sg.selsadex.zb.vote.data.view.VoteCardViewConfig

/**
 * Default 预览
 *
 * @param content 内容
 */
@Composable
fun DefaultPreview(
    content: @Composable () -> Unit
) {
    val isDarkTheme = isSystemInDarkTheme()
    // Keyed on the system dark setting, so the config is rebuilt when it changes.
    val voteCardViewConfig =
        remember(isDarkTheme) { VoteCardViewConfig(isDarkTheme) } // 记住视图配置，避免不必要的重新创建
    // The theme and the card config both follow the system setting.
    AppTheme(isDarkTheme) {
        CompositionLocalProvider(
            LocalVoteCardViewConfig provides voteCardViewConfig // 提供配置
        ) {
            content()
        }
    }
}
