package com.zb.sph.zaobaochina.utils.io.video

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs video preload tasks one at a time off the main thread; an urgent task goes before the
 * waiting ones.
 */
object VideoPreloadQueue {
    private val tasks = ArrayDeque<() -> Unit>()
    private val order = ArrayDeque<() -> Unit>()
    private val mutex = Mutex()
    private val scope = CoroutineScope(Dispatchers.IO)

    fun enqueue(task: () -> Unit, isUrgent: Boolean) {
        synchronized(tasks) {
            // At most 7 tasks wait: when full, the oldest waiting one is dropped first.
            if (tasks.size >= 7) tasks.remove(order.removeFirst())
            if (isUrgent) tasks.addFirst(task) else tasks.addLast(task)
            order.addLast(task)
        }
        scope.launch {
            mutex.withLock {
                val next = synchronized(tasks) { tasks.removeFirstOrNull()?.also { order.remove(it) } } ?: return@withLock
                runCatching(next)
            }
        }
    }
}
