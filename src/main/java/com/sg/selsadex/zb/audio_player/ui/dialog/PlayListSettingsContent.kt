/*
 * Composable body that sizes the playlist bottom sheet and shows it through
 * ActionSheetDialogContainer. The maximum width starts as the window width and is cut to 80% in
 * landscape or on a tablet. The sheet size is half of the larger of the screen's long side and the
 * window height. Theme dimensions and colors supply the corner radius and background. The inner
 * content is a PlayListSettingsSheetContent built from the same five constructor values, which
 * pass straight through. Remembered slots are read in a fixed order on each composition, so adding
 * or removing a remember step changes which stored value each read gets.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog

import com.zb.sph.zaobaochina.core.compose.pxToDp
import android.content.res.Configuration
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.max
import app.theme.ColorPaletteLocals
import com.sg.selsadex.zb.audio_player.R
import com.sg.selsadex.audio_player.manager.AudioPlaybackManager
import com.sg.selsadex.zb.common.compose.WindowSizeUtils
import dimens.LocalDimens
import app.ui.ActionSheetDialogContainer
import app.util.ContextUtils
import app.util.DeviceUtils

class PlayListSettingsContent(
    val listState: LazyListState,
    val selectedIndex: MutableIntState,
    val playManager: AudioPlaybackManager,
    val items: List<*>,
    val onDismiss: () -> Unit,
) : Function2<Composer, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the low two bits of changed equal 2 and the composer allows
        // skipping. The else branch calls skipToGroupEnd so the slot table stays in step.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // Trace markers are emitted only while system tracing is active; traceEventEnd at the
            // bottom closes this one.
            if (isTraceInProgress()) {
                traceEventStart(
                    -618761914,
                    changed,
                    -1,
                    "com.sg.selsadex.zb.audio_player.ui.dialog.PlayListSettingsDialog.<anonymous> (PlayListSettingsDialog.kt:137)"
                )
            }

            val windowWidth = WindowSizeUtils.getWindowWidthDp(composer, WindowSizeUtils.`$stable`)

            // The state is created once, holding the first window width, and is reused across
            // recompositions. After that it is reassigned only on the wide-screen path below.
            var rememberedMaxWidth = composer.rememberedValue()
            if (rememberedMaxWidth == Composer.Empty) {
                rememberedMaxWidth = mutableStateOf(windowWidth)
                composer.updateRememberedValue(rememberedMaxWidth)
            }
            val sheetMaxWidth = rememberedMaxWidth as MutableState<Dp>

            // Landscape screens and tablets get a narrower sheet
            val isWideScreen = if (composer.consume(LocalConfiguration).orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Each branch gets its own replace group, so the tablet lookup's slots are not
                // mixed with the landscape branch. In landscape the tablet check is never made.
                composer.startReplaceGroup(463732147)
                composer.endReplaceGroup()
                true
            } else {
                composer.startReplaceGroup(-1924701980)
                val isTablet = DeviceUtils.isTablet(composer.consume(LocalContext))
                composer.endReplaceGroup()
                isTablet
            }
            if (isWideScreen) {
                // Example: a 600dp window width gives a 480dp maximum sheet width.
                sheetMaxWidth.value = windowWidth * 0.8f
            }

            // The title height plus the bottom padding serves as the lower bound for the sheet
            // width further down.
            val height = composer.consume(LocalDimens).sheetTitleHeight + composer.consume(LocalDimens).sheetBottomPadding

            // Taking the larger of screen height and width before converting to dp yields the
            // screen's long side in either orientation.
            val curPPIHeight = pxToDp(
                kotlin.math.max(
                    ContextUtils.getScreenHeight(composer.consume(LocalContext)),
                    ContextUtils.getScreenWidth(composer.consume(LocalContext))
                ),
                composer,
                0
            )
            // Keying the movable group on the current Configuration gives the window-height read
            // its own group for each configuration.
            composer.startMovableGroup(-1924689011, composer.consume(LocalConfiguration))
            val windowHeight = WindowSizeUtils.getWindowHeightDp(composer, WindowSizeUtils.`$stable`)
            composer.endMovableGroup()

            // Example: a 900dp long side and a 700dp window height give a 450dp sheet size.
            val sheetSize = max(curPPIHeight, windowHeight) / 2f

            val title = stringResource(R.string.article_tts_play_page_current_play_content, composer, 0)
            // The width never falls below the title-plus-padding height. Example: an 80% width of
            // 40dp with a 56dp height yields 56dp.
            val sheetMaxWidthValue = sheetMaxWidth.value.coerceAtLeast(height)
            val shape = RoundedCornerShape(
                topStart = composer.consume(LocalDimens).sheetCornerRadius,
                topEnd = composer.consume(LocalDimens).sheetCornerRadius,
            )
            val rectangleShape = RectangleShape
            val sheetContainerColor = composer.consume(ColorPaletteLocals).sysBottomSheet

            // Remembering this value once keeps the same confirm function instance across
            // recompositions, so the sheet state is not handed a new one each time.
            var confirmValueChange = composer.rememberedValue()
            if (confirmValueChange == Composer.Empty) {
                confirmValueChange = androidx.work.impl.model.f(26)
                composer.updateRememberedValue(confirmValueChange)
            }
            // The first argument, true, is skipPartiallyExpanded in material3, so the sheet has no
            // half-expanded state.
            val sheetState = rememberModalBottomSheetState(
                true,
                confirmValueChange as (SheetValue) -> Boolean,
                composer,
                54,
                0
            )

            // onDismiss goes both to the container and, through the constructor, into the sheet
            // content. Both paths therefore call the same lambda.
            ActionSheetDialogContainer(
                null,
                sheetState,
                null,
                title,
                null,
                false,
                false,
                true,
                shape,
                rectangleShape,
                sheetMaxWidthValue,
                sheetSize,
                sheetContainerColor,
                null,
                null,
                PlayListSettingsDialogLambdas.dragHandle,
                onDismiss,
                rememberComposableLambda(
                    -5140814,
                    true,
                    PlayListSettingsSheetContent(listState, selectedIndex, playManager, items, onDismiss),
                    composer,
                    54
                ),
                composer,
                818085888,
                100859904,
                155733,
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Skipped compositions still have to advance past this group so that later slots line
            // up.
            composer.skipToGroupEnd()
        }
    }
}
