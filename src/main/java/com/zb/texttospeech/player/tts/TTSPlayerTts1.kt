/*
 * A zero-argument function reference bound to a receiver; invoking it casts that receiver to
 * TtsEngine and passes it to TtsEngine.onInvoke.
 */
package com.zb.texttospeech.player.tts

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TTSPlayerTts1(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Unit> {
    override fun invoke() {
        TtsEngine.onInvoke(this.receiver as TtsEngine)
    }
}
