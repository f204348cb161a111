package com.zb.sph.zaobaochina.ui.page.guide

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.sg.selsadex.zb.theme.R.dimen
import com.sg.selsadex.zb.theme.font.TypographyType
import com.cyletor.theme.ui.base.ZbText
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.drawablePainter
import app.compose.preview.ThemeConfig
import app.util.DeviceUtils
import dimens.LocalDimens
import app.theme.ColorPaletteLocals
import app.theme.DarkThemeLocals

@Composable
fun PageContentConstraintContent(
    contentTracker: MutableState<Unit>,
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    showMigrationLoading: Boolean,
) {

    contentTracker.value = Unit
    // Read before reset() so it can be compared with the hash produced by this composition's refs,
    // chain and constraints at the end.
    val helpersHashCode = scope.helpersHashCode
    // Clears the refs and helpers from the last composition; without it, every recomposition would
    // add to the old set.
    scope.reset()

    val context = LocalContext.current
    val localsInspectionMode = LocalInspectionMode.current
    // Evaluated on every composition; the remember calls below key on it, so constraint objects
    // are rebuilt only when this result changes.
    val localsDeviceisTablet = DeviceUtils.isTablet(context)
    val localsDimens = LocalDimens.current

    val (
        refPageTop,
        refAppLogo,
        refPageBottom,
        refPageCopyright,
    ) = scope.createRefs()

    // 顶部
    Image(
        modifier = with(scope) {
            // Keyed on the tablet flag so the cached constraint object is replaced when the top
            // image switches between its large and normal drawables.
            Modifier.constrainAs(
                refPageTop,
                remember(localsDeviceisTablet) { ImageTopConstraint(localsDeviceisTablet) },
            )
        },
        painter = drawablePainter(
            if (localsDeviceisTablet)
                R.drawable.ic_splash_top_large
            else
                R.drawable.ic_splash_top
        ),
        contentDescription = "顶部装饰图",
    )

    // 底部
    Image(
        modifier = with(scope) {
            Modifier.constrainAs(
                refPageBottom,
                remember(localsDeviceisTablet) { ImageBottomConstraint(localsDeviceisTablet) },
            )
        },
        painter = drawablePainter(
            if (localsDeviceisTablet)
                R.mipmap.ic_splash_waves_large
            else
                R.mipmap.ic_splash_waves
        ),
        contentDescription = "底部装饰图",
    )

    // 版权
    Image(
        modifier = with(scope) {
            Modifier.constrainAs(
                refPageCopyright,
                remember(refPageBottom, localsDeviceisTablet) {
                    // Keyed on both the bottom ref and the tablet flag, so a new ref or device
                    // class yields a fresh constraint instead of one tied to stale inputs.
                    BottomViewConstraint(relatedRef = refPageBottom, isTablet = localsDeviceisTablet)
                },
            )
        },
        painter = drawablePainter(R.drawable.ic_splash_sph_copyright),
        contentDescription = "版权",
    )

    // app logo
    Image(
        modifier = with(scope) {
            // No key, so this constraint object is kept for as long as this call stays in the
            // composition.
            Modifier.constrainAs(refAppLogo, remember { CenteredConstraint })
        },
        painter = run {
            // Reading this CompositionLocal means a theme switch recomposes here and swaps the
            // logo drawable.
            val resId = if (DarkThemeLocals.localUiUseDarkTheme.current) {
                R.drawable.ic_splash_logo_night
            } else {
                R.drawable.ic_splash_logo
            }
            drawablePainter(resId)
        },
        contentDescription = "Logo",
        contentScale = ContentScale.FillWidth,
    )

    // The extra refs and the chain exist only while this flag is true, so toggling it can change
    // scope.helpersHashCode and reach the check at the end.
    if (showMigrationLoading) {
        val (
            refLoading,
            refLoadingTxt,
        ) = scope.createRefs()
        // Packed style keeps the spinner and the label next to each other and positions them as
        // one group.
        val chain = scope.createHorizontalChain(
            refLoading,
            refLoadingTxt,
            chainStyle = ChainStyle.Packed,
        )
        scope.constrain(chain, remember { HorizontalChainConstraint })
        CircularProgressIndicator(
            modifier = with(scope) {
                Modifier.constrainAs(refLoading) {
                    start.linkTo(parent.start)
                    end.linkTo(refLoadingTxt.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(refLoadingTxt.bottom)
                    // Fixed width; the "H,1:1" ratio below derives height from it, so a 20dp width
                    // gives a 20dp height.
                    width = Dimension.value(localsDimens.migrationLoadingIndicatorSize)
                    height = Dimension.ratio("H,1:1")
                    // Relinks top and bottom to the parent with a 0.65 bias, which replaces the
                    // earlier vertical links. For example, with a 1000px parent and a 20px
                    // spinner, the top lands at 0.65 × 980 = 637px.
                    centerVerticallyTo(parent, 0.65f)
                }
            },
            strokeWidth = localsDimens.progressStrokeWidth,
            color = ColorPaletteLocals.localColorPalette.current.primaryColor,
            strokeCap = StrokeCap.Round,
        )
        ZbText(
            modifier = with(scope) {
                // Padding comes before constrainAs, so this start padding forms the gap between
                // the spinner and the text.
                Modifier.padding(start = localsDimens.migrationLoadingPaddingTop).constrainAs(refLoadingTxt) {
                    // 预览模式下不依赖加载指示器定位
                    if (!localsInspectionMode) {
                        start.linkTo(refLoading.end)
                    } else {
                        start.linkTo(parent.start)
                    }
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    // Lets the text take its natural width but shrink to fit between its start and
                    // end links.
                    width = Dimension.preferredWrapContent
                    height = Dimension.wrapContent
                    centerVerticallyTo(parent, 0.65f)
                }
            },
            typographyType = TypographyType.Label4,
            text = stringResource(R.string.app_data_migration_loading),
            color = ColorPaletteLocals.localColorPalette.current.labelColor,
            fontSize = if (ThemeConfig.isUseOriginalDimens()) 11.sp
            else localsDimens.toSp(localsDimens.resources.getDimension(dimen.sp_11)),
        )
    }
    if (scope.helpersHashCode != helpersHashCode) {
        // SideEffect runs only after this composition is applied, and only when the helpers
        // changed, so the callback never sees a discarded composition.
        SideEffect(onHelpersChanged)
    }
}
