/*
 * Runs one preload task, then clears isProcessing under the lock, waits 200 ms and calls
 * finishPreload, even if the task throws.
 */
package com.sg.selsadex.utils.io.video

import kotlin.concurrent.withLock
import kotlinx.coroutines.delay

suspend fun processNextTask(
    task: suspend () -> Unit
) {
    try {
        task()
    } finally {
        VideoPlaybackManager.lock.withLock {
            VideoPlaybackManager.isProcessing = false
        }
        delay(200)
        VideoPlaybackManager.finishPreload()
    }
}
