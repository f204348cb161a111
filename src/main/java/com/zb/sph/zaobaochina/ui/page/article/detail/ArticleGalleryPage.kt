/*
 * Shows an article's images as a full-screen gallery that can be swiped, zoomed and dragged away,
 * opened from a Navigation 3 back stack. ArticleGalleryPage passes the index and gallery to
 * PhotoCarouselViewModel, reads the title back from its state, and hands layout to
 * PageContentView. PageContentView owns a vertical drag offset and turns it into a fade factor for
 * the background and captions. DetailPageContentView builds a pager whose pages all share one
 * ZoomState, and PageItemView draws each image with its caption. Two private helpers set the
 * screen orientation from the system auto-rotate setting and set the system bars for the current
 * orientation.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.Window
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.exclude
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import coil3.compose.AsyncImage
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.common.compose.zoomable.ZoomState
import com.sg.selsadex.zb.common.compose.zoomable.rememberZoomState
import com.sg.selsadex.zb.common.compose.zoomable.zoomable
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.cyletor.theme.ui.base.ZbTitleBar
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.receiver.registerScreenOrientationChangeReceiver
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.applySystemBarConfig
import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.ArticleGalleryState
import com.zb.sph.zaobaochina.ui.viewmodel.article.PhotoCarouselViewModel
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.LocalDimens
import app.util.getRealScreenHeight
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.theme.LocalUiUseDarkTheme
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * 文章相册页
 *
 * index：当前页索引
 * info：相册信息
 */
@Composable
@SuppressLint("SourceLockedOrientationActivity")
fun ArticleGalleryPage(stack: NavBackStack<NavKey>, index: Int, info: ArticleDetailInfo.GalleryInfo) {
    val context = LocalContext.current
    val activity = LocalActivity.current
    val useDarkTheme = LocalUiUseDarkTheme.current
    val viewModel = hiltViewModel<PhotoCarouselViewModel>()
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    BackHandler {
        stack.removeLastOrNull()
    }

    applySystemBarConfig(false, false)

    // Keyed on both arguments, so the view model is updated again only when the page is opened
    // with a different index or gallery, not on every recomposition.
    LaunchedEffect(index, info) {
        viewModel.updateGalleryState(index, info)
    }
    // The close callback ignores its Boolean and always pops the top back stack entry, the same as
    // the system back gesture handled above.
    PageContentView((state as ArticleGalleryState).title.orEmpty(), index, info, {
        stack.removeLastOrNull()
    }, viewModel::onPageChanged)

    // True when the system auto-rotate setting reads 1; a missing setting counts as 0 (off). It is
    // read once here and afterwards changes only through the receiver callback below.
    var isRotationLockOn by remember {
        mutableStateOf(
            Settings.System.getInt(
                context.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0
            ) == 1
        )
    }
    // Remembered per context, so the receiver gets the same lambda instance on every
    // recomposition. It maps the reported Int to the flag with the same "== 1" rule as the initial
    // read.
    val onOrientationChangFunc = remember(context) {
        { isOn: Int ->
            isRotationLockOn = isOn == 1
        }
    }
    registerScreenOrientationChangeReceiver(onOrientationChangFunc)
    // Keyed on the flag, so each toggle first runs the old effect's onDispose, which forces
    // portrait and restores the bars. It then requests the new orientation.
    DisposableEffect(isRotationLockOn) {
        orientationEffect(activity, isRotationLockOn, context, useDarkTheme)
    }

}

/**
 * 页面内容视图
 *
 * title：标题
 * index：当前页索引
 * info：相册信息
 * close：关闭事件
 * onChange：页面改变事件
 */
