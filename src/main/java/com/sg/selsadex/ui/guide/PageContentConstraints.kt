/*
 * Draws the guide screen as the content of a constraint layout: a pager of three guide pages, a
 * row of page dots, an enter button and a skip control. The runtime calls invoke with a composer
 * and change flags. The body either skips, or resets the layout scope, creates four refs and
 * attaches each child to them with constrainAs. The pager state drives the screen: its current
 * page picks the highlighted dot, shows the enter button only on the last page, and is read by
 * AutoScrollEffect. onEnterHomePage is called by the enter button and is also handed to the skip
 * control.
 */
package com.sg.selsadex.ui.guide

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.R
import com.sg.selsadex.core.ui.widget.compose.AutoScrollEffect
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.testTagId
import io.grpc.internal.za

/**
 * Keeps what the layout content needs from one composition to the next. useDarkTheme chooses
 * between the day and night color resources in every branch below. onHelpersChanged is only run
 * when the helper hash of the scope changes during a pass.
 */
internal class PageContentConstraints(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val useDarkTheme: Boolean,
    private val onEnterHomePage: () -> Unit,
) : (Composer, Int) -> Unit {
    /**
     * The body runs unless the low two bits of intValue equal 2 while the composer is skipping.
     * For example, intValue 6 gives 6 and 3 = 2, so a skipping composer jumps to the group end and
     * keeps the previous output. intValue 1 gives 1, so the body always runs.
     */
    override fun invoke(composer: Composer, intValue: Int) {
        if ((intValue and 3) != 2 || composer.skipping.not()) {
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventStart(
                    1200550679,
                    intValue,
                    -1, "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:459)"
                )
            }
            // Writes contentTracker on each pass that runs the body. The value is always Unit, so
            // whether readers see a change depends on the equality policy of that state.
            contentTracker.value = Unit
            // Read before reset so it can be compared with the hash after this pass's content has
            // been declared.
            val helpersHashCode = scope.helpersHashCode
            scope.reset()
            val scope = scope
            // Opens a group that is closed after the layout content
            val dimens = com.google.android.exoplayer2.b.B(composer, -1775109966) as AppDimens
            // One shape, from the theme's corner radius, is used both to clip the enter button and
            // to clip and border the skip control, so their corners match.
            val cornerShape = RoundedCornerShape(dimens.cornerRadius())

            // Guide pages: title split position, image and text resources
            val items = remember {
                // Read by key with as? Int ?: 0, so a missing or non-Int entry becomes 0.
                // cut_position counts leading title characters drawn plain; with 4 and a
                // ten-character title, 4 characters are plain and 6 are bold.
                listOf(
                    mapOf(
                        "cut_position" to 4,
                        "image_id" to R.mipmap.ic_guide_1st,
                        "title_id" to R.string.activity_guide_1st_title,
                        "sub_title_id" to R.string.activity_guide_1st_subtitle_1,
                        "description_id" to R.string.activity_guide_1st_subtitle_2,
                    ),
                    mapOf(
                        "cut_position" to 6,
                        "image_id" to R.mipmap.ic_guide_2nd,
                        "title_id" to R.string.activity_guide_2nd_title,
                        "sub_title_id" to R.string.activity_guide_2nd_subtitle_1,
                        "description_id" to R.string.activity_guide_2nd_subtitle_2,
                    ),
                    mapOf(
                        "cut_position" to 2,
                        "image_id" to R.mipmap.ic_guide_3rd,
                        "title_id" to R.string.activity_guide_3rd_title,
                        "sub_title_id" to R.string.activity_guide_3rd_subtitle_1,
                        "description_id" to R.string.activity_guide_3rd_subtitle_2,
                    ),
                )
            }

            // The four refs are destructured in a fixed order. Every constrainAs below must use
            // the matching ref, since the pager, button and indicator constraints point at one
            // another.
            val (indicatorRef, enterButtonRef, skipButtonRef, pagerRef) = scope.createRefs()

            // Page count is items.size, which is 3. It is given as a lambda, so the pager reads it
            // when needed rather than once.
            val pagerState = rememberPagerState(
                pageCount = {
                    items.size
                }
            )

            // Keyed on pagerState so the same lambda is kept across recompositions until the pager
            // state changes. It always targets one page past the current one.
            val scrollToNextPage: suspend () -> Unit = remember(pagerState) {
                {
                    pagerState.animateScrollToPage(pagerState.currentPage + 1)
                }
            }

            // The current page is passed as a lambda, so AutoScrollEffect reads it when it runs,
            // not at this composition.
            AutoScrollEffect(
                currentPage = { pagerState.currentPage },
                scrollToNextPage = scrollToNextPage,
            )

            // Remembered, but overwritten on every pass. Both the click guard and the alpha below
            // read it.
            val isEnterButtonVisible = remember { mutableStateOf(false) }
            // With 3 pages this is true only when currentPage is 2. Reading currentPage here makes
            // a page change recompose this content.
            isEnterButtonVisible.value = pagerState.currentPage == items.size - 1

            // The pager fills the space between the bottom of the skip control and the top of the
            // enter button. The enter button keeps its place even while hidden, so these bounds
            // don't move.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .constrainAs(
                        ref = pagerRef,
                        constrainBlock = {
                            top.linkTo(skipButtonRef.bottom)
                            bottom.linkTo(enterButtonRef.top)
                        }
                    ),
            ) { page ->
                PageIndicatorView(
                    imageId = items[page]["image_id"] as? Int ?: 0,
                    titleId = items[page]["title_id"] as? Int ?: 0,
                    subTitleId = items[page]["sub_title_id"] as? Int ?: 0,
                    descriptionId = items[page]["description_id"] as? Int ?: 0,
                    titleCutPosition = items[page]["cut_position"] as? Int ?: 0,
                    useDarkTheme = useDarkTheme,
                )
            }

            // Pinned to the bottom of the parent and centered. The enter button hangs above this
            // row.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(dimens.spaceSmall()),
                modifier = Modifier
                    .constrainAs(
                        ref = indicatorRef,
                        constrainBlock = {
                            bottom.linkTo(parent.bottom)
                            centerHorizontallyTo(parent)
                        }
                    ),
            ) {
                // One dot per page, the current one wider and in the theme color
                for (index in 0 until pagerState.pageCount) {
                    // The loop runs over pagerState.pageCount, so the number of dots follows the
                    // page count.
                    val selected = pagerState.currentPage == index
                    // The selected dot uses the theme color for the current theme.
                    val dotColor = if (selected) {
                        colorResource(
                            id = if (useDarkTheme) {
                                R.color.theme_color_night
                            } else {
                                R.color.theme_color
                            }
                        )
                    } else {
                        // Every unselected dot uses this fixed grey in both themes.
                        Color(0xFFD9D9D9)
                    }
                    // Selected dot: spaceTiny padding and spaceLarge width. Other dots: spaceSmall
                    // padding and spaceSmall width. The height is the same for all. The clip comes
                    // before the background so the color is painted with round ends.
                    Box(
                        modifier = Modifier
                            .padding(if (selected) dimens.spaceTiny() else dimens.spaceSmall())
                            .width(if (selected) dimens.spaceLarge() else dimens.spaceSmall())
                            .height(dimens.spaceSmall())
                            .clip(RoundedCornerShape(dimens.spaceLarge()))
                            .background(dotColor)
                    )
                }
            }

            // Hidden by alpha 0, not removed, so the button still takes up space and still
            // receives taps. The onClick guard makes taps on the hidden button do nothing. The
            // button sits spaceLarge above the indicator row, with zero content padding and a
            // theme-dependent border.
            Button(
                onClick = {
                    if (isEnterButtonVisible.value) {
                        // Reached only on the last page, when the button is also drawn.
                        onEnterHomePage()
                    }
                },
                modifier = Modifier
                    .testTagId("btn_enter")
                    .constrainAs(
                        ref = enterButtonRef,
                        constrainBlock = {
                            bottom.linkTo(
                                indicatorRef.top,
                                margin = dimens.spaceLarge(),
                            )
                            centerHorizontallyTo(parent)
                        }
                    )
                    .alpha(
                        alpha = if (isEnterButtonVisible.value) 1.0f else 0.0f
                    )
                    .heightIn(min = dimens.buttonMinHeight())
                    .clip(shape = cornerShape),
                colors = ButtonDefaults.outlinedButtonColors(),
                border = BorderStroke(
                    width = dimens.borderWidth(),
                    color = colorResource(
                        id = if (useDarkTheme) {
                            R.color.divider_common_color_night
                        } else {
                            R.color.divider_common_color
                        }
                    ),
                ),
                contentPadding = PaddingValues(
                    horizontal = 0.dp,
                    vertical = 0.dp,
                ),
            ) {
                Text(
                    text = stringResource(R.string.activity_login_button_guest_enter),
                    color = colorResource(
                        id = if (useDarkTheme) {
                            R.color.theme_color_night
                        } else {
                            R.color.theme_color
                        }
                    ),
                    fontSize = dimens.textSizeBody(),
                )
            }

            // Anchored spaceLarge from the top and end of the parent. The clip and the border
            // share cornerShape, so the half-dp outline follows the clipped corners.
            val skipButtonModifier = Modifier
                .testTagId("btn_skip")
                .constrainAs(
                    ref = skipButtonRef,
                    constrainBlock = {
                        top.linkTo(
                            parent.top,
                            margin = dimens.spaceLarge(),
                        )
                        end.linkTo(
                            parent.end,
                            margin = dimens.spaceLarge(),
                        )
                    }
                )
                .clip(shape = cornerShape)
                .border(
                    width = 0.5.dp,
                    color = colorResource(
                        id = if (useDarkTheme) {
                            R.color.divider_common_color_night
                        } else {
                            R.color.divider_common_color
                        }
                    ),
                    shape = cornerShape,
                )
            // The padding is applied after the base modifier, so it is inner spacing around the
            // centered label.
            Box(
                // Skipping the guide also enters the home page
                modifier = za.D(skipButtonModifier, { onEnterHomePage() }, false, 15)
                    .padding(
                        horizontal = dimens.spaceLarge(),
                        vertical = dimens.spaceMedium(),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(R.string.activity_guide_btn_skip),
                    color = colorResource(
                        id = if (useDarkTheme) {
                            R.color.text_color_secondary_night
                        } else {
                            R.color.text_color_secondary
                        }
                    ),
                    fontSize = dimens.textSizeSmall(),
                )
            }
            // Closes the group opened before dimens was read. It must run on every path through
            // the body, or the composer's groups stop matching.
            composer.endReplaceGroup()
            // A hash that differs from the one read before reset means the helpers changed.
            // SideEffect runs onHelpersChanged only after this composition is applied.
            if (helpersHashCode != scope.helpersHashCode) {
                SideEffect(onHelpersChanged)
            }
            // Pairs with traceEventStart above; both run only while a trace is in progress.
            if (androidx.compose.runtime.isTraceInProgress()) {
                androidx.compose.runtime.traceEventEnd()
            }
        } else {
            // Keeps the previously emitted children unchanged.
            composer.skipToGroupEnd()
        }
    }
}
