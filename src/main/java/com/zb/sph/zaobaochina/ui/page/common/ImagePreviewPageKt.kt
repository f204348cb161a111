/*
 * Shows a full-screen image preview that is always dark. ImagePreviewPage overrides the theme
 * locals and holds the current page index, which feeds the "n/total" title. PageContentView places
 * the TitleBar and the pager content in a Scaffold. ContentView pages through the image strings
 * with one shared zoom state and reports each page change back up to that index. Scale values
 * reported from the page content set the Scaffold background alpha. The system back button and the
 * close button both go through AppNavStackOps.popAndEnsureHome.
 */
@file:JvmName("ImagePreviewPageKt")

package com.zb.sph.zaobaochina.ui.page.common

import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.sg.selsadex.zb.common.compose.zoomable.rememberZoomState
import com.sg.selsadex.zb.theme.R
import com.cyletor.theme.ui.base.ZbTitleBar
import com.zb.sph.zaobaochina.R as AppR
import com.zb.sph.zaobaochina.app.manager.LocalUiThemeMode
import com.zb.sph.zaobaochina.ui.router.AppNavStackOps
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import kotlinx.coroutines.flow.distinctUntilChanged
import app.theme.ThemeColors
import app.theme.LocalColorPallet
import app.theme.LocalUiUseDarkTheme
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity

/**
 * 图片预览内容 Composable，主要用于承载 zoomable 横向分页视图
 */
@Composable
fun ContentView(
    modifier: Modifier,
    showToolbar: Boolean,
    items: List<String>,
    currentIndex: Int,
    onPageChanged: (Int) -> Unit,
    onBack: () -> Unit,
    onScaleChanged: (Float) -> Unit = {},
) {
    // This guard is required: with no items, coerceIn(0, items.size - 1) would get the empty range
    // 0..-1 and throw.
    if (items.isNotEmpty()) {
        // All pages share one zoom state, capped at 5x, which ImagePagerContent receives; it is
        // reset whenever the page changes.
        val zoomState = rememberZoomState(maxScale = 5f)
        // An out-of-range start index is clamped: with 3 items, 7 starts at page 2 and -1 starts
        // at page 0.
        val pagerState = rememberPagerState(
            initialPage = currentIndex.coerceIn(0, items.size - 1),
            pageCount = { items.size }
        )
        // Keyed on pagerState, so the collector starts once for each pager. The starting page is
        // reported once when collection begins, then each later page change is reported.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }
                .distinctUntilChanged()
                .collect { index ->
                    onPageChanged(index)
                }
        }
        // Restarts on every page change and also on first composition, so each newly shown page
        // starts unzoomed.
        LaunchedEffect(pagerState.currentPage) {
            zoomState.reset()
        }

        // With a snap threshold of 0.2, a drag past about a fifth of the page width settles on the
        // neighbouring page.
        HorizontalPager(
            state = pagerState,
            modifier = modifier.clipToBounds(),
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState,
                snapPositionalThreshold = 0.2f,
            ),
            // A swipe down past the threshold closes the preview.
            pageContent = ImagePagerContent(items, zoomState, onScaleChanged, onBack),
        )
    } else {
        // 无图片时居中显示空状态提示
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center
        ) {
            // The dimension resource, in pixels, is converted back to sp.
            val resources = LocalContext.current.resources
            // toSp divides the pixel value by density and font scale, so the text follows the
            // user's font size setting.
            val fontSize = with(LocalDensity.current) { resources.getDimension(R.dimen.sp_19).toSp() }
            Text(
                text = stringResource(id = AppR.string.article_gallery_page_none_images),
                color = ColorPaletteLocals.current.textColor,
                fontSize = fontSize
            )
        }
    }
}

/**
 * 全屏图片预览页面，包含标题栏与分页内容
 */
