/*
 * Handles the upload result by deleting every file in the crash directory when the upload
 * succeeds.
 */
package com.selsadex.analyze.crash

import i7.ApiResult
import i7.SuccessResult
import java.io.File

internal class GlobalCrashLogHandlerUploadResultCallback(
    private val handler: GlobalCrashLogHandler,
    private val rootDir: File
) : (ApiResult) -> Unit {

    override fun invoke(result: ApiResult) {
        if (result is SuccessResult) {
            // Uploaded: remove the local crash log files
            rootDir.listFiles()?.forEach { it.delete() }
        }
        // Completion and disposal run for failed results as well, not only for successful ones.
        result.complete()
        result.dispose()
    }
}
