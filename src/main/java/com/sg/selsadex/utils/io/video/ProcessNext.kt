/*
 * After a 500 ms pause, takes one pending preload task and launches it in the given scope. The
 * shared lock and the isProcessing flag let only one task run at a time.
 */
package com.sg.selsadex.utils.io.video

import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 处理下一个预加载任务
 */
internal suspend fun processNext(scope: CoroutineScope) {
    delay(500)
    VideoPlaybackManager.lock.withLock {
        if (VideoPlaybackManager.isProcessing || VideoPlaybackManager.pendingTasks.isEmpty()) {
            return
        }
        VideoPlaybackManager.isProcessing = true
        val task = VideoPlaybackManager.pendingTasks.poll() ?: return
        
        // 异步执行预加载任务，在协程作用域内运行
        scope.launch {
            processNextTask(task)
        }
    }
}
