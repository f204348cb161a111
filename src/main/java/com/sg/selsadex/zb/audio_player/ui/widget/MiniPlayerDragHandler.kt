/*
 * Moves the stored drag offset by each drag delta and clamps only y into minOffset to maxOffset.
 * The clamped y is then published to both MiniPlayerState and the view model's ui state.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import player.MiniPlayerState
import uistate.updateUiState

/**
 * ドラッグイベントを処理するためのクラスです。
 * ドラッグ中の x/y 軸のオフセット移動と、y 軸が許可された範囲内に収まるようオフセットの補正をおこないます。
 *
 * @param minOffset
 *   ドラッグを許可する範囲の最小値です。
 *   これより小さくなるようなことは、オフセット補正で避けるようにしています。
 * @param maxOffset
 *   ドラッグを許可する範囲の最大値です。
 *   これより大きくなるようなことは、オフセット補正で避けるようにしています。
 * @param viewModel
 *  補正後の y 座標を反映する ViewModel です。
 * @param offsetState
 *  オフセット移動結果を格納するオブジェクトです。
 */
internal class MiniPlayerDragHandler(
    val minOffset: Float,
    val maxOffset: Float,
    val viewModel: MiniPlayerViewModel,
    val offsetState: MutableState<Offset>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        offsetState.value += dragAmount

        // With minOffset 100, a y of 90 after the drag is reset to 100, while x has no limit.
        if (offsetState.value.y <= minOffset) {
            offsetState.value = offsetState.value.copy(y = minOffset)
        }
        if (offsetState.value.y > maxOffset) {
            offsetState.value = offsetState.value.copy(y = maxOffset)
        }

        // Both stores receive the same clamped y, so they stay in step after every drag event.
        val newViewPortraitY = offsetState.value.y
        MiniPlayerState.setMiniPlayerViewLocationY(newViewPortraitY)
        viewModel.updateUiState {
            it.copy(viewPortraitY = newViewPortraitY)
        }
    }
}
