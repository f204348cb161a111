/*
 * Builds the two circular buttons of a bottom navigation bar inside a ConstraintLayout scope, as a
 * composable lambda object. Each run writes the tracker state, saves the scope's helpers hash,
 * resets the scope, creates two refs and places the back and forward images, each constrained
 * against the other. The enabled flags and the theme pick one of four icons per button, and clicks
 * go to the callbacks passed in. If the helpers hash changes during the run, onHelpersChanged is
 * scheduled to run after composition.
 */
package com.zb.sph.zaobaochina.ui.page.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.zb.common.compose.withTag
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import dimens.Dimens

private class BottomNavigationBarContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val dimens: Dimens,
    private val onNavBackwardClick: () -> Unit,
    private val navBackEnabled: Boolean,
    private val useDarkTheme: Boolean,
    private val onNavForwardClick: () -> Unit,
    private val navForwardEnabled: Boolean,
): @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Written at the start of every run, before the scope is rebuilt.
        contentTracker.value = Unit

        // Hash taken before the reset, so the end of this run can tell whether building the
        // content changed the helpers.
        val helpers = scope.helpersHashCode
        // Reset comes before createRefs so the scope starts its reference bookkeeping afresh for
        // this run.
        scope.reset()

        val (refGenerateBtn, refRefreshBtn) = scope.createRefs()

        with(scope) {
            Image(
                    painter = drawablePainter(
                        resId = if (navBackEnabled) {
                            if (!useDarkTheme) {
                                R.drawable.ic_web_page_nav_backward
                            } else {
                                R.drawable.ic_web_page_nav_backward_night
                            }
                        } else {
                            if (!useDarkTheme) {
                                R.drawable.ic_web_page_nav_backward_inactive
                            } else {
                                R.drawable.ic_web_page_nav_backward_inactive_night
                            }
                        }
                    ),
                contentDescription = "导航返回上一页",
                modifier = Modifier.withTag(
                    "btn_show_previous_web_page",
                ).constrainAs(
                    ref = refGenerateBtn,
                    constrainBlock = remember(refRefreshBtn, dimens) {
                        // Keyed on the other button's ref and on dimens, so the constrain block
                        // stays the same object across recompositions until one of those changes.
                        NavForwardConstrainer(
                            refBack = refRefreshBtn,
                            dimens = dimens
                        )
                    }
                ).clip(
                    shape = CircleShape
                ).clickable(
                    onClick = remember(onNavBackwardClick) {
                        // The click modifier follows the circle clip, so the touch area and its
                        // indication are circular, and the padding after it lies inside the click
                        // target.
                        NavBackwardAction(
                            onNavBackwardClick = onNavBackwardClick
                        )
                    }
                ).padding(
                    all = dimens.navButtonPadding
                )
            )

            Image(
                painter = drawablePainter(
                    resId = if (navForwardEnabled) {
                        if (!useDarkTheme) {
                            R.drawable.ic_web_page_nav_forward
                        } else {
                            R.drawable.ic_web_page_nav_forward_night
                        }
                    } else {
                        if (!useDarkTheme) {
                            R.drawable.ic_web_page_nav_forward_inactive
                        } else {
                            R.drawable.ic_web_page_nav_forward_inactive_night
                        }
                    }
                ),
                contentDescription = "导航前进下一页",
                modifier = Modifier.withTag(
                    "btn_show_next_web_page",
                ).constrainAs(
                    ref = refRefreshBtn,
                    constrainBlock = remember(refGenerateBtn, dimens) {
                        // Built from the first button's ref, so each button is constrained against
                        // the other.
                        NavBackConstrainer(
                            refBack = refGenerateBtn,
                            dimens = dimens
                        )
                    }
                ).clip(
                    shape = CircleShape
                ).clickable(
                    onClick = remember(onNavForwardClick) {
                        NavForwardAction(
                            onNavForwardClick = onNavForwardClick
                        )
                    }
                ).padding(
                    all = dimens.navButtonPadding
                )
            )
        }

        // takeIf yields null when the hash equals the saved one, so SideEffect is composed only on
        // a change and then runs onHelpersChanged once the composition is applied.
        @Suppress("UNNECESSARY_SAFE_CALL")
        scope.helpersHashCode?.takeIf { it != helpers }?.let {
            SideEffect(
                effect = onHelpersChanged
            )
        }
    }
}
