/*
 * Draws a more-menu control into an existing ConstraintLayout scope: a theme-dependent background
 * image, a palette-coloured box and a tinted icon. Each one is bound to its own reference by a
 * constraint block built from the current dimensions. On each composition it writes the tracker,
 * resets the scope and recreates the refs. It then compares the scope's helper hash with its
 * earlier value and, if the hash changed, runs the caller's callback after composition.
 */
package com.zb.sph.zaobaochina.ui.page.home.news

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.constraintlayout.compose.ConstraintLayoutScope
import dimension.DimensionLocals
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter

/**
 * 封装ConstraintLayout的MoreIcon组件
 */
@Composable
private fun ConstraintLayoutMoreIcon(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit
) {
    // Written first on every composition, so readers of this state can tell that the content has
    // run again.
    contentTracker.value = Unit
    // Captured before reset so it can be compared at the end with the hash after the constraints
    // below are declared.
    val helpersHashCode = scope.helpersHashCode
    scope.reset()
    val dimens = DimensionLocals.localDimens.current
    val (moreIconMenu, moreIconRef, moreIconBg) = scope.createRefs()
    // Dark theme picks the night variant of the menu drawable, and FillHeight scales it to the
    // constrained height.
    Image(
        painter = drawablePainter(
            if (!DarkThemeLocals.LocalUiUseDarkTheme.current) {
                R.drawable.bg_home_news_category_menu
            } else {
                R.drawable.bg_home_news_category_menu_night
            }
        ),
        contentDescription = null,
        modifier = with(scope) {
            Modifier.constrainAs(
                ref = moreIconMenu,
                constrainBlock = ImagePlaceholder(dimens)
            )
        },
        contentScale = ContentScale.FillHeight
    )

    Box(
        modifier = with(scope) {
            Modifier
                .constrainAs(
                    ref = moreIconBg,
                    constrainBlock = GraphicNewsCardContent(dimens)
                )
        }
            .background(color = ColorPaletteLocals.localColorPallet.current.backgroundColor)

    )

    // Padding follows constrainAs, so it insets the icon within its constrained bounds on top, end
    // and bottom only.
    Image(
        painter = drawablePainter(R.drawable.ic_home_index_news_menu_more),
        contentDescription = null,
        modifier = with(scope) {
            Modifier
                .constrainAs(
                    ref = moreIconRef,
                    constrainBlock = DotConstraintBlock(dimens)
                )
        }
            .padding(
                top = dimens.paddingSmall(),
                end = dimens.paddingSmall(),
                bottom = dimens.paddingSmall()
            ),
        contentScale = ContentScale.Fit,
        colorFilter = ColorFilter.tint(ColorPaletteLocals.localColorPallet.current.iconTint)
    )

    // SideEffect defers the callback until this composition has been applied.
    if (scope.helpersHashCode != helpersHashCode) {
        SideEffect(onHelpersChanged)
    }
}
