/*
 * Holds an upload lambda and runs it on the calling thread when execute is called.
 */
package com.selsadex.tracking.crash

internal class CrashLogUploadTask(private val execUpload: () -> Unit) {
    fun execute() {
        execUpload()
    }
}
