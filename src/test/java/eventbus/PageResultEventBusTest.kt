/*
 * Checks that PageResultEventBus queues sent results in order on one channel keyed by their
 * class's toString text, with channels and channelMap the same map.
 */
package eventbus

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class PageResultEventBusTest {
    private data class ClosedResult(val position: Long)

    @Test
    fun sendPostsOnTheChannelKeyedByTheResultClass() {
        val bus = PageResultEventBus()
        bus.send(ClosedResult(42L))
        bus.send(ClosedResult(43L))

        val channel = bus.channels[ClosedResult::class.toString()]!!
        assertSame(bus.channelMap, bus.channels)
        assertEquals(1, bus.channelMap.size)
        /**
         * tryReceive works here only because both sends were already buffered.
         */
        assertEquals(ClosedResult(42L), channel.tryReceive().getOrNull())
        assertEquals(ClosedResult(43L), channel.tryReceive().getOrNull())
    }
}
