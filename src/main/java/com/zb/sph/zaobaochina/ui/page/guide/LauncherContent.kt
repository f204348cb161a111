/*
 * Places four fixed images in the caller's ConstraintLayout and, only when show is true, adds a
 * text and a spinner anchored to the logo. Tablets get large variants of the top and wave art, and
 * the palette's dark flag picks the night logo. The text hangs 24dp above the logo's top, and the
 * spinner hangs off the text's start edge, so the pair follows the logo rather than the screen
 * edges.
 */
package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.theme.ColorPaletteLocals
import app.util.DeviceUtils
import com.zb.sph.zaobaochina.R

/**
 * The splash layout of the launcher: top and wave decorations, the copyright line and the logo;
 * while [show] (the bookmark data migration runs) a spinner and the migration text sit above the
 * logo. The spinner is left out in preview.
 */
@Composable
fun ConstraintLayoutScope.LauncherContent(show: Boolean) {
    // Read from the current context, and used only to pick the large top and wave drawables.
    val isTablet = DeviceUtils.isTablet(LocalContext.current)
    val palette = ColorPaletteLocals.current
    // Refs must exist before constrainAs can use them, and these four cover the images that are
    // always shown.
    val (topRef, wavesRef, copyrightRef, logoRef) = createRefs()
    Image(
        painter = painterResource(if (isTablet) R.drawable.ic_splash_top_large else R.drawable.ic_splash_top),
        contentDescription = "顶部装饰图",
        modifier = Modifier.constrainAs(topRef) {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            // With start and end linked to the parent, fillToConstraints stretches the image to
            // the full width, and FillWidth then scales its height to match.
            width = Dimension.fillToConstraints
        },
        contentScale = ContentScale.FillWidth,
    )
    Image(
        painter = painterResource(if (isTablet) R.mipmap.ic_splash_waves_large else R.mipmap.ic_splash_waves),
        contentDescription = "底部装饰图",
        modifier = Modifier.constrainAs(wavesRef) {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        },
        contentScale = ContentScale.FillWidth,
    )
    Image(
        painter = painterResource(R.drawable.ic_splash_sph_copyright),
        contentDescription = "版权",
        modifier = Modifier.constrainAs(copyrightRef) {
            // Shares the parent bottom with the waves but sits 24dp up, and it is drawn over them
            // because it comes later.
            bottom.linkTo(parent.bottom, margin = 24.dp)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        },
    )
    Image(
        painter = painterResource(if (palette.isDark) R.drawable.ic_splash_logo_night else R.drawable.ic_splash_logo),
        contentDescription = "Logo",
        modifier = Modifier.constrainAs(logoRef) {
            // Centred on both axes, and the migration text below is positioned from this logo's
            // top.
            centerTo(parent)
        },
        contentScale = ContentScale.Fit,
    )
    if (show) {
        // Created only inside this branch, so no refs for the spinner or text exist when show is
        // false.
        val (spinnerRef, textRef) = createRefs()
        val inPreview = LocalInspectionMode.current
        // In preview only the spinner is dropped. The text's constraints do not refer to the
        // spinner, so the text lays out the same either way.
        if (!inPreview) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp).constrainAs(spinnerRef) {
                    centerVerticallyTo(textRef)
                    // Its end meets the text's start edge, which includes the text's 8dp start
                    // padding, so that padding is the visible gap between them.
                    end.linkTo(textRef.start)
                },
                color = palette.primaryColor,
                strokeWidth = 1.5.dp,
            )
        }
        Text(
            text = stringResource(R.string.app_data_migration_loading),
            modifier = Modifier.padding(start = 8.dp).constrainAs(textRef) {
                // Anchored 24dp above the logo's top, and centred between the parent edges by the
                // two links below.
                bottom.linkTo(logoRef.top, margin = 24.dp)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
            },
            fontSize = 12.sp,
            color = palette.textSecondary,
        )
    }
}
