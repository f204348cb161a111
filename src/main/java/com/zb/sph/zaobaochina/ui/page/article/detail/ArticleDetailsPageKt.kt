package com.zb.sph.zaobaochina.ui.page.article.detail

import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.BottomAppBarDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import app.analytics3.LocalTrackingContext
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import app.util.DeviceUtils
import com.cyletor.theme.ui.base.ZbTitleBar
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.data.news.hybrid.HybridAnalyticsParamsInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.widget.guide_view.GuideOverlay
import com.sg.selsadex.zb.vote.view.VotePollSlotContent
import dimens.LocalDimens

@Composable
fun ArticleDetailsPage(
    backStack: NavBackStack<NavKey>,
    articleId: String?,
    articleIds: List<String>,
    analyticsParams: HybridAnalyticsParamsInfo?,
) {
    val activity = LocalActivity.current
    val isDarkTheme = DarkThemeLocals.current
    // Each article gets its own ViewModel instance
    val viewModelKey = remember(articleId) { "ArticleDetail_${articleId ?: "default"}" }
    // The key ties the ViewModel to one article, so pages for different ids do not share state.
    // Every null id maps to the same "default" instance.
    val viewModel = hiltViewModel<ArticleDetailViewModel>(key = viewModelKey)
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()

    // While full screen, back only leaves full screen; the page is popped on a later press.
    BackHandler {
        if (uiState.value.isFullScreen) {
            viewModel.exitFullScreen()
        } else {
            // Does nothing when the back stack is already empty.
            backStack.removeLastOrNull()
        }
    }

    val tracker = LocalTrackingContext.current

    // Reloads whenever either the start id or the id list changes.
    LaunchedEffect(articleId, articleIds) {
        viewModel.loadArticles(articleId, articleIds)
    }

    // Keyed on Unit, so the page view is tracked once while the page stays composed, even if the
    // article arguments change.
    LaunchedEffect(Unit) {
        tracker.trackPageView(analyticsParams)
    }

    // Keyed on the flag, so orientation switches each time full screen is entered or left.
    // UNSPECIFIED hands control back to the system. Nothing happens when there is no activity.
    LaunchedEffect(uiState.value.isFullScreen) {
        activity?.requestedOrientation = if (uiState.value.isFullScreen) {
            ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    // The first two flags are true only in light theme. The third is false while full screen.
    applySystemBarConfig(!isDarkTheme, !isDarkTheme, !uiState.value.isFullScreen)

    Scaffold(
        topBar = {
            AppTopBar(
                speechOn = uiState.value.isSpeechOn,
                bookmarked = uiState.value.isBookmarked,
                onBackClick = { backStack.removeLastOrNull() },
                onSpeechClick = { viewModel.toggleSpeech() },
                onFontSizeClick = { viewModel.showFontSizePanel() },
                onBookmarkClick = { viewModel.toggleBookmark() },
            )
        },
        bottomBar = {
            AppBottomBar(
                onLeftClick = { viewModel.onCommentClick(backStack) },
                onRightClick = { viewModel.onShareClick() },
            )
        },
        containerColor = ColorPaletteLocals.current.background,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.statusBars),
    ) { innerPadding ->
        ArticleDetailsContent(
            innerPadding = innerPadding,
            viewModel = viewModel,
            uiState = uiState.value,
            articleId = articleId,
            activity = activity,
            analyticsParams = analyticsParams,
            backStack = backStack,
            tracker = tracker,
        )
    }

    // Drawn after the Scaffold so the full-screen view covers the whole page. The factory runs
    // once, so it sees uiState as it was on entry; later state changes do not rebuild the view.
    // onRelease runs when isFullScreen turns false and the view leaves composition.
    if (uiState.value.isFullScreen) {
        AndroidView(
            factory = { context -> viewModel.createFullScreenView(context, uiState.value) },
            modifier = Modifier.fillMaxSize(),
            onRelease = { viewModel.releaseFullScreenView() },
        )
    }

    // Placed last so the guide draws above both the page and the full-screen view.
    GuideOverlay()
}

@Composable
fun AppTopBar(
    speechOn: Boolean = false,
    bookmarked: Boolean = false,
    onBackClick: () -> Unit = {},
    onSpeechClick: () -> Unit = {},
    onFontSizeClick: () -> Unit = {},
    onBookmarkClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // Remembered without a key, so the check runs once while this bar stays composed.
    val isTablet = remember { DeviceUtils.isTablet(context) }
    ZbTitleBar(
        containerColor = ColorPaletteLocals.current.background,
        showBackIcon = true,
        onBackListener = onBackClick,
        navigationIconContent = {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = null,
            )
        },
        actionContent = {
            ArticleTopBarActions(
                isTablet = isTablet,
                onSpeechClick = onSpeechClick,
                speechOn = speechOn,
                onFontSizeClick = onFontSizeClick,
                onBookmarkClick = onBookmarkClick,
                bookmarked = bookmarked,
            )
        },
    )
}

@Composable
fun AppBottomBar(
    modifier: Modifier = Modifier,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // drawLine takes its stroke width in pixels, so the dp divider thickness is converted here.
    val borderWidth = with(LocalDensity.current) { LocalDimens.current.dividerThickness.toPx() }
    val borderColor = ColorPaletteLocals.current.divider
    val isTablet = remember { DeviceUtils.isTablet(context) }

    // Navigation bar padding is applied through the modifier and removed from windowInsets, so the
    // bar is not padded twice.
    BottomAppBar(
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .drawWithContent {
                // Content is drawn first, so the border line sits on top of it.
                drawContent()
                // Top border line
                drawLine(
                    color = borderColor,
                    start = Offset(0f, 0f),
                    end = Offset(size.width, 0f),
                    strokeWidth = borderWidth,
                )
            }
            .heightIn(
                max = LocalDimens.current.bottomBarHeight,
            ),
        containerColor = ColorPaletteLocals.current.background,
        contentPadding = PaddingValues(0.dp),
        windowInsets = BottomAppBarDefaults.windowInsets.exclude(WindowInsets.navigationBars),
    ) {
        VotePollSlotContent(
            onLeftClick = onLeftClick,
            onRightClick = onRightClick,
            isTablet = isTablet
        )
    }
}

/**
 * The parameter named modifier holds outer padding, not a Modifier. The icon size defaults to the
 * compact size when compact is true.
 */
@Composable
fun ActionIconButton(
    compact: Boolean,
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    modifier: PaddingValues = PaddingValues(0.dp),
    padding: PaddingValues = PaddingValues(LocalDimens.current.iconPadding),
    size: Dp = if (compact) {
        LocalDimens.current.compactIconSize
    } else {
        LocalDimens.current.iconSize
    },
) {
    IconButton(
        modifier = Modifier.padding(modifier).size(size),
        onClick = onClick,
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(padding),
        )
    }
}