@Composable
@SuppressLint("Range", "SourceLockedOrientationActivity")
fun PageContentView(
    title: String,
    index: Int,
    info: ArticleDetailInfo.GalleryInfo,
    close: (Boolean) -> Unit,
    onChange: (Int) -> Unit
) {
    val context = LocalContext.current
    val activity = LocalView.current.context as? Activity
    val window = activity?.window
    val scope = rememberCoroutineScope()
    // Vertical drag distance in pixels, where positive means downward. It snaps while the finger
    // moves and animates back to 0 when a drag is released without closing.
    val navigationIndextY = remember { Animatable(0f) }
    val isScaffoldShow = remember { mutableStateOf(true) }
    // Fade factor derived from the drag. For example, a 500 px downward drag on a 2000 px screen
    // gives 1 - 500/2000 = 0.75. An upward drag gives a value above 1. Keyed on the offset so it
    // is recomputed for each new value.
    val xishu = remember(navigationIndextY.value) {
        1 - navigationIndextY.value / context.getRealScreenHeight()
    }

    val configuration = LocalConfiguration.current
    val orientation = configuration.orientation
    // Re-runs when the window or orientation changes, so rotating the device applies the system
    // bar choice for the new orientation.
    LaunchedEffect(window, orientation) {
        windowSystemBarEffect(window, configuration)
    }

    Scaffold(
        modifier = Modifier.draggable(orientation = Orientation.Vertical, state = rememberDraggableState { delta ->
            scope.launch {
                // Each drag delta is added to the current offset without animation, so the content
                // follows the finger one to one.
                navigationIndextY.snapTo(navigationIndextY.value + delta)
            }
        }, onDragStopped = { velocity ->
            // 快速滑动
            if (abs(velocity) >= 290 * context.resources.displayMetrics.density || navigationIndextY.value > 100) {
                // Closes on a fling faster than 290 dp/s or a downward drag past 100 px. With
                // density 3 the speed limit is 870 px/s. Because abs() is used, a fast upward
                // fling also closes the page.
                close(true)
            } else {
                scope.launch {
                    navigationIndextY.animateTo(
                        targetValue = 0f, animationSpec = tween(300)
                    )
                }
            }
        }),
        topBar = { AnimatedGalleryOverlay(isScaffoldShow, xishu, title, close)() },
        containerColor = colorResource(id = R.color.background_primary_night).copy(alpha = xishu),
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets.exclude(WindowInsets.navigationBars)
    ) {
        // The Scaffold's inner padding is not applied, so the pager fills the area under the top
        // bar. The drag offset is passed as minScale and the fade factor as maxScale. Tapping an
        // image toggles the flag that shows the captions.
        DetailPageContentView(
            modifier = Modifier.fillMaxSize(),
            index = index,
            info = info,
            minScale = navigationIndextY.value,
            maxScale = xishu,
            enabled = isScaffoldShow.value,
            onChange = onChange,
            onTap = { isScaffoldShow.value = !isScaffoldShow.value }
        )
    }
}

/**
 * 详情页视图
 *
 * modifier：修饰符
 * index：当前页索引
 * info：相册信息
 * minScale：最小缩放比例
 * maxScale：最大缩放比例
 * enabled：是否展示标题说明
 * onChange：页面改变事件
 * onTap：点击事件
 */
@Composable
fun DetailPageContentView(
    modifier: Modifier,
    index: Int,
    info: ArticleDetailInfo.GalleryInfo?,
    minScale: Float,
    maxScale: Float,
    enabled: Boolean,
    onChange: (Int) -> Unit,
    onTap: (Offset) -> Unit
) {
    val list = info?.images
    // A null gallery and an empty image list both show the same centred message instead of a
    // pager.
    if (list.isNullOrEmpty()) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.Center,
        ) {
            ZbText(
                text = stringResource(R.string.article_gallery_page_none_images),
                color = colorResource(R.color.text_primary_night),
                type = TypographyType.Label2,
            )
        }
    } else {
        // A single ZoomState serves every page, which is why it is reset whenever the current page
        // changes.
        val zoomState = rememberZoomState(5f)
        // The index is clamped into the list range, so with 3 images an index of 7 opens page 2
        // and -1 opens page 0.
        val pagerState = rememberPagerState(
            initialPage = index.coerceIn(0, (list.size - 1).coerceAtLeast(0)), pageCount = list::size
        )
        // Changing the page again within 200 ms cancels this run before onChange is called. Only a
        // page that stays current for 200 ms is reported, while the zoom is reset at once.
        LaunchedEffect(pagerState.currentPage) {
            zoomState.reset()
            delay(200)
            onChange(pagerState.currentPage)
        }
        // The 0.2 threshold makes a fling settle on the neighbouring page once it has moved past
        // 20% of a page width.
        HorizontalPager(
            state = pagerState,
            modifier = modifier.clipToBounds(),
            flingBehavior = PagerDefaults.flingBehavior(
                state = pagerState, snapPositionalThreshold = 0.2f
            )
        ) { page ->
            val image = list[page]
            PageItemView(
                modifier = Modifier.fillMaxSize(),
                // The full-size path is preferred, then the usual thumbnail-first order.
                image = image.getImg(useFullPath = true).orEmpty(),
                text = image.caption,
                title = null,
                credit = image.credit,
                minScale = minScale,
                maxScale = maxScale,
                enabled = enabled,
                onChange = onTap,
                zoomState = zoomState
            )
        }
    }
}

/**
 * 分页项视图
 *
 * modifier：修饰符
 * image：图片信息
 * text：文本内容
 * minScale：最小缩放比例
 * maxScale：最大缩放比例
 * enabled：是否展示标题说明
 * onChange：点击事件
 */
