/*
 * Supplies the content of a ConstraintLayout that lays out a news tab menu: a scrollable tab row,
 * an optional "more" button and an optional divider line, all placed by refs from the given scope.
 * Each run resets the scope's helpers and builds them again. If the helpers' hash then differs
 * from the value saved before the reset, onHelpersChanged is scheduled.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import dimens.LocalDimens
import app.theme.LocalColorPallet as LocalThemeColors

internal class TabMenuContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val newsColumns: List<NewsColumnInfo>,
    private val currentTabIndex: Int,
    private val backgroundColor: Color,
    private val onTabMoreClick: (() -> Unit)?,
    private val sectionLevel: Int,
    private val showBottomLine: Boolean,
    private val onTabClick: (Int) -> Unit,
) : @Composable() (() -> Unit) {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is read before reset so that a change in the constraint set can be detected at
        // the end of this run.
        val recomposeScopeValue = scope.helpersHashCode
        scope.reset()
        // With an empty column list no tab row, button or divider is emitted.
        if (newsColumns.isNotEmpty()) {
            val lastIndex = (newsColumns.lastIndex).coerceAtLeast(0)
            // Clamps the selected index into 0..lastIndex so the tab row never gets an
            // out-of-range selection; for example, with 5 columns an index of 7 becomes 4 and -1
            // becomes 0. It is keyed on the index and the list, so it is rebuilt when either
            // changes.
            val safeTabIndex = remember(currentTabIndex, newsColumns) {
                derivedStateOf { currentTabIndex.coerceIn(0, lastIndex) }
            }

            // All three refs are created on every run, even when the button or the divider is not
            // drawn.
            val (newsConstraint, moreConstraint, dividerConstraint) = scope.createRefs()
            with(scope) {
                // The indicator gets the clamped State itself plus lastIndex, which it uses to
                // inset the indicator under the last tab when the more button is shown.
                PrimaryScrollableTabRow(
                    modifier = Modifier.constrainAs(newsConstraint, ::NewsTitleConstraints),
                    selectedTabIndex = safeTabIndex.value,
                    containerColor = backgroundColor,
                    edgePadding = 0.dp,
                    indicator = TabRowIndicatorContent(
                        sectionLevel = sectionLevel, onTabMoreClick = onTabMoreClick, lastIndex = lastIndex, selectedTabIndex = safeTabIndex
                    ),
                    divider = NewsComposableLambdas.composableLambda,
                    minTabWidth = 0.dp,
                    tabs = TempClass(
                        newsColumns = newsColumns, onTabMoreClick = onTabMoreClick, lastIndex = lastIndex, sectionLevel = sectionLevel, onTabClick = onTabClick, selectedTabIndex = safeTabIndex
                    )
                )
                /*============================TabItemMoreView===========================*/
                if (onTabMoreClick != null) {
                    // The button is placed by TabMenuConstraints relative to the tab row using
                    // this offset; the remember is keyed on both, so the constraint object is
                    // rebuilt only when the ref or the offset changes.
                    val tabMoreOffset = LocalDimens.current.tabMoreOffset
                    TabItemMoreView(
                        modifier = Modifier.constrainAs(moreConstraint, remember(newsConstraint, tabMoreOffset) {
                            TabMenuConstraints(newsConstraint, tabMoreOffset = tabMoreOffset)
                        }), onClick = onTabMoreClick
                    )
                }

                // A nonzero section level draws a full-width line of indicator height and divider
                // colour, placed by TabMenuTopConstraint. Level 0 draws a line of divider
                // thickness and tab bar colour, placed by TabMenuBottomConstraint. Without
                // showBottomLine, no line is drawn.
                if (sectionLevel != 0 && showBottomLine) HorizontalDivider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .constrainAs(dividerConstraint, remember(newsConstraint) { TabMenuTopConstraint(newsConstraint) }),
                    thickness = LocalDimens.current.indicatorHeight, color = LocalThemeColors.current.dividerColor
                )
                else if (sectionLevel == 0 && showBottomLine) HorizontalDivider(
                    modifier = Modifier
                        .constrainAs(dividerConstraint, remember(newsConstraint) { TabMenuBottomConstraint(newsConstraint) }),
                    thickness = LocalDimens.current.dividerThickness, color = LocalThemeColors.current.tabBarDividerColor
                )
            }
        }
        if (scope.helpersHashCode != recomposeScopeValue) {
            // SideEffect runs the callback only after this composition is applied, so the owner is
            // told about the changed constraints outside composition.
            SideEffect { onHelpersChanged() }
        }
    }

}
