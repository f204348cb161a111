/*
 * Runs a query engine for one user at a time behind StateSyncEngine, feeding a QueryManager and
 * storing the UserState it returns after each operation. create builds the manager from a JSON
 * project definition. start or updateUser then builds the user state, replays cached events
 * through init and pushes segment and lookalike data as a PartialEnvironment. Later calls pass the
 * stored UserState to the manager, keep the returned one and emit its internal state map through
 * queryStateSubject, which queryStatesObservable pairs with the current user id. All overrides
 * that change state are @Synchronized, so these fields change under one lock.
 */
package com.welredor.android.rhinoengine

import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.EngineTracker
import com.welredor.android.engine.WelredorOutOfMemoryException
import com.welredor.android.engine.StateSyncEngine
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.cohorts
import com.welredor.android.errorreporting.ErrorReporter
import com.welredor.android.logging.Logger
import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.queries.PartialEnvironment
import com.welredor.queryengine.queries.ProjectDefinition
import com.welredor.queryengine.queries.QueryEffect
import com.welredor.queryengine.queries.QueryManager
import com.welredor.queryengine.queries.QueryStates
import com.welredor.queryengine.queries.UserState
import com.welredor.queryengine.state.CRDTState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import kotlinx.serialization.json.Json
import option.None
import option.Option
import option.Some

