/*
 * Composable body of a ConstraintLayout title bar that emits an optional leading back icon, a
 * title box and an end-aligned row of actions. Each composition writes contentTracker, resets the
 * layout scope and recreates the three references before constraining the children. The icon and
 * the actions row pass the float states navIconWidthPx and actionsWidthPx to their
 * global-positioning callbacks. The title constraints receive both references, the back-icon flag
 * and titleMarginHorizontalDp. The scope's helper hash is read before the reset and compared at
 * the end, and onHelpersChanged is called only when that hash differs.
 */
package com.cyletor.theme.ui.base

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
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.zb.common.compose.ComposeUtils
import dimens.Dimens

class ZbTitleBarContent(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val backIconVisible: Boolean,
    val dimens: Dimens,
    val navIconSize: Dp,
    val onBackIconClick: () -> Unit,
    val navIconPadding: Dp,
    val backIconPainter: Painter,
    val backIconColorFilter: ColorFilter,
    val titleAlignment: Alignment,
    val navIconWidthPx: MutableFloatState,
    val titleMarginHorizontalDp: State<Dp>,
    val title: (@Composable BoxScope.() -> Unit)?,
    val actionsWidthPx: MutableFloatState,
    val actions: (@Composable RowScope.(minHeight: Dp) -> Unit),
    val actionBarHeight: Dp
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Writing the state on every composition records that the content has run again, even
        // though the value is always Unit.
        contentTracker.value = Unit
        // Taken before reset so that helper changes made by this pass's constraint blocks show up
        // in the final comparison.
        val previousHelpersHashCode = scope.helpersHashCode
        // Clears the scope's state from the previous composition before the references are created
        // again.
        scope.reset()
        // All three references are created even when the back icon is hidden, so TitleConstraints
        // always receives a leadingIcon and relies on backIconVisible to choose the layout.
        val (leadingIcon, titleRef, actionsRef) = scope.createRefs()
        if (backIconVisible) {
            // The clip comes after constrainAs, so the click handling and padding added below sit
            // inside the circular clip.
            val modifier: Modifier = with(scope) {
                Modifier
                    .let { ComposeUtils.applyTestTag(it, "btn_leading_icon") }
                    .onGloballyPositioned(
                        RightHandConstraint(
                            navIconWidthPx
                        )
                    )
                    .constrainAs(leadingIcon, FeedbackHistoryList(navIconSize, dimens))
            }.clip(CircleShape)
            Image(
                modifier = modifier
                    .let {
                        // The click handler wraps onBackIconClick, and the other arguments are
                        // passed through unchanged.
                        ComposeUtils.singleClickable(it, false, BackIconClickWrapper(onBackIconClick), 63)
                    }
                    .padding(navIconPadding),
                painter = backIconPainter,
                colorFilter = backIconColorFilter,
                contentDescription = "返回按钮"
            )
        }
        // When title is null the box is still laid out under TitleConstraints but has no content.
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(
                    titleRef,
                    TitleConstraints(
                        titleAlignment,
                        backIconVisible,
                        leadingIcon,
                        dimens,
                        actionsRef,
                        titleMarginHorizontalDp
                    )
                )
            },
            contentAlignment = titleAlignment,
            content = {
                title?.invoke(this)
            }
        )
        // The actions row is pinned to the parent's end, and actionBarHeight is passed to the
        // actions as their minHeight argument.
        Row(
            modifier = with(scope) {
                Modifier
                    .onGloballyPositioned(
                        ActionsWidthListener(
                            actionsWidthPx
                        )
                    )
                    .constrainAs(actionsRef, EndCenteredConstraints)
            },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
            content = {
                actions(actionBarHeight)
            }
        )
        // Notify when the helper references changed during this composition
        if (scope.helpersHashCode != previousHelpersHashCode) {
            // SideEffect runs only after this composition is applied, so the callback never fires
            // for a composition that is discarded.
            SideEffect(onHelpersChanged)
        }
    }
}
