/*
 * Builds the first-run guide as a horizontal pager of four Lottie pages, with a button animation
 * over its bottom edge. GuidePage hosts the screen and hands the view model and back stack to
 * GuidePageContent, which builds PageContentView. PageContentView loads the compositions and owns
 * the pager state and a light/dark flag. PageContentIndexView lays out the pager and button and
 * wires the settled-page effect that flips that flag. When the last page's animation finishes, or
 * the guide is skipped, onSkip runs GuideDismissAction to leave the guide.
 */
@file:JvmName("GuidePageKt")

package com.zb.sph.zaobaochina.ui.page.guide

import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.ScreenName
import com.zb.sph.zaobaochina.ui.viewmodel.guide.GuideViewModel
import app.theme.DarkThemeColors
import app.theme.LightThemeColors
import app.theme.ColorPaletteLocals
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarConfig
import com.zb.sph.zaobaochina.core.ui.widget.tracking.PageTimingTracker
import com.sg.selsadex.zb.common.compose.WindowSizeUtils

@Composable
fun ButtonLottieView(
    modifier: Modifier,
    composition: LottieComposition?,
    isPlaying: Boolean
) {
    // Plays one pass only. Because restartOnPlay is false, a pass that was stopped resumes from
    // its progress instead of starting over, and OnIterationFinish lets a started pass run to its
    // end after isPlaying turns false.
    val animatable = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        restartOnPlay = false,
        speed = 1f,
        iterations = 1,
        cancellationBehavior = LottieCancellationBehavior.OnIterationFinish
    )

    LottieAnimation(
        composition = composition,
        progress = { animatable.value },
        modifier = modifier,
        contentScale = ContentScale.Fit
    )
}

@Composable
fun PageContentIndexView(
    modifier: Modifier,
    state: PagerState,
    list: List<LottieComposition?>,
    composition: LottieComposition?,
    width: Int,
    title: String,
    onPageChange: (Int) -> Unit,
    onSkip: () -> Unit,
    onFinish: (Int) -> Unit
) {
    val currentVelocity = remember { mutableFloatStateOf(-1f) }
    val guidePageState = remember { mutableStateOf(GuidePageState(0, false, false, false)) }

    // Reading currentPage here recomposes this view on each page change, which refreshes the
    // gradient and button playback.
    val pageIndex = state.currentPage

    val gradientColors = remember(pageIndex) {
        // Page index 2 is the third of the four pages; it gets its own dark gradient behind the
        // button.
        if (pageIndex == 2) {
            listOf(Color(0x1E1E1E), Color(0xFF2F2F2F), Color(0xFF2F2F2F))
        } else {
            listOf(Color.Transparent, Color.White, Color.White)
        }
    }

    // True while the user's finger drags the pager; it pauses the visible page's animation so it
    // does not run during a swipe.
    val isDragged by state.interactionSource.collectIsDraggedAsState()

    ConstraintLayout(modifier = modifier) {
        val (pagerRef, buttonRef) = createRefs()

        // Emits no UI; it only starts the effect that reports each settled page to onPageChange
        // and onFinish.
        HandleSkipButtonTheme(state, onPageChange, onFinish)

        HorizontalPager(
            state = state,
            modifier = Modifier
                .fillMaxSize()
                .constrainAs(pagerRef) {
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
        ) { page ->
            PageLottieView(
                modifier = Modifier,
                composition = list[page],
                isPlaying = state.currentPage == page && !isDragged,
                iteration = state.currentPage,
                onStart = {},
                onEnd = {
                    if (page == list.lastIndex) {
                        // Only the last page ends the guide: with four pages, finishing page 3's
                        // animation calls onSkip, while pages 0 to 2 just stop at their final
                        // frame.
                        onSkip()
                    }
                }
            )
        }

        // Anchored to the bottom and centred over the pager, at the full window width taken from
        // PageContentView.
        ButtonLottieView(
            modifier = Modifier
                .width(width.dp)
                .background(Brush.verticalGradient(gradientColors))
                .constrainAs(buttonRef) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
            composition = composition,
            isPlaying = state.currentPage == list.lastIndex
        )
    }
}

@Composable
fun PageContentView(onSkip: () -> Unit, onPageChange: (Int)-> Unit, modifier: Modifier) {
    // Window width in dp, truncated to a whole number for the button's width.
    val width = WindowSizeUtils.getWindowWidthDp().value.toInt()
    val compositions = listOf(
        R.raw.guide_1,
        R.raw.guide_2,
        R.raw.guide_3,
        R.raw.guide_4,
    ).map{
        // rememberLottieComposition is called once per resource in a fixed order, so the
        // remembered slots stay stable across recompositions; each entry is null until its file
        // has loaded.
        rememberLottieComposition(LottieCompositionSpec.RawRes(it)).value
    }
    val animatable = rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.guide_4_button)
    )
    // The page count follows the list, so adding a raw resource adds a page.
    val pagerState = rememberPagerState(pageCount = { compositions.size })
    // The string is compared against "dark" only; any other value selects the light palette.
    val currentTheme = remember { mutableStateOf("light") }
    // Keyed on the page as well, so the palette is re-chosen on every page change, not only when
    // the flag flips.
    val colorPallet = remember(currentTheme.value, pagerState.currentPage) {
        if (currentTheme.value == "dark")
            DarkThemeColors
        else
            LightThemeColors
    }
    // Everything inside, including the button and its gradient, reads this palette instead of the
    // app-wide one.
    CompositionLocalProvider(ColorPaletteLocals.getLocalColorPallet() provides colorPallet) {
        PageContentIndexView(
            modifier = modifier,
            state = pagerState,
            list = compositions,
            composition = animatable.value,
            width = width,
            title = "",
            onPageChange = onPageChange,
            onSkip = onSkip,
            onFinish = {
                currentTheme.value = if (currentTheme.value == "light")
                    "dark"
                else
                    "light"
            }
        )
    }
}

