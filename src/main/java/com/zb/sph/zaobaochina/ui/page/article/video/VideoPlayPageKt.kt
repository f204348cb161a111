/*
 * Provides a centered loading spinner for box layouts and a video playback page that always
 * renders dark. VideoPlayPage registers a back handler built from the navigation back stack. It
 * then overrides the dark-theme flag, the night mode and the color palette locals before composing
 * VideoPlayPageContent, so everything inside draws dark whatever the app setting is.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.king.ultraswiperefresh.indicator.CircularProgressIndicator
import com.sg.selsadex.zb.theme.R
import com.zb.sph.zaobaochina.app.manager.LocalUiThemeMode
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleDetailNavAction
import androidx.compose.ui.res.dimensionResource
import dimens.LocalDimens
import app.theme.ThemeColors
import app.theme.LocalColorPallet as LocalColorPalette
import app.theme.LocalUiUseDarkTheme as LocalDarkTheme

/**
 * Must be called inside a Box because it aligns itself to the box center; its corner radius,
 * padding, stroke width and colors all come from the current dimension and palette locals.
 */
@Composable
fun BoxScope.LoadingProgressBar() {
    val dimens = LocalDimens.current
    val modifier = Modifier
        .align(Alignment.Center)
        // Resolved from the dimension resource
        .size(dimensionResource(R.dimen.dp_90))
        .clip(RoundedCornerShape(LocalDimens.current.cornerRadius))
        .background(LocalColorPalette.current.loadingBackground)
        .padding(LocalDimens.current.contentPadding)
    val strokeWidth = LocalDimens.current.progressStrokeWidth
    CircularProgressIndicator(
        modifier,
        LocalColorPalette.current.loadingIndicator,
        strokeWidth
    )
}

@Composable
fun VideoPlayPage(
    stack: NavBackStack<NavKey>,
    videoUrl: String,
    title: String
) {
    // Keyed on stack, so the action is rebuilt only when a new back stack is passed; BackHandler
    // calls it when a system back event arrives.
    val onBack = remember(stack) { ArticleDetailNavAction(stack, 11) }
    BackHandler { onBack.invoke() }
    CompositionLocalProvider(
        LocalDarkTheme provides true,
        LocalUiThemeMode provides AppCompatDelegate.MODE_NIGHT_YES,
        LocalColorPalette provides ThemeColors.rememberColorPalette(true)
    ) {
        VideoPlayPageContent(
            videoUrl = videoUrl,
            appNavigator = stack,
            title = title
        )
    }
}
