/*
 * Composes the back and forward buttons of a bottom bar inside a constraint layout scope, choosing
 * each icon from its enabled flag and the theme and passing taps to the given callbacks. Each pass
 * writes the content tracker, records the helpers hash and resets the scope, then creates fresh
 * references and places both icons as a horizontal pair between the parent's padded edges. If the
 * helpers hash changed during that pass, onHelpersChanged is scheduled to run after the
 * composition is applied.
 */
package com.sg.selsadex.ui.common.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.rememberDrawablePainter
import com.sg.selsadex.utils.view.testTag

/**
 * 渲染底部导航的后退和前进按钮。
 */
@Composable
internal fun ConstraintLayoutScope.BottomNavContent(
    contentTracker: MutableState<Unit>,
    onHelpersChanged: () -> Unit,
    dimens: AppDimens,
    onNavBackwardClick: () -> Unit,
    navBackEnabled: Boolean,
    useDarkTheme: Boolean,
    onNavForwardClick: () -> Unit,
    navForwardEnabled: Boolean,
) {
    // Writing the tracker state on every composition notifies whatever reads it that the content
    // was composed again.
    contentTracker.value = Unit
    // 记录辅助约束的哈希值，用于判断内容组合后是否需要通知布局
    val previousHelpersHashCode = helpersHashCode
    // The hash must be read before reset(), because reset clears the scope's references and
    // helpers and so changes the hash; the constraints below then rebuild it.
    reset()

    // createRefs offers many component functions and only the first two are destructured here,
    // which is the warning this suppression silences.
    @Suppress("SKIPPED_DESTRUCTURING_OF_COMPONENT_FUNCTION_FROM_KOTLIN_TYPE")
    val (navBackwardIcon, navForwardIcon) = createRefs()

    Image(
        painter = rememberDrawablePainter(
            if (navBackEnabled) {
                // The two flags pick one of four drawables: enabled with dark theme gives the
                // night icon, while disabled with light theme gives the inactive one.
                if (useDarkTheme) R.drawable.ic_web_page_nav_backward_night else R.drawable.ic_web_page_nav_backward
            } else {
                if (useDarkTheme) R.drawable.ic_web_page_nav_backward_inactive_night else R.drawable.ic_web_page_nav_backward_inactive
            }
        ),
        contentDescription = "导航返回上一页",
        modifier = Modifier
            .testTag("btn_show_previous_web_page")
            .constrainAs(navBackwardIcon) {
                // Back links to the parent start and forward links to the parent end, and each
                // links its inner edge to the other, so the two form a horizontal chain;
                // vertically they only centre on each other.
                start.linkTo(parent.start, dimens.listScreenPaddingHorizontal())
                end.linkTo(navForwardIcon.start, dimens.iconMarginDefault())
                centerVerticallyTo(navForwardIcon)
            }
            .clip(CircleShape)
            .clickable(
                onClick = onNavBackwardClick,
            )
            .padding(dimens.iconPadding())
    )

    Image(
        painter = rememberDrawablePainter(
            if (navForwardEnabled) {
                if (useDarkTheme) R.drawable.ic_web_page_nav_forward_night else R.drawable.ic_web_page_nav_forward
            } else {
                if (useDarkTheme) R.drawable.ic_web_page_nav_forward_inactive_night else R.drawable.ic_web_page_nav_forward_inactive
            }
        ),
        contentDescription = "导航前进下一页",
        modifier = Modifier
            .testTag("btn_show_next_web_page")
            .constrainAs(navForwardIcon) {
                end.linkTo(parent.end, dimens.listScreenPaddingHorizontal())
                start.linkTo(navBackwardIcon.end, dimens.iconMarginDefault())
                centerVerticallyTo(navBackwardIcon)
            }
            .clip(CircleShape)
            .clickable(
                onClick = onNavForwardClick,
            )
            .padding(dimens.iconPadding())
    )

    // 辅助约束发生变化时通知布局
    if (helpersHashCode != previousHelpersHashCode) {
        // SideEffect defers the callback until the composition is applied, so it does not run for
        // a composition that is thrown away.
        SideEffect(onHelpersChanged)
    }
}
