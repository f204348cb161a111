/*
 * Renders one navigation tab inside a ConstraintLayout scope: an icon and a label stacked in a
 * packed vertical chain, plus a red badge placed relative to the icon. Each run writes
 * contentTracker, clears the scope and rebuilds its three refs, so the refs come back in the same
 * order every time. The helper hash is compared before and after layout, and onHelpersChanged
 * fires only when the helpers actually changed.
 */
package com.sg.selsadex.ui.common.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.sg.selsadex.ui.theme.AppDimens
import com.sg.selsadex.utils.view.iconPainter

internal class NavigationItemViewContentLambda(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val iconId: Int,
    private val text: String,
    private val tabTextColor: Color,
    private val isLastItem: Boolean,
    private val hasNewVersionApp: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        with(scope) {
            // Captured before reset, so the value from the previous composition survives for the
            // comparison at the end.
            val helpersHashCode = scope.helpersHashCode
            // Clears the refs and helpers from the last pass; without this, createRefs would hand
            // out new, different refs on every recomposition.
            scope.reset()
            val context = LocalContext.current
            // AppDimens is rebuilt only when the context changes.
            val appDimens = remember(context) { AppDimens(context) }
            val (iconRef, textRef, badgeRef) = scope.createRefs()
            // Packed keeps the icon and the text next to each other as one group inside the chain.
            val chainRef = scope.createVerticalChain(iconRef, textRef, chainStyle = ChainStyle.Packed)
            // Remembered without keys, so this constraint block is created only once.
            constrain(chainRef, remember { ChainConstraints })
            Image(
                painter = iconId.iconPainter(),
                contentDescription = null,
                modifier = Modifier.constrainAs(iconRef, remember(textRef, appDimens) { IconConstraints(textRef, appDimens) }),
                contentScale = ContentScale.Fit,
            )
            Text(
                text = text,
                modifier = Modifier.constrainAs(textRef, remember(iconRef) { TextConstraints(iconRef) }),
                color = tabTextColor,
                fontSize = appDimens.tabTextSize(),
            )
            // Red dot on the last tab when a newer app version is available
            if (isLastItem && hasNewVersionApp) {
                // badgeRef is always created, but it is given constraints only when both flags are
                // true.
                Box(
                    modifier = Modifier
                        .constrainAs(badgeRef, remember(iconRef, appDimens) { BadgeConstraints(iconRef, appDimens) })
                        .clip(CircleShape)
                        .size(appDimens.badgeSize())
                        .background(Color(0xFFCC0F2E)),
                )
            }
            if (scope.helpersHashCode != helpersHashCode) {
                // SideEffect runs the callback after the composition commits, not while it is
                // still composing.
                SideEffect(onHelpersChanged)
            }
        }
    }
}
