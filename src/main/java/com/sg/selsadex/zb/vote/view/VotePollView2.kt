/*
 * Passes a control state holder's values to VotePollView, giving the typography scale to the
 * subtree as a composition local rather than as an argument.
 */
package com.sg.selsadex.zb.vote.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sg.selsadex.zb.theme.font.TypographyScaleLocal
import com.sg.selsadex.zb.vote.data.extras.DisplayLocation
import com.sg.selsadex.zb.vote.view.handler.VotePollViewEventHandler

// Vote poll view whose theme, data, page type, border and typography scale come from a [VotePollViewControlState].
@Composable
fun VotePollView2(
    modifier: Modifier = Modifier,
    title: String? = null,
    visible: Boolean = false,
    displayLocation: DisplayLocation? = DisplayLocation.NewsList,
    controlState: VotePollViewControlState = rememberVotePollViewControlState(),
    cornerRadius: Dp = 20.dp,
    eventHandler: VotePollViewEventHandler? = null,
) {
    // Texts inside VotePollView that read TypographyScaleLocal get the holder's current scale.
    CompositionLocalProvider(
        TypographyScaleLocal provides controlState.typographyScaleType.value,
    ) {
        VotePollView(
            Modifier.then(modifier),
            title = title,
            visible = visible,
            useDarkTheme = controlState.useDarkTheme.value,
            border = controlState.border.value,
            cornerRadius = cornerRadius,
            pageType = controlState.pageType.value,
            voteData = controlState.voteData.value,
            displayLocation = displayLocation,
            eventHandler = eventHandler,
        )
    }
}

/**
 * remember has no keys, so the same holder is returned on every recomposition and a new one is
 * made only when this call enters the composition again.
 */
@Composable
fun rememberVotePollViewControlState() = remember {
    VotePollViewControlState()
}
