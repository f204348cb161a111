/*
 * Composes one horizontal news card inside a ConstraintLayout scope: an optional background, a
 * tinted header box, a title, a horizontally scrolling list and a centered footer, each tied to a
 * reference created in the same pass. Every call resets the scope and builds fresh refs, and
 * remembered constraint blocks then link the pieces: the header box is built from the title ref,
 * the list from the title and list refs, and the footer from the list ref. The scope's helper hash
 * is read before the body and again after it, and onHelpersChanged fires once composition is
 * applied whenever the two differ.
 */
package com.sg.selsadex.ui.common.widget.news_card.container

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.ThemeLocals

class HorizontalListViewContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val backgroundContent: (@Composable ConstraintLayoutScope.() -> Unit)?,
    private val useDarkTheme: Boolean,
    private val title: String?,
    private val fontSizeScale: Float,
    private val listState: LazyListState,
    private val listHorizontalArrangement: Arrangement.Horizontal,
    private val listVerticalAlignment: Alignment.Vertical,
    private val dataSource: List<Any>,
    private val itemContent: @Composable LazyItemScope.(Int, Any) -> Unit,
    private val footerContent: @Composable BoxScope.() -> Unit,
) {

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke() {
        // Writing the shared tracker on each recomposition means anything reading it sees a new
        // write whenever this content recomposes.
        contentTracker.value = Unit
        // Captured before reset so the comparison at the end measures only what this pass changed.
        val helpersHashCode =
            scope.helpersHashCode
        // Resetting before createRefs makes the four refs come from a clean scope on every pass.
        scope.reset()
        val view =
            LocalView.current
        val appDimens =
            ThemeLocals.LocalAppDimens.current
        val (
            titleRef,
            headerRef,
            listRef,
            footerRef,
        ) =
            scope.createRefs()
        // The background is composed before every other child of the scope, and only when a lambda
        // was given.
        backgroundContent?.invoke(scope)
        // Remembered without keys, so the holder keeps the listState and view from the first
        // composition even if later compositions pass different ones.
        val scrollStateHolder =
            remember {
                ListScrollStateHolder(
                    listState,
                    view,
                )
            }
        // Rebuilt only when titleRef or appDimens change, so recompositions that leave both equal
        // reuse the same block instance.
        val headerBoxConstraintBlock =
            remember(
                titleRef,
                appDimens,
            ) {
                ReferenceConstraintBlock2(
                    titleRef,
                    appDimens,
                )
            }
        // The header box has no content; useDarkTheme picks the night theme colour for its
        // background, and the module title colour otherwise.
        Box(
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        ref = headerRef,
                        constrainBlock = headerBoxConstraintBlock,
                    )
            }
                .background(
                    color = colorResource(
                        id = if (useDarkTheme) {
                            R.color.theme_color_night
                        } else {
                            R.color.home_module_title_color
                        }
                    ),
                )
                .clip(
                    shape = RoundedCornerShape(
                        appDimens.cornerRadius()
                    ),
                ),
        )
        val backgroundBoxConstraintBlock =
            remember(
                backgroundContent,
                appDimens,
            ) {
                BackgroundConstraintBlock(
                    backgroundContent,
                    appDimens,
                )
            }
        // A null title shows as an empty string, and its constraints come from the block keyed on
        // backgroundContent and appDimens.
        Text(
            text = title.orEmpty(),
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = titleRef,
                    constrainBlock = backgroundBoxConstraintBlock,
                )
            },
            color = colorResource(
                id = if (useDarkTheme) {
                    R.color.text_color_primary_night
                } else {
                    R.color.text_color_primary
                },
            ),
            fontSize = ThemeLocals.LocalAppDimens.current.textSize().let {
                // For example, a base textSize of 14sp with fontSizeScale 1.5 yields 21sp.
                it.times(
                    other = fontSizeScale,
                )
            },
            fontWeight = FontWeight.W500,
        )
        // Providing null turns off the overscroll effect for the list composed inside.
        CompositionLocalProvider(
            value = LocalOverscrollConfiguration provides null,
        ) {
            // The title ref is passed as the list's header ref, so the list is constrained against
            // the title rather than against the header box.
            ListContentLambda(
                scope = scope,
                listRef = listRef,
                headerRef = titleRef,
                appDimens = appDimens,
                scrollStateHolder = scrollStateHolder,
                listState = listState,
                listHorizontalArrangement = listHorizontalArrangement,
                listVerticalAlignment = listVerticalAlignment,
                dataSource = dataSource,
                itemContent = itemContent,
            ).invoke()
        }
        // Keyed on listRef and appDimens, because the footer's position is derived from the list.
        val boxConstraintBlock =
            remember(
                listRef,
                appDimens,
            ) {
                FooterConstraintBlock(
                    listRef,
                    appDimens,
                )
            }
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(
                    ref = footerRef,
                    constrainBlock = boxConstraintBlock,
                )
            },
            contentAlignment = Alignment.Center,
        ) {
            footerContent()
        }
        // SideEffect runs after the composition is applied, so the callback fires only on passes
        // that changed the helper hash.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(
                effect = onHelpersChanged
            )
        }
    }

}
