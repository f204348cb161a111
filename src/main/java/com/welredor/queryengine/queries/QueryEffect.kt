package com.welredor.queryengine.queries

import kotlin.jvm.JvmStatic
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function3

/**
 * Environment handed to query evaluation: segment data, view and session IDs, a segment activation
 * callback and a clock.
 */
public interface QueryEffect {
    /**
     * A map of segments
     */
    public var segments: Map<String, Map<String, Boolean>>

    /**
     * A map of array segments
     */
    public var segmentsArray: Map<String, List<String>>

    /**
     * A map of lookalike models
     */
    public var lookalikeModels: Map<String, Map<String, Map<String, Double>>>

    /**
     * The current view ID, or null if there is none
     */
    public var currentView: String?

    /**
     * The current session ID, or null if there is none
     */
    public var currentSession: String?

    /**
     * Be able to set a segment activation
     */
    public var setSegmentActivation: Function3<String, String, String, Unit>

    /**
     * The current timestamp
     */
    public fun currentTime(): Long

    public companion object {
        /**
         * Factory for creating `QueryEffect`
         */

        @JvmStatic
        public fun createDefault(currentTimeFunction: Function0<Long>): QueryEffect =
            object : QueryEffect {
                override var segments: Map<String, Map<String, Boolean>> = emptyMap()
                override var segmentsArray: Map<String, List<String>> = emptyMap()
                override var lookalikeModels: Map<String, Map<String, Map<String, Double>>> =
                    emptyMap()
                override var currentView: String? = null
                override var currentSession: String? = null
                override var setSegmentActivation =
                    { _: String, _: String, _: String ->
                    }

                // The supplied function is called on every read, so successive reads may differ.
                override fun currentTime(): Long = currentTimeFunction().toLong()
            }
    }
}
