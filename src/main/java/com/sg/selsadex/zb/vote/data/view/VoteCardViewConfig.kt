package com.sg.selsadex.zb.vote.data.view

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.theme.font.TypographyScaleType

/** How the vote card draws: theme, text size, divider lines, corner radius and script. */
data class VoteCardViewConfig(
    val useDarkTheme: Boolean = false,
    val typographyScaleType: TypographyScaleType = TypographyScaleType.Standard,
    val pollCardViewBorder: BorderInfo? = null,
    val pollBgRadius: Dp = 20.dp,
    val useSimpleCN: Boolean = true,
)

val LocalVoteCardViewConfig = staticCompositionLocalOf { VoteCardViewConfig() }
