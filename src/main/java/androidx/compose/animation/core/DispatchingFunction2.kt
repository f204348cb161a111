/*
 * Turns a captured target, a captured int and a selector into a two-argument function taking a
 * Composer and an Int. Branches 0 through 6 forward the target, the captured int, the composer and
 * p2 to one call. Branches 7 to 10, 12 and the else case ignore p2. They instead pass the captured
 * int, ORed with 1, through RecomposeScopeImplKt.updateChangedFlags. Branch 11 draws a tinted
 * image inline, reading p2 as its changed flags and using the captured int as a resource id.
 */
package androidx.compose.animation.core

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.RecomposeScopeImplKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.VectorResources_androidKt
import androidx.navigation.compose.DialogHostKt
import androidx.navigation.compose.DialogNavigator
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.runtime.NavKey
import app.theme.ColorPaletteLocals
import app.theme.ThemeColors
import com.sg.selsadex.zb.audio_player.ui.widget.MiniPlayerNativeView
import com.zb.sph.zaobaochina.core.ui.widget.network.NoneNetworkDetectView
import com.zb.sph.zaobaochina.core.ui.widget.toolbar.DevBannerView
import com.zb.sph.zaobaochina.data.extra.PageTemplateType
import com.zb.sph.zaobaochina.ui.activity.HostActivity
import com.zb.sph.zaobaochina.ui.page.article.video.LoadingProgressBar
import com.zb.sph.zaobaochina.ui.widget.shimmer.NewsListShimmerLayout

/**
 * Composable-style function (composer, changed flags) that forwards to one of several captured
 * lambdas, chosen by [branch]; [changedFlags] is the captured int argument.
 */
class DispatchingFunction2(
    val target: Any?,
    val changedFlags: Int,
    val branch: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (branch) {
            // In branches 0 to 6 the captured int goes in before the composer, matching each
            // callee's parameter order. p2 is passed last.
            0 -> InfiniteTransition.a(target as InfiniteTransition, changedFlags, p1 as Composer, p2 as Int)
            1 -> LazySaveableStateHolderKt.c(
                target as (Any?, Any?, Any?) -> Any?,
                changedFlags,
                p1 as Composer,
                p2 as Int,
            )
            2 -> PagerLazyLayoutItemProvider.a(target as PagerLazyLayoutItemProvider, changedFlags, p1 as Composer, p2 as Int)
            3 -> CoreTextFieldKt.g(target as TextFieldSelectionManager, changedFlags, p1 as Composer, p2 as Int)
            4 -> TextLinkScope.m(target as TextLinkScope, changedFlags, p1 as Composer, p2 as Int)
            5 -> DialogHostKt.b(target as DialogNavigator, changedFlags, p1 as Composer, p2 as Int)
            6 -> NavEntry.a(target as NavEntry<*>, changedFlags, p1 as Composer, p2 as Int)
            7 -> {
                val view = target as MiniPlayerNativeView
                // 1 or changedFlags sets the lowest bit before updateChangedFlags runs. For
                // example, a captured 4 becomes 5, and a captured 5 stays 5.
                view.Content(p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1 or changedFlags))
                Unit
            }
            8 -> {
                // The target is passed as the first argument of a plain call, not as a receiver.
                NoneNetworkDetectView(target as NavKey, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1 or changedFlags))
                Unit
            }
            9 -> {
                val view = target as DevBannerView
                view.Content(p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1 or changedFlags))
                Unit
            }
            10 -> {
                (target as HostActivity).Content(
                    p1 as Composer,
                    RecomposeScopeImplKt.updateChangedFlags(1 or changedFlags),
                )
                Unit
            }
            11 -> {
                val padding = target as PaddingValues
                val composer = p1 as Composer
                val changed = p2 as Int
                // shouldExecute gets two things: whether the low two bits of changed differ from
                // 2, and the low bit itself. A changed value of 2 gives (false, 0), which lets the
                // composer skip. A value of 3 gives (true, 1), and 0 gives (true, 0).
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Trace start and end events are each emitted only while a trace is in
                    // progress.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(
                            955894622,
                            changed,
                            -1,
                            "com.zb.sph.zaobaochina.ui.page.article.detail.ActionIconButton.<anonymous> (ArticleDetailsPage.kt:609)",
                        )
                    }
                    // Padding is applied before fillMaxSize, so the image fills the space left
                    // inside the captured padding.
                    val modifier = Modifier.padding(padding).fillMaxSize()
                    // The tint colour is read from the palette composition local at this point, so
                    // it follows whichever palette is provided above.
                    val colors = composer.consume(ColorPaletteLocals.getLocalColorPallet()) as ThemeColors
                    // In this branch the captured int goes into vectorResource's resource id slot
                    // rather than serving as changed flags. The image has no content description
                    // and scales with ContentScale.Fit.
                    ImageKt.Image(
                        VectorResources_androidKt.vectorResource(ImageVector.Companion, changedFlags, composer, 6),
                        null,
                        modifier,
                        null,
                        ContentScale.Fit,
                        0.0f,
                        ColorFilter.tint(colors.iconColor),
                        composer,
                        24624,
                        40,
                    )
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd()
                    }
                } else {
                    // When execution is skipped, the composer jumps past this group and keeps its
                    // earlier content.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            12 -> {
                // The BoxScope target is passed as the first argument together with the adjusted
                // flags.
                LoadingProgressBar(target as BoxScope, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1 or changedFlags))
                Unit
            }
            else -> {
                // Every branch value other than 0 through 12 lands here, including negative
                // values.
                NewsListShimmerLayout(target as PageTemplateType, p1 as Composer, RecomposeScopeImplKt.updateChangedFlags(1 or changedFlags))
                Unit
            }
        }
    }

}
