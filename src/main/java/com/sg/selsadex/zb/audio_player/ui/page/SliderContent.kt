/*
 * Draws a slider track on a Canvas inside the caller's Box, given a Material 3 SliderState. invoke
 * builds a SliderTrackDrawer from the state, the sliderValue fraction, a height and three palette
 * colors, and hands it to the Canvas as its draw lambda. The Canvas's placed width is written back
 * into the shared sliderWidth state.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.SliderState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onPlaced
import com.sg.selsadex.zb.audio_player.AudioPlayerBridge
import dimens.Dimens
import app.theme.ColorPaletteLocals

class SliderContent(
    val playerState: Dimens,
    val boxScope: BoxScope,
    val sliderValue: Float,
    val sliderWidth: MutableFloatState,
) {

    @Composable
    operator fun invoke(
        sliderState: SliderState,
    ) {
        val height = playerState.C()

        val primaryColor = ColorPaletteLocals.current.B()

        val mainColor = ColorPaletteLocals.current.x()

        // The third color is transparent unless AudioPlayerBridge enables the buffer progress
        // background.
        val thirdColor = if (!AudioPlayerBridge.isBufferProgressBgColorVisible()){
            Color.Transparent
        }else{
            ColorPaletteLocals.current.z()
        }

        val fraction = sliderValue

        // align needs BoxScope, so this must run inside the Box whose scope was passed in;
        // onPlaced stores the width in pixels on each placement.
        val drawerModifier = with(boxScope) {
            Modifier
                .fillMaxWidth()
                .size(
                    size = playerState.O(),
                )
                .align(Alignment.Center)
        }.onPlaced { coordinates ->
            sliderWidth.floatValue = coordinates.size.width.toFloat()
        }

        // The drawer is rebuilt only when one of these six keys changes; other recompositions
        // reuse it.
        val drawer = remember(
            /* ...keys = */
            fraction,
            sliderState,
            primaryColor,
            height,
            thirdColor,
            mainColor,
        ) {
            SliderTrackDrawer(
                sliderState,
                fraction,
                primaryColor,
                height,
                thirdColor,
                mainColor,
            )
        }
        Canvas(
            modifier = drawerModifier,
            onDraw = drawer,
        )

    }

}
