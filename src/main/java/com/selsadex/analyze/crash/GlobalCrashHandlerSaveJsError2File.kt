/*
 * Runs the given save-error action directly in the calling coroutine.
 */
package com.selsadex.analyze.crash

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.saveJsError2File(
    saveError: () -> Unit
) {
    saveError.invoke()
}
