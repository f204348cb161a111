package com.sg.selsadex.audio_player.manager

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 合并的单参数回调，按 [kind] 分发到对应的处理逻辑
 */
class DispatchingFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (String) -> Unit {

    /**
     * Kind 0 is a player's message listener: it needs an AudioPlaybackManager target and shows the
     * message as a short toast on the main thread. A target of another type throws
     * ClassCastException; other kinds do nothing.
     */
    override fun invoke(value: String) {
        when (kind) {
            0 -> {
                val manager = target as AudioPlaybackManager
                manager.launch(Dispatchers.Main) {
                    Toast.makeText(manager.context, value, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
