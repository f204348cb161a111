/*
 * Builds a fresh TrackingUploader on every invocation, with no caching.
 */
package com.selsadex.analyze.analyze

internal object AnalyzeUploaderInstanceInit : (() -> TrackingUploader) {

    override fun invoke(): TrackingUploader {
        return TrackingUploader()
    }

}
