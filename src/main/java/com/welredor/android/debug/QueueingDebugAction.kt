/*
 * Keeps a newest-first history of debug actions and, after each new action, publishes a snapshot
 * of the whole history to whoever collects debugActions. Every recorder method follows the same
 * order: it adds to the deque front and copies the deque while holding the deque's lock, then
 * sends the copy after the lock is released. Because of this, concurrent callers never interleave
 * one caller's add with another caller's copy. Snapshots reach collectors through a channel that
 * drops the oldest unread snapshot instead of suspending the sender.
 */
package com.welredor.android.debug

import java.util.Date
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class QueueingDebugAction(
    buffered: Boolean,
    private val currentTimeFunc: () -> Long,
) : DebugActionRecorder, DebugActionProvider {

    /**
     * Guarded by synchronizing on the deque itself; 500 is only its starting capacity.
     */
    private val actions = ArrayDeque<DebugAction>(500)
    /**
     * With buffered true, up to 500 unread snapshots are kept; otherwise the default rendezvous
     * capacity with DROP_OLDEST keeps only the latest one, so send does not suspend in either
     * case.
     */
    private val debugActionsChannel: Channel<List<DebugAction>> =
        if (buffered) Channel(500, BufferOverflow.DROP_OLDEST) else Channel(onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Built with receiveAsFlow, so each snapshot is delivered to only one collector.
     */
    override val debugActions: Flow<List<DebugAction>> = debugActionsChannel.receiveAsFlow()

    override suspend fun onCohortsUpdated(cohorts: List<String>) {
        val actionsCopy = synchronized(actions) {
            actions.addFirst(CohortUpdate(cohorts, Date(currentTimeFunc())))
            actions.toList()
        }
        debugActionsChannel.send(actionsCopy)
    }

    override suspend fun onIdentification(
        identity: String,
        alias: String,
        privateExternalIds: Int?,
        expiry: Date,
        insertionResult: Identification.InsertionResult
    ) {
        val actionsCopy = synchronized(actions) {
            actions.addFirst(Identification(
                    tag = identity,
                    alias = alias,
                    expiry = expiry,
                    priority = privateExternalIds,
                    time = Date(currentTimeFunc()),
                    insertionResult = insertionResult
            ))
            actions.toList()
        }
        debugActionsChannel.send(actionsCopy)
    }

    override suspend fun onIdentityPublished(
        identity: String,
        alias: String,
        privateExternalIds: Int?,
        response: ServerResponse
    ) {
        val actionsCopy = synchronized(actions) {
            actions.addFirst(IdentityPublished(
                    tag = identity,
                    alias = alias,
                    priority = privateExternalIds,
                    time = Date(currentTimeFunc()),
                    serverResponse = response
            ))
            actions.toList()
        }
        debugActionsChannel.send(actionsCopy)
    }

    override suspend fun onEventsTracked(events: List<EventTracked>) {
        // One snapshot is sent per event: three events give three sends, each list one longer than
        // the last, and an empty list sends nothing.
        events.forEach { action ->
            val actionsCopy = synchronized(actions) {
                actions.addFirst(action)
                actions.toList()
            }
            debugActionsChannel.send(actionsCopy)
        }
    }

    override suspend fun onEventsPublished(events: List<EventPublished>) {
        events.forEach { action ->
            val actionsCopy = synchronized(actions) {
                actions.addFirst(action)
                actions.toList()
            }
            debugActionsChannel.send(actionsCopy)
        }
    }

    override suspend fun onAdRequestTargeted(adUnit: String, segments: List<String>) {
        val actionsCopy = synchronized(actions) {
            actions.addFirst(AdRequest(adUnit, segments, Date(currentTimeFunc())))
            actions.toList()
        }
        debugActionsChannel.send(actionsCopy)
    }

    companion object {
        private val TAG = QueueingDebugAction::class.java.simpleName
    }
}
