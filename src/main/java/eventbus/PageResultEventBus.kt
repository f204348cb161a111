package eventbus

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel

/**
 * Hands results back between pages (one app-wide instance). Each result kind has its own channel
 * under a key (a fixed name, or the result class's toString()); the first sender or receiver
 * creates it, later ones reuse it.
 */
class PageResultEventBus {
    val channelMap: MutableMap<String, Channel<Any?>> = mutableMapOf()

    /** Callers name the map channels too. */
    val channels: MutableMap<String, Channel<Any?>>
        get() = channelMap

    /** Posts [result] on the channel keyed by its class, creating the channel on first use. */
    fun send(result: Any) {
        val key = result::class.toString()
        channelMap.getOrPut(key) { Channel(Channel.BUFFERED, BufferOverflow.SUSPEND) }.trySend(result)
    }
}

/** The bus the host activity provides to its composables. */
val LocalPageResultEventBus: ProvidableCompositionLocal<PageResultEventBus> =
    staticCompositionLocalOf { error("No PageResultEventBus provided") }

/** The host activity names the same local LocalNavigationEventBus. */
val LocalNavigationEventBus: ProvidableCompositionLocal<PageResultEventBus> = LocalPageResultEventBus
