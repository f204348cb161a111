/*
 * Wraps a JavaScript engine from EngineFactory behind the StateSyncEngine interface, with most
 * public calls marked @Synchronized so engine access is serialised. Callers create the engine from
 * a script, then call start or updateUser to bind a user id; after that, updateData, updateSession
 * and the event calls feed the engine. The engine reports state changes as JSON through
 * onStateChange, which parses them into queryStatesSubject. queryStatesObservable pairs those
 * states with the bound user id and emits nothing while no user is bound. The cached segment,
 * third-party and lookalike fields let updateData skip input identical to what was last pushed.
 */
package com.welredor.android.rhinoengine

import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.welredor.android.engine.EngineFactory
import com.welredor.android.engine.JsEngine
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.StateSyncEngine
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState.StateSyncQueryState
import com.welredor.android.engine.model.segmentIds
import com.welredor.android.logging.Logger
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import errorreporting.ErrorReporter
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.w_2

/**
 * The engine must be set up by create before any other call. Until then, or after close, those
 * calls throw IllegalStateException. Every OutOfMemoryError from the engine is rethrown as
 * WelredorOutOfMemoryException.
 */
internal class RhinoStateSyncEngine(
    moshi: Moshi,
    private val engineFactory: EngineFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val engineIndex: Int
) : StateSyncEngine {
    /**
     * Parses the engine's JSON state into a map from query key to StateSyncQueryState; shared by
     * onStateChange and getState.
     */
    private val stateAdapter = moshi.adapter<Map<String, StateSyncQueryState>>(
        Types.newParameterizedType(
            Map::class.java, String::class.java, StateSyncQueryState::class.java
        )
    )

    /**
     * These three fields cache the last data pushed into the engine's environment, so updateData
     * can detect unchanged input. They stay null until loadEngineState or updateData first sets
     * them.
     */
    private var currentSegments: Set<String>? = null
    private var thirdPartySegments: Map<String, List<String>>? = null
    private var lookalikeData: LookalikeData? = null
    private var jsEngine: JsEngine? = null

    /**
     * Holds None while no user is bound, including during loadEngineState, so observers and
     * user-checked calls ignore the engine while it is reset.
     */
    private val userIdSubject = BehaviorSubject.createDefault<Option<String>>(None)
    private val queryStatesSubject = BehaviorSubject.createDefault<Map<String, StateSyncQueryState>>(emptyMap())

    /**
     * switchMap drops the previous user's stream whenever the user id changes. Because
     * queryStatesSubject replays its latest map, a newly bound user first sees the current states,
     * and distinctUntilChanged suppresses repeated identical pairs.
     */
    private val queryStatesObservable =
        userIdSubject.switchMap { userIdOption ->
            when (userIdOption) {
                is Some -> queryStatesSubject.map { Pair(userIdOption.value, it) }.distinctUntilChanged()
                is None -> Observable.empty()
            }
        }

    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) {
        // Ignores data for any user other than the bound one; this also covers the window when
        // loadEngineState has set the user to None.
        if (userIdSubject.value?.orNull() != userId) return

        // All three inputs must equal the cached values to skip; a change in any one of them
        // pushes the full environment again.
        if (thirdParty == thirdPartySegments &&
            lookalike == lookalikeData &&
            segments == currentSegments
        ) {
            return
        }

        thirdPartySegments = thirdParty
        lookalikeData = lookalike
        currentSegments = segments

        logger.d(null) { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }
        val engine = checkNotNull(jsEngine) { "Engine not initialized" }

        try {
            // Unlike loadEngineState, this uses only the caller's segments and does not merge in
            // engine.segmentKeys().
            engine.updateEnvironment(
                Environment(
                    segments = buildSegmentMap(thirdParty, segments),
                    lookalike = lookalikeFeatures(lookalike)
                )
            )
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun updateExternalState(
        externalState: String,
        userId: String,
        deviceId: String,
        reset: Boolean
    ): String {
        logger.d(null) { "JAVASCRIPT: updateExternalState($externalState)" }

        val engine = checkNotNull(jsEngine) { "Engine not initialised." }
        val state = try {
            engine.updateExternalState(externalState)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        // The environment is cleared only after the external state has been applied, so the
        // returned state reflects the engine before the reset.
        if (reset) {
            try {
                engine.updateEnvironment(Environment())
            } catch (e: OutOfMemoryError) {
                throw WelredorOutOfMemoryException(e)
            }
        }

        return checkNotNull(state) { "Engine not initialised." }
    }

    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d(null) { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }

        val engine = checkNotNull(jsEngine) { "Engine not initialized" }

        // Events, query states and external state are cleared before the new user is loaded, which
        // start does not do.
        engine.addEvents(emptyList())
        engine.setQueryStates(emptyMap())
        updateExternalState("{}")

        loadEngineState(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.d(null) { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    @Synchronized
    override fun updateUserData(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        val engine = checkNotNull(jsEngine) { "Engine not initialised." }

        // Sends the session, segments and lookalike features together through engine.updateUser.
        // It neither checks the bound user nor updates the cached fields.
        val environment = Environment(
            session = sessionId,
            segments = buildSegmentMap(thirdParty, segments),
            lookalike = lookalikeFeatures(lookalike)
        )

        try {
            engine.updateUser(environment)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        // Same bound-user guard as updateData; a session change for any other user is dropped.
        if (userIdSubject.value?.orNull() != userId) return

        logger.d(null) { "JAVASCRIPT: updateSession" }
        val engine = checkNotNull(jsEngine) { "Engine not initialized" }

        try {
            engine.updateEnvironment(Environment(session = sessionId))
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun setQueryStates(internal: Map<String, StateSyncQueryState>) {
        val engine = checkNotNull(jsEngine) { "Engine not initialized" }

        try {
            // Keeps only the states whose keys the engine knows. For example, input keys {a, b}
            // with engine keys {a} keep only a.
            val segmentKeys = engine.segmentKeys()
            val trimmedQueryStates = internal.filterKeys { it in segmentKeys }

            engine.setQueryStates(trimmedQueryStates)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun calculateDelta(
        queryState: Map<String, StateSyncQueryState>,
        lastSentState: Map<String, StateSyncQueryState>
    ): String {
        logger.d(null) { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }
        // A null engine is turned into IllegalStateException inside the try, so only
        // OutOfMemoryError is wrapped.
        return try {
            (jsEngine?.calculateDelta(queryState, lastSentState)
                ?: throw IllegalStateException("Engine not initialised."))
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun addEvents(events: List<Event>) {
        val engine = checkNotNull(jsEngine) { "Engine not initialized" }
        try {
            engine.addEvents(events)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun updateMap(map: LinkedHashMap<String, Any?>) {
        val engine = checkNotNull(jsEngine) { "Engine not initialised." }
        try {
            engine.updateMap(map)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun start(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d(null) { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId)" }

        val engine = checkNotNull(jsEngine) { "Engine not initialized" }

        loadEngineState(engine, userId, sessionId, thirdParty, segments, lookalike)

        logger.d(null) { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    // Clears the current user while the engine is reset, then publishes the new user
    private fun loadEngineState(
        engine: JsEngine,
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        // Emptying the states here means the replayed value for the new user starts from an empty
        // map, unless the engine reports a state change before the user is published.
        userIdSubject.onNext(None)
        queryStatesSubject.onNext(emptyMap())

        // Merges the caller's segments with the segment keys the engine already knows, so the
        // first-party map covers both sets.
        val segmentKeys = segments + engine.segmentKeys()
        try {
            // The initial environment carries only the session; segments and lookalike data follow
            // in the updateEnvironment call below.
            engine.setInitialEnvironment(
                Environment(session = sessionId, segments = emptyMap(), lookalike = emptyMap())
            )
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        thirdPartySegments = thirdParty
        lookalikeData = lookalike
        currentSegments = segments

        // The caches hold the caller's segments, not the merged set, so a later updateData with
        // the same segments is treated as unchanged.
        try {
            engine.updateEnvironment(
                Environment(
                    segments = buildSegmentMap(thirdParty, segmentKeys),
                    lookalike = lookalikeFeatures(lookalike)
                )
            )
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }

        // The user is published only after both environment calls succeed; if one throws, the user
        // stays None.
        userIdSubject.onNext(Some(userId))
    }

    /**
     * Turns each segment list into a map of id to true and adds first-party segments under the key
     * "1p". For example, {a: [x, y]} with segments {s} gives {a: {x: true, y: true}, 1p: {s:
     * true}}. A third-party entry keyed "1p" is overwritten.
     */
    private fun buildSegmentMap(
        thirdParty: Map<String, List<String>>,
        segments: Set<String>
    ) = thirdParty.mapValues { it.value.map { id -> Pair(id, true) }.toMap() }.toMutableMap()
        .apply { this["1p"] = segments.map { Pair(it, true) }.toMap() }

    @Synchronized
    override fun processEvents(events: ArrayList<Event>) {
        logger.d(null) { "JAVASCRIPT: processEvents(${events.size})" }

        val engine = checkNotNull(jsEngine) { "Engine not initialized" }

        try {
            engine.processEvents(events)
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    @Synchronized
    override fun create(script: String) {
        // Any previous engine is closed before a new one is built.
        jsEngine?.close()

        val engine = engineFactory.create(engineIndex)
        // Callbacks are set before load, so any state changes or errors raised while the script
        // runs are delivered.
        engine.setCallbacks(::onStateChange, ::onErrors)
        try {
            // If load throws, the new engine is closed and the exception propagates; jsEngine is
            // assigned only after a successful load.
            engine.load(script)
        } catch (e: OutOfMemoryError) {
            engine.close()
            throw WelredorOutOfMemoryException(e)
        } catch (t: Throwable) {
            engine.close()
            throw t
        }

        if (engine is OptimisedRhinoEngineImplementation) {
            logger.d(null) { "Using optimised engine" }
        } else {
            logger.d(null) { "Using non-optimised engine" }
        }

        jsEngine = engine
    }

    private fun onErrors(errorMessage: String) {
        errorReporter.report(errorMessage, null)
    }

    @Synchronized
    override fun close() {
        jsEngine?.close()
        jsEngine = null
    }

    /**
     * Each emitted pair holds the user id and the result of segmentIds on that user's states.
     */
    override fun observeQuerySegments(): Observable<Pair<String, List<Int>>> =
        queryStatesObservable.map { it.first to segmentIds(it.second) }

    override fun observeQueryStates(): Observable<Pair<String, Map<String, StateSyncQueryState>>> =
        queryStatesObservable

    override fun initFunction(): w_2 = engineFactory.initFunction()

    private fun onStateChange(state: String) {
        // A JSON null becomes an empty map, so subscribers never receive null.
        queryStatesSubject.onNext(stateAdapter.fromJson(state) ?: emptyMap())
    }

    @Synchronized
    override fun getState(): Pair<Map<String, StateSyncQueryState>, String> {
        try {
            val state = jsEngine?.getState()
            // The first element of the engine's pair is parsed as the query-state JSON; the second
            // is returned unchanged.
            return checkNotNull(state) { "Engine not initialised." }.let {
                (stateAdapter.fromJson(it.first) as Map<String, StateSyncQueryState>) to it.second
            }
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Builds a map of model id to {1p: features}. For example, model m1 gives {m1: {1p:
     * m1.features}}. If two models share an id, the later one wins in toMap.
     */
    private fun lookalikeFeatures(
        lookalike: LookalikeData
    ): Map<String, Map<String, Map<String, Double>>> =
        lookalike.models.map { model -> model.id to mapOf("1p" to model.features) }.toMap()
}
