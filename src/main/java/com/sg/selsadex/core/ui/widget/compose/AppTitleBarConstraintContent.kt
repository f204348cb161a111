/*
 * Fills a constraint-layout scope with a title bar made of an optional back icon on the left, an
 * expanding title box and a row of actions on the right. On each composition it touches
 * contentTracker, records the scope's helper hash and resets the scope, then creates three refs
 * and constrains each child to them. The title is constrained between the icon (or the parent
 * start) and the actions. After the children are declared, a change in the helper hash schedules
 * onHelpersChanged to run after the composition is applied.
 */
package com.sg.selsadex.core.ui.widget.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.withTestTag
import io.grpc.internal.za

private class AppTitleBarConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val backIconVisible: Boolean,
    private val dimens: AppDimens,
    private val navIconSize: Dp,
    private val onBackIconClick: () -> Unit,
    private val navIconPadding: Dp,
    private val backIconPainter: Painter,
    private val backIconColorFilter: ColorFilter?,
    private val titleAlignment: Alignment,
    private val title: (@Composable BoxScope.() -> Unit)?,
    private val actions: @Composable RowScope.() -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Writes the tracker state at the start of every composition of this content.
        contentTracker.value = Unit
        // This hash is captured before reset so that the check at the end can compare it with the
        // value after this pass declares its constraints.
        val helperUpdate = scope.helpersHashCode
        // Clears what the previous pass created, so createRefs starts over and the three refs are
        // rebuilt each time rather than piling up.
        scope.reset()
        // The title links to actionsRef before the Row constrains it; the constraints are only set
        // up during composition, so declaring them in this order still works.
        val (backIconRef, titleRef, actionsRef) = scope.createRefs()

        // 返回图标
        if (backIconVisible) {
            // The icon is fixed to a navIconSize square, and the trailing padding insets the
            // painted image inside it; for example, a 40dp size with 8dp padding leaves 24dp for
            // the painter.
            Image(
                painter = backIconPainter,
                contentDescription = "返回按钮",
                modifier = za.D(
                    with(scope) {
                        Modifier
                            .withTestTag("btn_leading_icon")
                            .constrainAs(backIconRef) {
                                start.linkTo(parent.start, dimens.xs)
                                centerVerticallyTo(parent)
                                width = Dimension.value(navIconSize)
                                height = Dimension.value(navIconSize)
                            }
                    }.clip(CircleShape),
                    onBackIconClick,
                    false,
                    15,
                ).padding(navIconPadding),
                alignment = Alignment.Center,
                colorFilter = backIconColorFilter,
            )
        }

        // 标题
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(titleRef) {
                    // The start anchor follows backIconVisible, so the title never overlaps a
                    // visible icon, and it keeps a dimens.xs gap in both cases.
                    start.linkTo(if (backIconVisible) backIconRef.end else parent.start, dimens.xs)
                    end.linkTo(actionsRef.start, dimens.xs)
                    centerVerticallyTo(parent)
                    // fillToConstraints makes the width the space between the two anchors minus
                    // margins, so a long title is bounded before the actions and titleAlignment
                    // places it inside that width.
                    width = Dimension.fillToConstraints
                }
            },
            contentAlignment = titleAlignment,
        ) {
            // A null title still leaves an empty box that occupies the span.
            title?.invoke(this)
        }

        // 操作图标
        Row(
            modifier = with(scope) {
                // Actions sit flush against the parent end with no margin and are centered
                // vertically through their top and bottom links, while their width wraps the
                // content.
                Modifier.constrainAs(actionsRef) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            content = actions,
        )

        if (scope.helpersHashCode != helperUpdate) {
            // SideEffect defers the callback until the composition is applied, so it only runs for
            // a pass that succeeded.
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
