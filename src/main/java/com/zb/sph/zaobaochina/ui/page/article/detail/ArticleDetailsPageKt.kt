/*
 * Builds the article detail screen in Compose: a Scaffold holding a top bar of speech, font-size
 * and bookmark actions, a bottom bar for Home and share, and the article content, with a web
 * full-screen view and a guide animation layered above it. The page gets an ArticleDetailViewModel
 * keyed by article id and collects its ArticleUiState. Bar clicks either call ViewModel methods or
 * change the shared NavBackStack. The state's hasCustomView flag decides back handling, screen
 * orientation, system bar settings and whether the overlay is drawn. ActionIconButton is the
 * shared icon button, sized compact or normal.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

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
import androidx.compose.runtime.State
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
import com.zb.sph.zaobaochina.data.news.article.NewsArticleListInfo
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleDetailViewModel
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleUiState
import com.zb.sph.zaobaochina.ui.widget.guide_view.ArticleDetailGuideAnimationView
import com.sg.selsadex.zb.vote.view.VotePollSlotContent
import dimens.LocalDimens

/**
 * Entry point for one article. The back stack is shared with the rest of the app. articleId and
 * articleInfoList seed loading, and analyticsParams is only passed through to the content.
 */
@Composable
fun ArticleDetailsPage(
    backStack: NavBackStack<NavKey>,
    articleId: String?,
    articleInfoList: List<NewsArticleListInfo>?,
    analyticsParams: HybridAnalyticsParamsInfo?,
) {
    // Nullable, because LocalActivity may have no activity; it is passed on to syncOrientation and
    // the content.
    val activity = LocalActivity.current
    val isDarkTheme = DarkThemeLocals.current
    // Each article gets its own ViewModel instance
    val viewModelKey = remember(articleId) { "ArticleDetail_${articleId ?: "default"}" }
    // The key makes each id resolve to its own instance, for example id "123" gives
    // "ArticleDetail_123", while every null id falls back to "ArticleDetail_default" and so shares
    // one instance.
    val viewModel = hiltViewModel<ArticleDetailViewModel>(key = viewModelKey)
    // The view model only ever holds an ArticleUiState.
    @Suppress("UNCHECKED_CAST")
    val uiState = viewModel.uiState.collectAsStateWithLifecycle() as State<ArticleUiState>

    // While a web custom view (full-screen video) is shown, back only hides it; otherwise the page
    // is popped, and Home is put back when the article was the last page.
    BackHandler {
        // uiState.value is read when back is pressed, not when composing, so the handler always
        // sees the current flag.
        if (uiState.value.hasCustomView) {
            uiState.value.webCustomViewCallback?.onCustomViewHidden()
        } else {
            AppNavStackOps.popAndEnsureHome(backStack)
        }
    }

    // Handed to the content so its events are tracked in this page's context.
    val tracker = LocalTrackingContext.current

    // Reloads whenever either the start id or the article list changes.
    LaunchedEffect(articleId, articleInfoList) {
        viewModel.ensureArticleLoaded(articleId, articleInfoList)
    }

    // Keyed on the flag, so orientation switches each time a custom view is shown or hidden:
    // landscape while it is shown, portrait otherwise. Nothing happens when there is no activity.
    LaunchedEffect(uiState.value.hasCustomView) {
        // The State object itself is passed, so syncOrientation reads the value current at launch.
        syncOrientation(activity, uiState)
    }

    // The first two flags are true only in light theme. The third is false while a custom view is
    // shown.
    applySystemBarConfig(!isDarkTheme, !isDarkTheme, !uiState.value.hasCustomView)

    // Excluding status bars means innerPadding carries no status-bar inset for the content.
    Scaffold(
        topBar = {
            AppTopBar(
                isSpeechPlaying = uiState.value.isTTSPlaying,
                isBookmarked = uiState.value.isCollected,
                onBack = { AppNavStackOps.popAndEnsureHome(backStack) },
                openSpeech = { viewModel.playOrPauseTTS() },
                adjustFontSize = { AppNavStackOps.pushRoute(backStack, AppNavRouter.FontSizeChangeDialog) },
                toggleBookmark = { viewModel.toggleBookmark() },
            )
        },
        bottomBar = {
            val share = remember(viewModel, backStack) { ArticleDetailLambda(viewModel, backStack, 0) }
            AppBottomBar(
                // Home: the stack is cleared first so the new Home entry is the only one left.
                onLeftClick = {
                    backStack.clear()
                    backStack.add(AppNavRouter.Home())
                },
                onRightClick = { share() },
            )
        },
        containerColor = ColorPaletteLocals.current.background,
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.statusBars),
    ) { innerPadding ->
        ArticleDetailsContent(
            viewModel,
            uiState,
            articleId,
            activity,
            analyticsParams,
            backStack,
            tracker,
        )(innerPadding)
    }

    // Drawn after the Scaffold so the custom view covers the whole page.
    val customView = uiState.value.webCustomView
    // The local copy lets the null check smart-cast; a true flag with no view draws nothing.
    if (uiState.value.hasCustomView && customView != null) {
        // The factory returns the view held in state, so AndroidView hosts that exact instance.
        AndroidView(
            factory = { customView },
            modifier = Modifier.fillMaxSize(),
        )
    }

    // Placed last so the guide draws above both the page and the custom view.
    ArticleDetailGuideAnimationView()
}