@Composable
fun ImagePreviewPage(
    stack: NavBackStack<NavKey>,
    showToolbar: Boolean,
    initialPage: Int,
    images: List<String>,
    hideTitle: Boolean
) {
    // The system back button does the same as the close button.
    BackHandler {
        AppNavStackOps.popAndEnsureHome(stack)
    }
    // The dark theme is fixed here, whatever the app setting. The three locals are set together so
    // the dark flag, the night mode and the palette agree.
    val isDarkTheme = true
    CompositionLocalProvider(
        LocalUiUseDarkTheme provides isDarkTheme,
        LocalUiThemeMode provides AppCompatDelegate.MODE_NIGHT_YES,
        LocalColorPallet provides ThemeColors.rememberColorPalette(isDarkTheme),
    ) {
        // The index is remembered without a key, so a later change to initialPage does not reset
        // it. Index 0 of 5 images gives the title "1/5".
        val pageIndex = remember { mutableIntStateOf(initialPage) }
        PageContentView(
            showToolbar = showToolbar,
            title = "${pageIndex.intValue + 1}/${images.size}",
            hideTitle = hideTitle,
            initialPage = initialPage,
            images = images,
            onBack = { AppNavStackOps.popAndEnsureHome(stack) },
            onPageChanged = { pageIndex.intValue = it }
        )
    }
}

/**
 * 图片预览页面结构，负责组合 Scaffold 与标题栏区域
 */
@Composable
fun PageContentView(
    showToolbar: Boolean,
    title: String,
    hideTitle: Boolean,
    initialPage: Int,
    images: List<String>,
    onBack: () -> Unit,
    onPageChanged: (Int) -> Unit
) {
    // Starts fully opaque. After that it holds whatever value the content reports through
    // onScaleChanged, and each write recomposes the Scaffold's container colour.
    val bgAlpha = remember { mutableFloatStateOf(1f) }
    // Status bar insets are excluded, so the content padding covers only the top bar and the other
    // system bars.
    Scaffold(
        topBar = {
            TitleBar(
                showCloseIcon = showToolbar,
                title = title,
                isVisible = hideTitle,
                onCloseClick = onBack
            )
        },
        containerColor = ColorPaletteLocals.current.background.copy(alpha = bgAlpha.floatValue),
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets
            .exclude(WindowInsets.statusBars),
    ) { padding ->
        ContentView(
            modifier = Modifier.padding(padding),
            showToolbar = showToolbar,
            items = images,
            currentIndex = initialPage,
            onPageChanged = onPageChanged,
            onBack = onBack,
            onScaleChanged = { bgAlpha.floatValue = it },
        )
    }
}

/**
 * 页面标题栏展示，支持标题与关闭按钮显示控制
 */
@Composable
fun TitleBar(
    showCloseIcon: Boolean,
    title: String,
    isVisible: Boolean = false,
    onCloseClick: () -> Unit,
) {
    // isVisible is passed the page's hideTitle flag. When it is true, the bar is transparent and
    // the title is hidden.
    val containerColor = if (isVisible) Color.Transparent else ColorPaletteLocals.current.background
    val navIcon = drawablePainter(
        if (showCloseIcon) {
            // The close-X drawable is used when showCloseIcon is set, otherwise the back arrow;
            // the night variant of each is chosen from DarkThemeLocals.current.
            if (DarkThemeLocals.current) AppR.drawable.ic_common_nav_close_x_night else AppR.drawable.ic_common_nav_close_x
        } else {
            if (DarkThemeLocals.current) AppR.drawable.ic_common_nav_back_night else AppR.drawable.ic_common_nav_back
        }
    )
    // The leading icon shows whenever the close icon is requested or the title is visible;
    // otherwise the leading slot is blank and the button sits in the trailing slot.
    val showNavIcon = !isVisible || showCloseIcon
    // Example: with isVisible true and showCloseIcon false, the bar is transparent with no title.
    // The leading painter is blank and its onBack does nothing, so the only working button is the
    // trailing one.
    ZbTitleBar(
        containerColor = containerColor,
        painter = if (showNavIcon) navIcon else ColorPainter(Color.Transparent),
        colorFilter = null,
        showDivider = false,
        showTitle = !isVisible,
        onBack = { if (showNavIcon) onCloseClick() },
        trailingContent = if (showNavIcon) null else {
            {
                // This button shows only when showCloseIcon is false, so navIcon here is always
                // the back-arrow drawable.
                IconButton(onClick = onCloseClick) {
                    Icon(painter = navIcon, contentDescription = null)
                }
            }
        },
        rowContent = {
            Text(text = title)
        },
    )
}
