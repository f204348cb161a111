/*
 * Builds the guide screen inside a ConstraintLayout scope: a full-screen pager of Lottie pages, a
 * bottom gradient holding a page indicator, an enter button on the last page and a skip button at
 * the top end. guideState carries the restart flag, restart key and completion flag that the pages
 * read. pageScrollX is set to 1 on page changes and to 0 when an animation ends or when scrolling
 * stops on the last page. Each composition resets the scope, declares refs and constraints anew,
 * and reports changed layout helpers once the composition is applied.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import com.sg.selsadex.zb.common.compose.applyTestTag
import com.cyletor.theme.ui.base.ButtonLayout
import com.cyletor.theme.ui.base.ButtonSize
import com.cyletor.theme.ui.base.ButtonState
import com.cyletor.theme.ui.base.DividerStyle
import com.cyletor.theme.ui.base.ZbButton
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.ui.widget.news_card.container.PagerIndicator
import dimens.LocalDimens
import app.util.ContextUtils

/**
 * scope must be the ConstraintLayoutScope the layout measures with. onHelpersChanged runs only
 * after a composition whose helpers hash differs from the one taken before reset.
 */
class PageContentLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val pagerState: PagerState,
    private val pagerSource: List<com.airbnb.lottie.i_2>,
    private val isUserScrolling: State<Boolean>,
    private val onPagerPageChange: (Int) -> Unit,
    private val onSkipButtonThemeChange: (String) -> Unit,
    private val screenHeight: Int,
    private val brushColors: List<Color>,
    private val onEnterHomePage: () -> Unit,
    private val guideState: MutableState<GuidePageState>,
    private val pageScrollX: MutableFloatState,
    private val buttonSource: com.airbnb.lottie.i_2,
) {

    @Composable
    operator fun invoke() {
        // Writes the tracker at the start of every composition of this content, before any ref is
        // created.
        contentTracker.value = Unit
        // Hash taken before reset and compared at the end, once all constraints are declared, to
        // detect a changed set of helpers.
        val noHelpers = scope.helpersHashCode
        // Clears the previous composition's refs and constraints, so the ones declared below are
        // the only ones in the scope.
        scope.reset()
        with(scope) {
            val context = LocalContext.current
            val currentDimens = LocalDimens.current
            // All five refs are created even when the enter button is not composed. Destructuring
            // works because the returned references provide componentN functions.
            val (gradientBox, enterButton, skipButton, pagerContent, lottieText) = createRefs()

            // 检查是否到达最后一页
            val isLastPage = pagerState.currentPage == pagerSource.size - 1

            // remember has no keys, so the connection built on the first composition is reused
            // later, even if this class is rebuilt with other state objects.
            val nestedScrollConnection = remember {
                GuideNestedScrollConnection(
                    pagerState = pagerState,
                    pageScrollX = pageScrollX,
                    guideState = guideState,
                    isUserScrolling = isUserScrolling
                )
            }

            // 用户滑动状态变化时更新动画重启状态
            LaunchedEffect(isUserScrolling.value) {
                // Skips the restart bookkeeping only on the last page with pageScrollX already 0,
                // for example after that page's animation ended, so scrolling there schedules no
                // restart.
                if (!(pageScrollX.floatValue == 0f && pagerState.currentPage == pagerSource.size - 1)) {
                    // Scrolling started: marks a restart as pending, once.
                    if (!guideState.value.shouldRestart && isUserScrolling.value) {
                        guideState.value = guideState.value.copy(shouldRestart = true)
                    }

                    // Scrolling stopped with a restart pending and isPlayEnd() true. Clearing the
                    // flag and raising restartKey, for example from 3 to 4, hands every page a new
                    // key. If isPlayEnd() is false, the flag stays set.
                    if (!isUserScrolling.value && guideState.value.shouldRestart && guideState.value.isPlayEnd()) {
                        // 重置 shouldRestart，并增加 restartKey
                        guideState.value = guideState.value.copy(
                            shouldRestart = false,
                            restartKey = guideState.value.restartKey + 1
                        )
                    }
                }

                // Runs after the block above, so the guard saw the old pageScrollX. Once scrolling
                // stops on the last page, pageScrollX drops to 0 and later runs skip the restart
                // logic until a page change sets it back to 1.
                if (!isUserScrolling.value && pagerState.currentPage == pagerSource.size - 1) {
                    pageScrollX.floatValue = 0f
                }
            }

            // 页面变化时将 pageScrollX 设为 1
            LaunchedEffect(pagerState.currentPage) {
                // Also runs on the first composition, so entering any page reopens the restart
                // logic above.
                pageScrollX.floatValue = 1f
            }

            // 更新跳过按钮主题
            HandleSkipButtonTheme(
                pagerState = pagerState,
                onPagerPageChange = onPagerPageChange,
                onSkipButtonThemeChange = onSkipButtonThemeChange
            )

            // 滑动主体页面
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .constrainAs(pagerContent) {
                        // The pager fills the whole parent. A snapPositionalThreshold of 0.2 lets
                        // a slow release settle on the next page after a drag of 20% of a page
                        // rather than half.
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                        height = Dimension.fillToConstraints
                    }
                    .nestedScroll(connection = nestedScrollConnection),
                flingBehavior = PagerDefaults.flingBehavior(
                    state = pagerState,
                    snapPositionalThreshold = 0.2f,
                ),
            ) { page ->
                PageLottieView(
                    source = pagerSource[page],
                    isUserScrolling = isUserScrolling,
                    onLottieAnimationEnd = {
                        guideState.value = guideState.value.copy(isAnimationCompleted = true)
                        pageScrollX.floatValue = 0f
                    },
                    onLottiePlaying = {
                        guideState.value = guideState.value.copy(isAnimationCompleted = false)
                    },
                    isFixed = guideState.value.isAnimationCompleted,
                    isLastPage = page == pagerSource.size - 1,
                    isActivePage = page == pagerState.currentPage,
                    restartKey = guideState.value.restartKey
                )
            }

            // 背景渐变色的模块
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height((0.23466666f * screenHeight).dp)
                    .constrainAs(gradientBox) {
                        // Pinned to the bottom edge, with a height of 0.23466666 × screenHeight in
                        // dp; for example, 800 gives about 187.7 dp.
                        bottom.linkTo(parent.bottom)
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                    }
                    .background(
                        brush = Brush.verticalGradient(
                            colors = brushColors,
                        )
                    ),
            ) {
                // The page count follows pagerSource.size and the selection follows the pager's
                // current page, raised from the bottom by the themed padding.
                PagerIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            bottom = currentDimens.indicatorBottomPadding
                        ),
                    pageCount = pagerSource.size,
                    currentPage = pagerState.currentPage,
                )
            }

            // 最后一页时显示进入按钮动画
            if (isLastPage) {
                // Composed only while the current page is the last one; its ref exists either way.
                Box(
                    modifier = Modifier
                        .constrainAs(enterButton) {
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                ) {
                    // Plays only while the user isn't scrolling. A tap anywhere in the scaled 147
                    // by 116 box enters the home page.
                    ButtonLottieView(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .width(currentDimens.scaledDp(147))
                            .height(currentDimens.scaledDp(116))
                            .clickable { onEnterHomePage() },
                        source = buttonSource,
                        isPlaying = !isUserScrolling.value,
                    )
                }
            }

            // 页面跳过，右上角
            val horizontalMargin = WindowSizeUtils.horizontalMargin
            // Sits below the status bar, whose pixel height is converted into top padding. Its end
            // margin follows the window size.
            ZbButton(
                modifier = Modifier
                    .applyTestTag("btn_skip")
                    .padding(top = pxToDp(ContextUtils.getStatusBarHeight(context)))
                    .constrainAs(skipButton) {
                        top.linkTo(parent.top)
                        end.linkTo(parent.end, margin = horizontalMargin)
                    },
                style = DividerStyle,
                size = ButtonSize.Medium,
                layout = ButtonLayout.TextOnly,
                state = ButtonState.Default,
                text = stringResource(R.string.guide_page_btn_skip),
                onClick = onEnterHomePage,
            )
        }

        // A different hash means the helpers changed while this content was declared.
        if (scope.helpersHashCode != noHelpers) {
            // SideEffect defers the callback until this composition is applied.
            SideEffect(onHelpersChanged)
        }
    }
}
