/*
 * Takes each value emitted into it as an AudioPlaybackUiState and copies its current index into
 * the int state. It returns at once without suspending, and a value of any other type fails the
 * cast.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.compose.runtime.MutableIntState;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import playback.state.AudioPlaybackUiState;

public final class PlayPositionCollector implements kotlinx.coroutines.flow.h {
    final MutableIntState currentPlayPosition;

    public PlayPositionCollector(MutableIntState mutableIntState) {
        this.currentPlayPosition = mutableIntState;
    }

    @Override // kotlinx.coroutines.flow.h
    public final Object emit(Object value, Continuation continuation) {
        this.currentPlayPosition.setIntValue(((AudioPlaybackUiState) value).getCurrentIndex());
        return Unit.INSTANCE;
    }
}
