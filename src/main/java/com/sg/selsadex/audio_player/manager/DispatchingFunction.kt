package com.sg.selsadex.audio_player.manager

import androidx.compose.material3.b6_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 合并的单参数回调，按 [kind] 分发到对应的处理逻辑
 */
class DispatchingFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    /**
     * Kind 0 needs an AudioPlaybackManager target and a String value and launches a coroutine. Any
     * other kind needs a b6_2 target and a Pair. A mismatched type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val manager = target as AudioPlaybackManager
                val msg = value as String
                manager.launch(block = `AudioPlaybackManager$3$1`(msg, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            else -> return AudioPlaybackManager.handlePairEvent(target as b6_2, value as Pair<*, *>)
        }
    }
}