@Composable
fun PageItemView(
    modifier: Modifier,
    image: String,
    text: String?,
    title: String?,
    credit: String?,
    minScale: Float,
    maxScale: Float,
    enabled: Boolean,
    onChange: (Offset) -> Unit,
    zoomState: ZoomState
) {
    val useDarkTheme = LocalUiUseDarkTheme.current
    Box(
        modifier = modifier, contentAlignment = Alignment.TopStart
    ) {
        val dimens = LocalDimens.current
        // Set by onError. The recomposition that follows swaps the zoom gesture for horizontal
        // padding around the placeholder, so taps on a failed image no longer toggle the caption.
        var loadFailed = remember { mutableStateOf(false) }
        // The image moves down by the drag offset in whole pixels and is padded above the
        // navigation bar, which the Scaffold's content insets leave out. The placeholder drawable
        // follows the dark theme flag.
        AsyncImage(
            model = image,
            contentDescription = null,
            modifier = Modifier
                .offset { IntOffset(0, minScale.roundToInt()) }
                .fillMaxSize()
                .let {
                    if (!loadFailed.value) {
                        it.zoomable(
                            zoomState = zoomState,
                            onTap = { onChange(it) }
                        )
                    } else {
                        it.padding(horizontal = dimens.horizontalPadding)
                    }
                }
                .alpha(1f)
                .navigationBarsPadding(),
            contentScale = ContentScale.FillWidth,
            error = drawablePainter(if (!useDarkTheme) R.drawable.ic_list_default_image else R.drawable.ic_list_default_image_night),
            onError = { loadFailed.value = true }
        )
        // Trimmed only for this check. The caption content below still receives the original text.
        val trimmedText = text?.trim()
        // 空白或 "null"/"nil" 的说明不展示
        if (!trimmedText.isNullOrEmpty() && !Regex("^(null|nil)$", RegexOption.IGNORE_CASE).matches(trimmedText.trim())) {
            val windowHeight = WindowSizeUtils.getWindowHeightDp()
            // Visibility follows the tap-toggled flag. With 1 px slide offsets the transition is
            // almost entirely a fade.
            AnimatedVisibility(
                visible = enabled,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = fadeIn() + slideInVertically(initialOffsetY = { 1 }),
                exit = fadeOut() + slideOutVertically(targetOffsetY = { 1 })
            ) {
                // The caption's alpha is the drag fade factor, so the caption fades together with
                // the background while the page is dragged down.
                ArticleGalleryPageItemContent(
                    alpha = maxScale,
                    maxHeight = windowHeight.value,
                    theme = dimens,
                    text = text
                )
            }
        }
    }
}

/**
 * 标题栏
 *
 * modifier：修饰符
 * title：标题
 * onAction：事件回调
 */
@Composable
fun TitleBar(
    modifier: Modifier, title: String, onAction: () -> Unit
) {
    // The close icon is wired to onBack, so pressing it calls onAction.
    ZbTitleBar(
        modifier = modifier.drawWithContent {
            // Drawn before the content, so the 40% black layer sits behind the bar's title and
            // close icon.
            drawRect(Color.Black.copy(alpha = 0.4f))
            drawContent()
        },
        centered = true,
        containerColor = Color.Transparent,
        painter = drawablePainter(R.mipmap.ic_brightcove_close),
        colorFilter = null,
        showDivider = false,
        showTitle = true,
        onBack = onAction,
        rowContent = {
            ZbText(
                text = title,
                color = Color.White,
                type = TypographyType.Content,
            )
        },
    )
}

/**
 * With the system auto-rotate setting on, the page follows the sensor; otherwise it stays in
 * portrait. Leaving returns to portrait and restores the theme's system bar icons.
 */
private fun DisposableEffectScope.orientationEffect(
    activity: Activity?,
    isRotationLockOn: Boolean,
    context: Context,
    useDarkTheme: Boolean,
): DisposableEffectResult {
    // A null activity skips the orientation request, and on dispose only the system bar reset
    // takes effect.
    activity?.requestedOrientation = if (isRotationLockOn) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR
    } else {
        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    // Runs both when the page leaves composition and before each re-run caused by a change in the
    // auto-rotate flag.
    return onDispose {
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        SystemBarHelper.applySystemBarConfig(context, !useDarkTheme, !useDarkTheme, true)
    }
}

/**
 * Light icons on the dark gallery; the system bars are hidden in landscape and shown in portrait.
 */
private fun windowSystemBarEffect(window: Window?, configuration: Configuration) {
    // Without a window, no system bar settings are applied.
    window ?: return
    SystemBarHelper.applyToWindow(
        window,
        false,
        false,
        configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
    )
}