internal class NativeStateSyncEngine(
    moshi: Moshi,
    private val engineScheduler: Scheduler,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    tracker: EngineTracker?
) : StateSyncEngine {

    // Never assigned; the constructor's tracker is not kept
    private var engineTracker: EngineTracker? = null

    /**
     * Null until create runs, and set back to null by close; doOperation, start and updateUser
     * throw while it is null.
     */
    private var queryManager: QueryManager<Any>? = null
    /**
     * Built by start, then replaced by the userState of every result in handleQueryResult;
     * doOperation throws while it is null.
     */
    private var userState: UserState? = null
    /**
     * Replayed through init by startEngine; updateUser empties it first.
     */
    private var eventsCache: List<Event> = emptyList()
    /**
     * Base state for UserState.create in start, which throws if updateInternalState has not set
     * it.
     */
    private var internalState: QueryStates? = null

    /**
     * Last environment inputs pushed; updateData compares new input against these to skip
     * unchanged pushes.
     */
    private var lastTpd: Map<String, List<String>>? = null
    private var lastLookalike: LookalikeData? = null
    private var lastSegments: Set<String>? = null

    /**
     * Gives each model id a single "1p" entry holding its weights, e.g. model "m" with weights
     * {a=0.5} becomes {"m": {"1p": {a=0.5}}}; toMap keeps the last model for a repeated id.
     */
    private fun asJsonMap(data: LookalikeData): Map<String, Map<String, Map<String, Double>>> =
        data.models.map { model ->
            model.id to mapOf("1p" to model.weights)
        }.toMap()

    private val eventListAdapter =
        moshi.adapter<List<Event>>(
            Types.newParameterizedType(
                List::class.java,
                Event::class.java
            )
        )

    private val mappedQueriesAdapter =
        moshi.adapter<Map<String, Map<String, Any>>>(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            )
        )

    private val anyAdapter =
        moshi.adapter(Any::class.java)

    private val environmentAdapter =
        moshi.adapter(Environment::class.java)

    /**
     * Set to None while startEngine runs and to Some(userId) only after init and the environment
     * push, so observers see states only for a fully started user.
     */
    private val userIdSubject = BehaviorSubject.createDefault<Option<String>>(None)
    internal val queryStateSubject: BehaviorSubject<QueryStates> =
        BehaviorSubject.createDefault<QueryStates>(QueryStates.create(emptyMap()))
    /**
     * switchMap drops the previous user's stream when the id changes, and None yields an empty
     * stream; since queryStateSubject replays its latest value, switching to Some emits the
     * current state at once, and distinctUntilChanged drops equal repeated pairs.
     */
    override val queryStatesObservable: Observable<Pair<String, QueryStates>> =
        userIdSubject.switchMap { maybeUserId ->
            when (maybeUserId) {
                is Some -> {
                    val userId = maybeUserId.value
                    queryStateSubject
                        .map { userId to it }
                        .distinctUntilChanged()
                }
                None -> Observable.empty()
            }
        }

    /**
     * Both checks run before the function, so a missing manager or user state throws
     * IllegalStateException and nothing is called or emitted.
     */
    private fun doOperation(
        operation: String,
        function: (QueryManager<Any>, UserState) -> QueryManager.Result
    ) {
        val qm = checkNotNull(queryManager) { "Query manager is null" }
        val us = checkNotNull(userState) { "User state is null" }

        val result = function(qm, us)

        logger.d { "Operation: $operation" }
        logger.d { "result: $result" }

        handleQueryResult(operation, result)
    }

    /**
     * The new user state is kept even when errors are present; all errors go into one
     * newline-joined report, and the state map is emitted either way.
     */
    private fun handleQueryResult(operation: String, result: QueryManager.Result) {
        userState = result.userState

        result.errors.forEach { error ->
            logger.e { "Got error ($operation): $error" }
        }

        if (result.errors.isNotEmpty()) {
            errorReporter.report(result.errors.joinToString("\n"))
        }

        queryStateSubject.onNext(result.userState.internalStateMap)
    }

    /**
     * True only when the current value is Some equal to userId; during startEngine the value is
     * None, so updateData and updateSession are ignored then.
     */
    private fun isUserId(userId: String): Boolean =
        (userIdSubject.value as? Some<String>)?.value == userId

    private fun mapDataToEnvironment(
        thirdPartyData: Map<String, List<String>>,
        lookalikeData: LookalikeData,
        segments: Set<String>
    ) =
        PartialEnvironment(
            segments = mapToSegmentsMap(thirdPartyData, segments),
            models = asJsonMap(lookalikeData)
        )

    /**
     * Each third-party key maps its values to true, and the first-party set goes under "1p",
     * replacing any third-party key of that name, e.g. {"x": ["a","b"]} with {"s"} gives {"x":
     * {a=true, b=true}, "1p": {s=true}}.
     */
    private fun mapToSegmentsMap(
        thirdParty: Map<String, List<String>>,
        firstParty: Set<String>
    ): Map<String, Map<String, Boolean>> {
        val seg = thirdParty.mapValues {
            it.value.associateWith { true }
        }.toMutableMap()

        seg["1p"] = firstParty.associateWith { true }
        return seg
    }

    /**
     * Lets QueryManager read untyped values such as maps, lists, numbers, booleans and strings;
     * each accessor returns null when the value has another type.
     */
    private val propertyType = object : PropertyType<Any> {

        override fun arrayIndex(p: Any, i: Int): Any? =
            (p as? List<*>)?.getOrNull(i)

        override fun arrayLength(p: Any): Int? =
            (p as? List<*>)?.count()

        // A number counts as true when non-zero, so 0 gives false and 2 gives true; asNumber maps
        // booleans back to 1.0 and 0.0.
        override fun asBoolean(p: Any): Boolean? =
            when (p) {
                is Boolean -> p
                is Number -> p.toDouble() != 0.0
                else -> null
            }

        override fun asNumber(p: Any): Double? =
            when (p) {
                is Number -> p.toDouble()
                is Boolean -> if (p) 1.0 else 0.0
                else -> null
            }

        override fun asPropertyObject(p: Any): PropertyObject<Any>? = (p as? Map<*, *>)?.let { map ->
            object : PropertyObject<Any> {
                // Walks the path through nested maps, e.g. ["a","b"] over {a={b=1}} gives 1 but
                // over {a=5} gives null; an empty path returns the map itself.
                override fun getProperty(path: List<String>): Any? =
                    path.fold<String, Any?>(map) { acc, s ->
                        when (acc) {
                            is Map<*, *> -> acc[s]
                            else -> null
                        }
                    }

                override fun getProperty_(path: List<String>): Any =
                    TODO("Should not be implemented")
            }
        }

        override fun asString(p: Any): String? = p as? String

        // Numbers become epoch milliseconds by toLong truncation; strings go through DateAdapter,
        // and a null parse gives null.
        override fun asTime(p: Any): Long? = when (p) {
            is Number -> p.toLong()
            is String -> DateAdapter.fromDateString(p)?.time
            else -> null
        }

        // Same walk as the property object's getProperty, but a top-level value that is not a map
        // gives null at once.
        override fun getProperty(p: Any, path: List<String>): Any? {
            if (p !is Map<*, *>) {
                return null
            }
            return path.fold<String, Any?>(p) { acc, next ->
                when (acc) {
                    is Map<*, *> -> acc[next]
                    else -> null
                }
            }
        }
    }

    override fun engineScheduler(): Scheduler =
        engineScheduler

    /**
     * A missing manager throws IllegalStateException, and an OutOfMemoryError reaches the caller
     * as WelredorOutOfMemoryException instead of an Error.
     */
    @Synchronized
    override fun calculateDelta(queryState: QueryStates, lastSentState: QueryStates): String {
        logger.d { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }
        return try {
            queryManager?.calculateDelta(queryState, lastSentState)
                ?: throw IllegalStateException("Engine not initialised.")
        } catch (e: OutOfMemoryError) {
            throw WelredorOutOfMemoryException(e)
        }
    }

    /**
     * Only the manager is dropped; user state, caches and subjects stay as they are.
     */
    @Synchronized
    override fun close() {
        queryManager = null
    }

    /**
     * Malformed JSON throws from decodeFromString before assignment, leaving any earlier manager
     * in place.
     */
    @Synchronized
    override fun create(script: String) {
        val projectDefinition = Json.Default.decodeFromString<ProjectDefinition>(script)
        queryManager = QueryManager.create<Any>(projectDefinition, propertyType)
    }

    /**
     * Decodes the external state first, then needs both the manager and internalState; the new
     * UserState's effects read the wall clock in milliseconds.
     */
    @Synchronized
    override fun start(
        userId: String,
        sessionId: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData,
        externalStateMap: String
    ) {
        logger.d { "JAVASCRIPT: updateScript(userId = $userId, sessionId = $sessionId)" }

        val stateMap = Json.Default.decodeFromString<Map<String, CRDTState>>(externalStateMap)

        val qm = checkNotNull(queryManager) { "Engine not initialized" }
        val currentState = checkNotNull(internalState) { "Internal state is null" }

        userState = UserState.create(currentState, stateMap, QueryEffect.createDefault {
            System.currentTimeMillis()
        })

        startEngine(qm, userId, sessionId, thirdParty, segments, lookalike)

        logger.d { "JAVASCRIPT: updateScript($sessionId) end" }
    }

    @Synchronized
    override fun setEventsCache(cachedEvents: List<Event>) {
        this.eventsCache = cachedEvents
    }

    @Synchronized
    override fun processEvents(events: List<Event>) {
        logger.d { "JAVASCRIPT: processEvents(${events.size})" }

        doOperation("processEvents") { qm, us ->
            qm.process(us, events)
        }
    }

    /**
     * Clears the event cache and internal state, then applies the external state without the extra
     * environment push; that step needs a user state from an earlier start, and without one it
     * reports and returns "{}" before startEngine runs.
     */
    @Synchronized
    override fun updateUser(
        userId: String,
        sessionId: String,
        externalQueryState: String,
        thirdParty: Map<String, List<String>>,
        segments: Set<String>,
        lookalike: LookalikeData
    ) {
        logger.d { "JAVASCRIPT: updateUser(userId = $userId, sessionId = $sessionId, segments = $segments)" }

        val qm = checkNotNull(queryManager) { "Engine not initialized" }

        setEventsCache(emptyList())
        updateInternalState(QueryStates.create(emptyMap()))
        updateExternalState(externalQueryState, updateEnvironmentSync = false)

        startEngine(qm, userId, sessionId, thirdParty, segments, lookalike)

        logger.d { "JAVASCRIPT: updateUser($sessionId) end" }
    }

    /**
     * Clears the user id and emitted state before init, so queryStatesObservable stays quiet until
     * the final onNext publishes the user.
     */
    private fun startEngine(
        qm: QueryManager<Any>,
        userId: String,
        sessionId: String,
        tpd: Map<String, List<String>>,
        segments: Set<String>,
        lookalikes: LookalikeData
    ) {
        userIdSubject.onNext(None)
        queryStateSubject.onNext(QueryStates.create(emptyMap()))

        doOperation("init") { _, us ->
            qm.init(us, sessionId, eventsCache)
        }

        lastTpd = tpd
        lastLookalike = lookalikes
        // Stored segments also include the manager's query ids, while the environment below gets
        // only the given segments.
        lastSegments = segments + (queryManager?.queryIds ?: emptySet())

        doOperation("updateEnvironment (init)") { qm, us ->
            qm.updateEnvironment(
                us,
                mapDataToEnvironment(tpd, lookalikes, segments)
            )
        }

        userIdSubject.onNext(Some(userId))
    }

    /**
     * Ignored for any user other than the current one; by equality, identical third-party data,
     * lookalike data and segments return before anything is logged or pushed.
     */
    @Synchronized
    override fun updateData(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>
    ) {
        if (!isUserId(userId)) return

        val hasChanges =
            thirdParty != lastTpd ||
                lookalike != lastLookalike ||
                segments != lastSegments

        if (!hasChanges) return

        lastTpd = thirdParty
        lastLookalike = lookalike
        lastSegments = segments

        logger.d { "JAVASCRIPT: updateData(userId = $userId, segments = $segments" }

        doOperation("updateData") { qm, us ->
            qm.updateEnvironment(
                us,
                mapDataToEnvironment(thirdParty, lookalike, segments)
            )
        }
    }

    /**
     * Pushes only the session id and has no change check, so every call runs an environment
     * update.
     */
    @Synchronized
    override fun updateSession(userId: String, sessionId: String) {
        if (!isUserId(userId)) return
        logger.d { "JAVASCRIPT: updateSession" }

        doOperation("updateSession") { qm, us ->
            qm.updateEnvironment(
                us,
                PartialEnvironment(session = sessionId)
            )
        }
    }

    /**
     * Read only by start; updateUser sets it to an empty state.
     */
    @Synchronized
    override fun updateInternalState(internal: QueryStates) {
        this.internalState = internal
    }

    /**
     * Maps each emitted pair to the user's cohorts, so it emits exactly when queryStatesObservable
     * does.
     */
    override fun querySegmentsObservable(): Observable<Pair<String, List<String>>> =
        queryStatesObservable.map { (userId, queryStates) -> userId to queryStates.cohorts() }

    /**
     * Holds the decoded form of the last state string returned by updateExternalState.
     */
    private var externalStateMap: Map<String, CRDTState> = emptyMap()

    /**
     * Without a user state it reports and returns "{}" and changes nothing; otherwise the manager
     * merges the external string and its result is handled like any other operation.
     */
    @Synchronized
    override fun updateExternalState(
        externalState: String,
        updateEnvironmentSync: Boolean,
        userId: String,
        deviceId: String
    ): String {
        logger.d { "JAVASCRIPT: updateExternalState($externalState)" }
        val queryManager = checkNotNull(this.queryManager) { "Engine not initialised." }

        val us = this.userState
        if (us == null) {

            errorReporter.report(
                "QueryManager is null when attempting to updateExternalState",
                IllegalStateException("QueryManager is not initialised")
            )
            return "{}"
        }

        val (result, newState) = queryManager.updateExternalState(us, externalState)
        handleQueryResult("updateExternalState", result)

        if (updateEnvironmentSync) {
            // Handles and emits a second result, from an empty PartialEnvironment push.
            doOperation("updateEnvironment (externalState)") { qm, us ->
                qm.updateEnvironment(us, PartialEnvironment())
            }
        }

        // The new state string is decoded before it is returned, so a string that does not decode
        // throws after the user state has already been updated.
        externalStateMap = Json.Default.decodeFromString<Map<String, CRDTState>>(newState)
        return newState
    }
}