@Composable
fun PageLottieView(
    modifier: Modifier,
    composition: LottieComposition?,
    isPlaying: Boolean,
    iteration: Int,
    onStart: () -> Unit,
    onEnd:() -> Unit) {
    // iteration receives the current page, so on page 0 a paused pass resumes, while on later
    // pages resuming playback starts the pass from the beginning.
    val restartOnPlay = iteration > 0
    val shouldPlay = remember { mutableStateOf(false) }
    // Re-armed each time the current page changes, so onStart can fire once more for the new page.
    LaunchedEffect(iteration) {
        shouldPlay.value = true
    }
    val animatable = animateLottieCompositionAsState(
        composition = composition,
        isPlaying = isPlaying,
        restartOnPlay = restartOnPlay,
        speed = 0.8f,
        iterations = 1,
        cancellationBehavior = LottieCancellationBehavior.OnIterationFinish
    )

    // Re-runs on every progress tick, so each check below sees the latest frame.
    LaunchedEffect(animatable.value, isPlaying) {
        // Fires onStart once, on the first frame past zero; clearing the flag stops it repeating.
        if (isPlaying && animatable.value > 0f && shouldPlay.value) {
            shouldPlay.value = false
            onStart()
        }
        // Can call onEnd more than once while progress stays at 1 and isPlaying changes, so onEnd
        // callers should tolerate repeats.
        if (isPlaying && animatable.value >= 1f) {
            onEnd()
        }
    }

    LottieAnimation(
        composition = composition,
        progress = { animatable.value },
        modifier = Modifier.fillMaxSize().then(modifier),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun GuidePage(
    stack: NavBackStack<NavKey>
) {
    val context = LocalContext.current
    val activity = LocalActivity.current

    val viewModel = hiltViewModel<GuideViewModel>()
    val showDialog = remember { mutableStateOf(false) }
    // Back always finishes the activity rather than popping the stack.
    BackHandler(true) {
        activity?.finish()
    }

    PageTimingTracker(
        pageName = "GuidePage",
        screenId = "GuidePage",
        creatorPrepare = { (it as app.analytics3.StatisticsTracker).setSiteName(ScreenName.GUIDE.value) }
    )

    // Both flags are the negation of showDialog, so they change together whenever the dialog state
    // changes.
    SystemBarConfig(context, showDialog.value.not(), showDialog.value.not(), false)

    Scaffold(
        containerColor = ColorPaletteLocals.getLocalColorPallet().current.background,
        contentWindowInsets = WindowInsets()
    ) {
        GuidePageContent(viewModel, stack, context, showDialog)
    }
}

@Composable
fun HandleSkipButtonTheme(
    state: PagerState,
    onPageChange: (Int)-> Unit,
    onSkip: (Int) -> Unit
) {
    LaunchedEffect(state) {
        // snapshotFlow emits the current settled page when collection starts and then each
        // distinct new value. So onSkip, which is PageContentView's theme toggle, runs at page 0
        // at once (light to dark) and again on every later settle.
        snapshotFlow { state.settledPage }
            .collect { page ->
                onSkip(page)
                onPageChange(page)
            }
    }
}

/**
 * The guide's scaffold content: the animated guide pages, where skipping or finishing the last
 * page enters Home through the view model (which also marks the guide as seen). [showDialog] is
 * read by GuidePage for the system-bar icons only.
 */
@Composable
fun GuidePageContent(
    viewModel: GuideViewModel,
    stack: NavBackStack<NavKey>,
    context: android.content.Context,
    showDialog: androidx.compose.runtime.MutableState<Boolean>,
) {
    // Remembered by its three inputs, so the same action object survives recomposition and is
    // rebuilt only when one of them changes.
    val enterHome = remember(viewModel, stack, context) { GuideDismissAction(viewModel, 0, stack, context) }
    PageContentView(
        onSkip = { enterHome.invoke() },
        onPageChange = { },
        modifier = Modifier.fillMaxSize(),
    )
}
