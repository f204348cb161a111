/*
 * Runs a JavaScript engine that turns user events into per-query states and publishes those states
 * to observers. updateScript builds a new engine and evaluates the script in it. initialiseUser
 * then calls the script's query_ids, init, process_events and update_environment functions, in
 * that order. The previous engine is closed and replaced only after all of this succeeds. The
 * other public methods reuse the stored engine and fail if there is none. The script reports
 * states back through onStateChange into queryStatesSubject. Observers see those states paired
 * with a user id only while userIdSubject holds Some.
 */
package com.welredor.android.rhinoengine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.welredor.android.engine.EngineExecutionThrowable
import com.welredor.android.engine.EngineFactory
import com.welredor.android.engine.JsEngine
import com.welredor.android.engine.ManagedEventSyncEngine
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.engine.model.toSegmentIds
import com.welredor.android.logging.Logger
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import kotlin.math.max
import ld.ErrorReporter

internal class RhinoEventSyncEngine(
    moshi: Moshi,
    private val engineFactory: EngineFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger
) : ManagedEventSyncEngine {

    private var engine: JsEngine? = null
    private val environmentAdapter: JsonAdapter<Environment> = moshi.adapter(Environment::class.java)

    init {
        // Called for its side effect only; the result is not kept
        engineFactory.prepare()
    }

    /**
     * Every read calls createScheduler again; whether the same scheduler comes back depends on the
     * factory.
     */
    override val scheduler: Scheduler
        get() = engineFactory.createScheduler()

    private val eventsAdapter = moshi.adapter<List<Event>>(
        Types.newParameterizedType(
            List::class.java,
            Event::class.java
        )
    )

    private val queryStatesAdapter = moshi.adapter<Map<String, QueryState.EventSyncQueryState>>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            QueryState.EventSyncQueryState::class.java
        )
    )

    /**
     * These hold the last environment inputs sent to the script, and updateData compares against
     * them. They stay null until initialiseUser first runs.
     */
    private var thirdPartyData: Map<String, List<String>>? = null
    private var lookalikeData: LookalikeData? = null
    private var segments: Set<String>? = null

    /**
     * This is None before the first user and during each re-initialisation, so
     * queryStatesObservable emits nothing at those times.
     */
    private val userIdSubject = BehaviorSubject.createDefault<Option<String>>(None)

    private val queryStatesSubject =
        BehaviorSubject.createDefault<Map<String, QueryState.EventSyncQueryState>>(emptyMap())

    /**
     * switchMap drops the previous user's inner stream whenever a new id arrives, so each state
     * map is paired with the user current at emission. distinctUntilChanged suppresses repeated
     * equal pairs, for example after a callback that merges unchanged values.
     */
    private val queryStatesObservable: Observable<Pair<String, Map<String, QueryState.EventSyncQueryState>>> =
        userIdSubject.switchMap { maybeUserId ->
            when (maybeUserId) {
                is None -> Observable.empty()
                is Some -> queryStatesSubject.map { maybeUserId.t to it }.distinctUntilChanged()
            }
        }

    @Synchronized
    override fun updateScript(
        userId: String,
        sessionId: String,
        js: String,
        queryState: Map<String, QueryState.EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        logger.v { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId, cachedEvents = ${cachedEvents.size}, unprocessedEvents = ${unprocessedEvents.size}, maxCachedEvents = $maxCachedEvents)" }

        // The new engine is fully initialised before this.engine is touched, so a failing script
        // leaves the previous engine in use.
        val engine = engineFactory.create(0)
        try {
            engine.setCallbacks(::onStateChange, ::onErrors)

            try {
                // eval is called directly here rather than through evaluateAndLog, so only
                // OutOfMemoryError is wrapped and other failures propagate unchanged.
                engine.eval(js)
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }

            initialiseUser(
                engine,
                userId,
                sessionId,
                queryState,
                cachedEvents,
                unprocessedEvents,
                thirdParty,
                segments,
                lookalike,
                maxCachedEvents
            )
        } catch (t: Throwable) {
            // Only the new engine is closed. If the failure happened inside initialiseUser,
            // userIdSubject may already be None.
            engine.close()
            throw t
        }

        // The old engine is closed only after its replacement is ready.
        this.engine?.close()
        this.engine = engine

        logger.v { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    private fun onStateChange(queryStatesJson: String) {
        // The current map is read from the BehaviorSubject, the parsed JSON is merged over it, and
        // a copy is emitted. For example, {a:s1,b:s2} merged with {b:s3} gives {a:s1,b:s3}. A null
        // parse still re-emits the unchanged map.
        val updatedQueryStates = queryStatesSubject.first(emptyMap()).blockingGet().toMutableMap()
        updatedQueryStates.putAll(queryStatesAdapter.fromJson(queryStatesJson) ?: emptyMap())
        queryStatesSubject.onNext(updatedQueryStates)
    }

    private fun onErrors(errors: String) {
        errorReporter.report(errors, null)
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        cachedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        logger.v { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }

        // This requires an earlier successful updateScript; otherwise it throws
        // IllegalStateException.
        val engine = this.engine ?: error("Engine not initialized")

        // The previous states are discarded because the query states are empty, and no unprocessed
        // events are replayed.
        initialiseUser(
            engine,
            userId,
            sessionId,
            queryStates = emptyMap(),
            cachedEvents,
            unprocessedEvents = emptyList(),
            thirdParty,
            segments,
            lookalike,
            maxCachedEvents
        )
        logger.v { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String, newEvents: List<Event>) {
        val currentUserId = userIdSubject.value
        // Calls for any other user are ignored, and so are calls made while no user is set.
        if ((currentUserId as? Some)?.t != userId) return

        logger.v { "JAVASCRIPT: updateSession" }

        val engine = this.engine ?: error("Engine not initialized")

        sendEvents(engine, newEvents)

        // Only the session is set; the other fields keep Environment's defaults.
        val environment = Environment(
            session = sessionId
        )
        updateEnvironment(engine, environment)
    }

    @Synchronized
    override fun processEvents(newEvents: List<Event>) {
        logger.v { "JAVASCRIPT: processEvents(${newEvents.size})" }

        val engine = this.engine ?: error("Engine not initialized")

        sendEvents(engine, newEvents)
    }

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) {
        val currentUserId = userIdSubject.value
        if ((currentUserId as? Some)?.t != userId) return

        // No work is done when all three inputs equal the stored ones.
        if (thirdParty == thirdPartyData && lookalike == lookalikeData && segments == this.segments) return

        thirdPartyData = thirdParty
        lookalikeData = lookalike
        this.segments = segments

        logger.v { """JAVASCRIPT: updateData(userId = $userId, segments = $segments""" }

        val engine = this.engine ?: error("Engine not initialized")

        updateEnvironment(engine, buildEnvironment(thirdParty, lookalike, segments))
    }

    private fun sendEvents(engine: JsEngine, events: List<Event>) {
        try {
            val eventsJson = eventsAdapter.toJson(events)
            // An OutOfMemoryError raised inside eval arrives already wrapped by evaluateAndLog, so
            // the catch below only sees errors from building the JSON.
            evaluateAndLog(engine, "process_events($eventsJson)")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    private fun updateEnvironment(engine: JsEngine, environment: Environment) {
        try {
            val environmentJson = environmentAdapter.toJson(environment)
            evaluateAndLog(engine, "update_environment($environmentJson)")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Any throwable from eval, including Errors, is rethrown with the script text that failed
     * attached.
     */
    private fun evaluateAndLog(engine: JsEngine, js: String): Any? {
        logger.v { """JAVASCRIPT: $js""" }
        return try {
            engine.eval(js)
        } catch (throwable: Throwable) {
            throw EngineExecutionThrowable(js, throwable)
        }
    }

    @Synchronized
    override fun close() {
        // The subjects are left as they are; later calls that need the engine will throw.
        engine?.close()
        engine = null
    }

    private fun initialiseUser(
        engine: JsEngine,
        userId: String,
        sessionId: String,
        queryStates: Map<String, QueryState.EventSyncQueryState>,
        cachedEvents: List<Event>,
        unprocessedEvents: List<Event>,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        maxCachedEvents: Int
    ) {
        // Observers are hidden while the engine is reset, so they cannot see states from a
        // half-initialised user.
        userIdSubject.onNext(None)

        // query_ids() must return a list whose elements are all strings. A null, a non-list or a
        // mixed list throws IllegalArgumentException.
        val queryIds = try {
            val queryIdsJsonString = evaluateAndLog(engine, "query_ids()")
            (queryIdsJsonString as? List<*>)
                ?.takeIf { it.all { id -> id is String } }
                ?.map { it as String }
                ?.toSet()
                ?: throw IllegalArgumentException("queryIds is returning an incorrect type: $queryIdsJsonString")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        // States for queries the script no longer defines are dropped, and every query id is added
        // to the segments.
        val initialQueryStates = queryStates.filterKeys { it in queryIds }
        val authorizedSegments = segments.union(queryIds)

        // The filtered map is emitted before init, so callbacks during init merge into the
        // filtered map rather than into old states.
        queryStatesSubject.onNext(initialQueryStates)

        val environments = Environment(session = sessionId, integrations = emptyMap(), models = emptyMap())

        // This keeps the newest cached events. With maxCachedEvents 500 and 200 unprocessed
        // events, takeLast(1300) is applied. With 2000 unprocessed events, max(-500, 0) gives 0
        // and no cached events are kept.
        val cachedEventsLimited =
            cachedEvents.takeLast(max(maxCachedEvents + 1000 - unprocessedEvents.size, 0))

        try {
            val initInput =
                "init(${queryStatesAdapter.toJson(initialQueryStates)},${environmentAdapter.toJson(environments)},${eventsAdapter.toJson(cachedEventsLimited)})"
            // init receives the states, an environment with only the session, and the cached
            // events, in that order.
            evaluateAndLog(engine, initInput)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        if (unprocessedEvents.isNotEmpty()) {
            // Unprocessed events are sent after init, so they reach the script after its cached
            // history.
            sendEvents(engine, unprocessedEvents)
        }

        this.thirdPartyData = thirdParty
        this.lookalikeData = lookalike
        this.segments = authorizedSegments

        // The full environment is sent last, and only then is the user published.
        updateEnvironment(engine, buildEnvironment(thirdParty, lookalike, authorizedSegments))

        userIdSubject.onNext(Some(userId))
    }

    private fun buildEnvironment(
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ): Environment {
        // Each third-party list becomes a value-to-true map, so {"x":["a","b"]} becomes
        // {"x":{"a":true,"b":true}}.
        val integrationsData = thirdParty
            .mapValues { entry ->
                entry.value.associateWith { true }
            }
            .toMutableMap()

        // This overwrites any third-party entry that is also keyed "1p".
        integrationsData["1p"] = segments.associateWith { true }

        // If two models share an id, associate keeps the later one.
        val modelData = lookalike.models.associate {
            it.id to mapOf("1p" to it.value)
        }

        return Environment(
            integrations = integrationsData,
            models = modelData
        )
    }

    override val queryStatesObservableProperty: Observable<Pair<String, Map<String, QueryState.EventSyncQueryState>>>
        get() = queryStatesObservable

    /**
     * This is the same user-gated stream with each state map converted through toSegmentIds.
     */
    override val querySegmentsObservable: Observable<Pair<String, List<Int>>>
        get() = queryStatesObservable.map { (userId, queryStates) ->
            userId to queryStates.toSegmentIds()
        }
}
