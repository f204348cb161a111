package com.sg.selsadex.ui.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import device.DeviceUtils
import com.sg.selsadex.R
import com.sg.selsadex.ui.theme.LocalAppDimens
import com.sg.selsadex.utils.view.drawablePainter

@Composable
fun PageContentConstraints(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    useDarkTheme: Boolean,
    showMigrationLoading: Boolean,
) {
    contentTracker.value = Unit
    // Read before the reset so the end of the function can tell whether this pass built different
    // helpers than the previous one.
    val helpersHashCodeStart = scope.helpersHashCode
    // Restarts the scope so the refs created below begin again from scratch on every composition
    // instead of adding to the previous pass.
    scope.reset()
    val context = LocalContext.current
    val isInPreviewMode = LocalInspectionMode.current
    val isTablet = DeviceUtils.isTablet(context)

    val dimens = LocalAppDimens.current
    val (topRef, logoRef, bottomDecorRef, copyrightRef) = scope.createRefs()
    Image(
        painter = drawablePainter(resId = if (isTablet) R.drawable.ic_splash_top_large else R.drawable.ic_splash_top),
        contentDescription = "\u9876\u90e8\u88c5\u9970\u56fe",
        modifier = with(scope) { Modifier.constrainAs(topRef, TopDecorConstraint(isTablet)) },
    )
    Image(
        painter = drawablePainter(resId = if (isTablet) R.mipmap.ic_splash_waves_large else R.mipmap.ic_splash_waves),
        contentDescription = "\u5e95\u90e8\u88c5\u9970\u56fe",
        modifier = with(scope) { Modifier.constrainAs(bottomDecorRef, BottomDecorConstraint(isTablet)) },
    )
    Image(
        painter = drawablePainter(resId = R.drawable.ic_splash_sph_copyright),
        contentDescription = "\u7248\u6743",
        modifier = with(scope) { Modifier.constrainAs(copyrightRef, CopyrightConstraint(bottomDecorRef, isTablet)) },
    )
    Image(
        painter = drawablePainter(resId = if (useDarkTheme) R.drawable.ic_splash_logo_night else R.drawable.ic_splash_logo),
        contentDescription = "Logo",
        modifier = with(scope) { Modifier.constrainAs(logoRef, LogoConstraint) },
        contentScale = ContentScale.FillWidth,
    )
    if (showMigrationLoading) {
        val (progressRef, migrationMessageRef) = scope.createRefs()
        // Packed style keeps the indicator and the text together as one group, and ChainConstraint
        // positions that group.
        val chainRef = scope.createHorizontalChain(
            progressRef,
            migrationMessageRef,
            chainStyle = ChainStyle.Packed,
        )
        scope.constrain(chainRef, ChainConstraint)
        // In preview the indicator is skipped while progressRef stays in the chain, and
        // MigrationTextConstraint is also given isInPreviewMode.
        if (!isInPreviewMode) {
            CircularProgressIndicator(
                modifier = with(scope) { Modifier.constrainAs(progressRef, ProgressConstraint(migrationMessageRef, dimens)) },
                color = colorResource(id = if (useDarkTheme) R.color.theme_color_night else R.color.theme_color),
                strokeWidth = dimens.indicatorStrokeWidth(),
                strokeCap = StrokeCap.Round,
            )
        }
        Text(
            text = stringResource(R.string.app_data_migration_loading),
            modifier = with(scope) {
                Modifier
                    .padding(start = dimens.startPadding())
                    .constrainAs(migrationMessageRef, MigrationTextConstraint(progressRef, isInPreviewMode))
            },
            color = colorResource(id = if (useDarkTheme) R.color.text_color_secondary_night else R.color.text_color_secondary),
            fontSize = dimens.migrationTextSize(),
        )
    }
    // Helpers (chains) changed during this composition, so the constraint set must be refreshed
    if (scope.helpersHashCode != helpersHashCodeStart) {
        // SideEffect defers the callback until the composition is applied, so no state changes
        // mid-composition. Example: switching showMigrationLoading from true to false drops the
        // chain, the hash no longer matches, and the callback fires once after commit.
        SideEffect {
            onHelpersChanged()
        }
    }
}
