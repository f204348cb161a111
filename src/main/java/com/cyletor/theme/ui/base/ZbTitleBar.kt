/*
 * Draws a top bar laid out with ConstraintLayout: a tappable back icon at the start, optional
 * trailing content at the end, and an optional title in the middle. The back box and the trailing
 * row each write their measured pixel width into a float state. A derived state turns the larger
 * of the two widths into a dp inset, which pads both sides of the title. This keeps the title
 * centred on the bar without overlapping either side. Colours, the icon and the spacing default to
 * values read from composition locals.
 */
package com.cyletor.theme.ui.base

import com.zb.sph.zaobaochina.core.compose.pxToDp
import com.zb.sph.zaobaochina.core.compose.dpToPx
import androidx.appcompat.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.sg.selsadex.zb.theme.R as AppR
import app.util.DeviceUtils
import dimens.LocalDimens as LocalZbDimens
import app.theme.LocalUiUseDarkTheme as LocalDarkMode
import app.theme.LocalColorPallet as LocalZbColors

/**
 * The default painter picks the night variant of the back icon when the dark-mode local is true,
 * and the default tint comes from the colour pallet.
 */
@Composable
@JvmName("ZbTitleBar")
fun ZbTitleBar(
    modifier: Modifier = Modifier.Companion,
    centered: Boolean = false,
    fullHeight: Boolean = true,
    alignment: Alignment = Alignment.Center,
    containerColor: Color = LocalZbColors.current.titleBarBackground,
    painter: Painter = painterResource(
        id = if (!LocalDarkMode.current) {
            AppR.drawable.ic_common_nav_back
        } else {
            AppR.drawable.ic_common_nav_back_night
        }
    ),
    colorFilter: ColorFilter? = ColorFilter.tint(LocalZbColors.current.titleBarIconTint),
    showDivider: Boolean = true,
    dividerColor: Color = LocalZbColors.current.titleBarDivider,
    showTitle: Boolean,
    onBack: () -> Unit = {},
    trailingContent: (@Composable RowScope.() -> Unit)? = null,
    rowContent: @Composable RowScope.(Dp) -> Unit = {}
) {
    val dimens = LocalZbDimens.current
    val context = LocalContext.current
    // The remember call has no keys, so the tablet check runs once while this call stays in
    // composition.
    val isTablet = remember { DeviceUtils.isTablet(context) }
    val inspectionMode = LocalInspectionMode.current

    val barHeightMultiplier = if (fullHeight) 1.0f else 0.6f
    val baseBarHeight = pxToDp(
        context.resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
    )
    // A bar that is not full height is scaled to 60 percent; for example, a 56dp base becomes
    // 33.6dp.
    val barHeight = baseBarHeight * barHeightMultiplier

    // Centered wins over the tablet check for both start and end spacing, so a centred bar uses
    // the same spacing on phones and tablets.
    val startSpace = if (centered) {
        dimens.titleBarCenteredStartSpace
    } else if (isTablet) {
        dimens.titleBarTabletStartSpace
    } else {
        dimens.titleBarStartSpace
    }
    val endSpace = if (centered) {
        dimens.titleBarCenteredEndSpace
    } else if (!isTablet) {
        dimens.titleBarEndSpace
    } else {
        dimens.titleBarTabletEndSpace
    }

    // The divider is drawn with drawRect, which works in pixels, so its height is converted here.
    val dividerHeight = dpToPx(dimens.titleBarDividerHeight)

    // Measured widths of the leading and trailing parts; the title keeps clear of the wider one
    val startWidth = remember { mutableFloatStateOf(0f) }
    val endWidth = remember { mutableFloatStateOf(0f) }
    // The result is recomputed only when either width changes. For example, widths of 144px and
    // 96px at density 3 give max 144 / 3 = 48dp on each side of the title.
    val titleInset by remember {
        derivedStateOf {
            Dp(maxOf(startWidth.floatValue, endWidth.floatValue) / context.resources.displayMetrics.density)
        }
    }

    // The background is applied before the caller's modifier and the status bar padding, so it
    // also fills behind the status bar. The bar then takes inset plus barHeight in total. The
    // inset is skipped in inspection mode.
    val baseModifier = Modifier
        .background(containerColor)
        .then(modifier)
        .let { if (inspectionMode) it else it.statusBarsPadding() }
        .fillMaxWidth()
        .height(barHeight)
        .let {
            if (showDivider) {
                // The divider is drawn after the content, so it sits on top of it, in the last
                // dividerHeight pixels of the bar.
                it.drawWithContent {
                    drawContent()
                    drawRect(
                        color = dividerColor,
                        topLeft = Offset(0f, size.height - dividerHeight),
                        size = Size(size.width, dividerHeight)
                    )
                }
            } else {
                it
            }
        }

    ConstraintLayout(modifier = baseModifier) {
        val (backRef, titleRef, trailingRef) = createRefs()

        // onSizeChanged comes before fillMaxHeight, clickable and padding, so the reported width
        // includes startSpace and endSpace, and the whole padded box is the tap target.
        Box(
            modifier = Modifier
                .constrainAs(backRef) {
                    start.linkTo(parent.start)
                    centerVerticallyTo(parent)
                }
                .onSizeChanged { startWidth.floatValue = it.width.toFloat() }
                .fillMaxHeight()
                .clickable(onClick = onBack)
                .padding(start = startSpace, end = endSpace),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painter,
                contentDescription = null,
                colorFilter = colorFilter
            )
        }

        // Without trailing content, endWidth keeps its last value, which starts at 0, so the inset
        // then follows the back box alone.
        if (trailingContent != null) {
            Row(
                modifier = Modifier
                    .constrainAs(trailingRef) {
                        end.linkTo(parent.end)
                        centerVerticallyTo(parent)
                    }
                    .onSizeChanged { endWidth.floatValue = it.width.toFloat() }
                    .fillMaxHeight(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                trailingContent(this)
            }
        }

        if (showTitle) {
            // The title is centred on the whole bar rather than between the side parts. The equal
            // padding on both sides is what keeps it clear of them.
            Box(
                modifier = Modifier
                    .constrainAs(titleRef) { centerTo(parent) }
                    .fillMaxHeight()
                    .padding(horizontal = titleInset),
                contentAlignment = alignment
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The bar height is passed in so the caller can size its title content to
                    // match the bar.
                    rowContent(barHeight)
                }
            }
        }
    }
}