/**
 * Stateless top bar. Every callback defaults to a no-op, so it can be shown without wiring.
 */
@Composable
fun AppTopBar(
    isSpeechPlaying: Boolean = false,
    isBookmarked: Boolean = false,
    onBack: () -> Unit = {},
    openSpeech: () -> Unit = {},
    adjustFontSize: () -> Unit = {},
    toggleBookmark: () -> Unit = {},
) {
    val context = LocalContext.current
    // Computed once while this bar stays in composition; tablets get the compact icons.
    val isTablet = remember { DeviceUtils.isTablet(context) }
    ZbTitleBar(
        containerColor = ColorPaletteLocals.current.background,
        showTitle = true,
        onBack = onBack,
        rowContent = {
            ArticleTopBarActions(
                useCompactIcon = isTablet,
                openSpeech = openSpeech,
                isSpeechPlaying = isSpeechPlaying,
                adjustFontSize = adjustFontSize,
                toggleBookmark = toggleBookmark,
                isBookmarked = isBookmarked,
            )
        },
    )
}

/**
 * Bottom bar with a one-divider top border. Its row content is supplied by VotePollSlotContent.
 */
@Composable
fun AppBottomBar(
    modifier: Modifier = Modifier,
    onLeftClick: () -> Unit = {},
    onRightClick: () -> Unit = {},
) {
    val context = LocalContext.current
    // Divider thickness is converted from dp to pixels because drawLine takes pixels; for example
    // 1.dp at density 2 gives a 2f stroke.
    val borderWidth = with(LocalDensity.current) { LocalDimens.current.dividerThickness.toPx() }
    val borderColor = ColorPaletteLocals.current.divider
    val isTablet = remember { DeviceUtils.isTablet(context) }

    // The navigation-bar inset comes only from navigationBarsPadding, since the windowInsets drop
    // it, so it is not applied twice. heightIn caps the bar at bottomBarHeight.
    BottomAppBar(
        modifier = modifier
            .navigationBarsPadding()
            .fillMaxWidth()
            .drawWithContent {
                // Drawing the line after drawContent keeps it on top of the bar's own content.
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
        // The call returns a function that is then invoked with this RowScope so the slot lays out
        // inside the bar.
        VotePollSlotContent(onLeftClick, onRightClick, isTablet)(this)
    }
}

/**
 * Despite its name, the modifier parameter is padding placed outside the button, while padding is
 * applied inside, around the image. Defaults read LocalDimens, which works because default values
 * are evaluated in the composable's context.
 */
@Composable
fun ActionIconButton(
    compact: Boolean,
    onClick: () -> Unit,
    @DrawableRes iconRes: Int,
    modifier: PaddingValues = PaddingValues(0.dp),
    padding: PaddingValues = PaddingValues(LocalDimens.current.iconPadding),
    size: Dp = if (compact) {
        // Used when compact is true, as AppTopBar sets it on tablets.
        LocalDimens.current.compactIconSize
    } else {
        LocalDimens.current.iconSize
    },
) {
    // Padding comes before size, so the footprint is size plus outer padding; for example 24dp
    // with 4dp on each side takes 32dp.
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
