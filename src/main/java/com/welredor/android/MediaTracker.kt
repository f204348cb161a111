/*
 * Declares the media-tracking contract with a stop call. PageProperties is a value-style holder
 * for an optional page title, URL and referrer, and its equality, hash and text form use all three
 * fields.
 */
package com.welredor.android

import android.net.Uri
import kotlin.jvm.JvmOverloads

interface MediaTracker : EventTracker {

    /**
     * Stops the tracking.
     */
    fun stop()

    class PageProperties @JvmOverloads constructor(
        val title: String? = null,
        val url: Uri? = null,
        val referrer: Uri? = null
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PageProperties

            if (title != other.title) return false
            if (url != other.url) return false
            if (referrer != other.referrer) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (referrer?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "PageProperties(title=$title, url=$url, referrer=$referrer)"
    }

    companion object {
        const val UNKNOWN_DURATION: Long = 0L
    }

    abstract class VideoProperties
}
