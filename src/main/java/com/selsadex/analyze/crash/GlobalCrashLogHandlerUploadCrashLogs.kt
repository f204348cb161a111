/*
 * Runs the given upload action directly in the calling coroutine.
 */
package com.selsadex.analyze.crash

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.uploadCrashLogsTask(
    execUpload: () -> Unit
) {
    execUpload.invoke()
}
