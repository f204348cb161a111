/*
 * When the disposable effect that returned this object leaves composition, dispose calls
 * AudioFocus.updateAudioFocusVia on the AudioFocus INSTANCE with the stored context and false.
 */
package com.sg.selsadex.zb.audio_player.ui.page;

import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

import app.audio.AudioFocus;

public final class SystemUiRestorer implements DisposableEffectResult {

    final Context context;

    public SystemUiRestorer(Context context) {

        this.context = context;
    }

    @Override
    public final void dispose() {
        AudioFocus.updateAudioFocusVia(AudioFocus.INSTANCE, this.context, false);
    }
}
