/*
 * Defines the ad-tracking contract and the ad metadata it carries. AdProperties can be made
 * directly or through its Builder. Both paths reject a negative duration, and build hands the
 * builder's fields to the constructor, so the check runs again there. Equality, hashing and
 * toString use all five properties. Once completion is called a tracker is finished, and another
 * ad needs a new tracker.
 */
package com.welredor.android

import androidx.annotation.Keep
import kotlin.jvm.JvmOverloads

interface AdTracker : EventTracker {

    /**
     * Indicates the Ad has completed
     * After calling completion on this tracker, it cannot be reused, and a new one must be created.
     */
    fun completion()

    class AdProperties @JvmOverloads constructor(
        val title: String? = null,
        durationInSeconds: Int? = null,
        val isMuted: Boolean? = null,
        val campaignId: String? = null,
        val creativeId: String? = null
    ) {

        val durationInSeconds: Int?

        init {
            // A null duration counts as 0 for the check and is stored as null; -1 throws
            // IllegalArgumentException, while 0 is accepted.
            if ((durationInSeconds ?: 0) < 0) throw IllegalArgumentException("Duration should not be negative")
            this.durationInSeconds = durationInSeconds
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as AdProperties

            if (title != other.title) return false
            if (durationInSeconds != other.durationInSeconds) return false
            if (isMuted != other.isMuted) return false
            if (campaignId != other.campaignId) return false
            if (creativeId != other.creativeId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            // The duration adds its own int value, and null adds 0, so a null and a zero duration
            // add the same amount to the hash.
            result = 31 * result + (durationInSeconds ?: 0)
            result = 31 * result + (isMuted?.hashCode() ?: 0)
            result = 31 * result + (campaignId?.hashCode() ?: 0)
            result = 31 * result + (creativeId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "AdProperties(title=$title, durationInSeconds=$durationInSeconds, isMuted=$isMuted, campaignId=$campaignId, creativeId=$creativeId)"

        // @Keep stops code shrinking from removing or renaming the builder.
        @Keep
        class Builder {
            private var title: String? = null
            private var campaignId: String? = null
            private var creativeId: String? = null
            private var isMuted: Boolean? = null
            private var durationInSeconds: Int? = null
                set(value) {
                    if ((value ?: 0) < 0) throw IllegalArgumentException("Duration should not be negative")
                    field = value
                }

            fun setTitle(title: String?) = apply { this.title = title }

            fun setCampaignId(campaignId: String?) = apply { this.campaignId = campaignId }

            fun setCreativeId(creativeId: String?) = apply { this.creativeId = creativeId }

            fun setIsMuted(isMuted: Boolean?) = apply { this.isMuted = isMuted }

            fun setDurationInSeconds(durationInSeconds: Int?) = apply { this.durationInSeconds = durationInSeconds }

            fun build(): AdProperties = AdProperties(
                title = title,
                durationInSeconds = durationInSeconds,
                isMuted = isMuted,
                campaignId = campaignId,
                creativeId = creativeId
            )
        }
    }

    companion object {
        /**
         * Passing 0 as a duration to AdTrackerImpl makes its percentage updates return early.
         */
        const val UNKNOWN_DURATION: Long = 0L
    }
}
