/*
 * Completes a coroutine that waits for TextToSpeech to finish initializing. On success it attaches
 * the player's utterance listener and applies the language before resuming with true. Otherwise it
 * resumes with false.
 */
package com.app.audio_player.core.player.tts;

import android.speech.tts.TextToSpeech;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    final CancellableContinuation $cont;
    final TTSPlayer this$0;

    public TtsInitListener(TTSPlayer ttsPlayer, CancellableContinuationImpl continuation) {
        this.this$0 = ttsPlayer;
        this.$cont = continuation;
    }

    @Override
    public final void onInit(int status) {
        boolean z;
        // A status of 0 is TextToSpeech.SUCCESS, and any other status counts as failure.
        if (status == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // The engine may still be null, so the utterance listener is attached only when it
            // exists.
            TextToSpeech textToSpeech = TTSPlayer.getTtsToSpeech(this.this$0);
            if (textToSpeech != null) {
                textToSpeech.setOnUtteranceProgressListener(this.this$0.getUtteranceListener());
            }
            this.this$0.applyLanguage();
        }
        // The coroutine is resumed on both success and failure, so the awaiting caller is never
        // left suspended.
        Continuation continuation = this.$cont;
        Result.Companion companion = Result.Companion;
        continuation.resumeWith(Boolean.valueOf(z));
    }
}
