/*
 * Implements both the recorder and the provider side of debug tracking while doing nothing: every
 * callback returns Unit and ignores its arguments, so nothing is kept. It can be used in place of
 * a real recorder when debug output is not wanted.
 */
package com.welredor.android.debug

import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoOpDebugAction : DebugActionRecorder, DebugActionProvider {
    override suspend fun onEventsTracked(events: List<EventTracked>) = Unit

    override suspend fun onEventsPublished(events: List<EventPublished>) = Unit

    override suspend fun onIdentification(
        tag: String,
        alias: String,
        priority: Int?,
        expiry: Date?,
        result: Identification.InsertionResult
    ) = Unit

    override suspend fun onIdentityPublished(
        tag: String,
        alias: String,
        priority: Int?,
        serverResponse: ServerResponse
    ) = Unit

    override suspend fun onAdRequestTargeted(adRequestId: String, cohortIds: List<String>) = Unit

    override suspend fun onCohortsUpdated(cohorts: List<String>) = Unit

    /**
     * emptyFlow completes without emitting anything, so collectors receive no list at all, not
     * even an empty one.
     */
    override val debugActions: Flow<List<DebugAction>> = emptyFlow()
}
