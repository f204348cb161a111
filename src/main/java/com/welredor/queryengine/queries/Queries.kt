/*
 * Builds queries out of a monoid and a delta. Each delta lifts a matching event into a CRDT state
 * and interprets a stored state back into a monoid value, the monoid combines such values, and a
 * result function turns the combined value into the query's answer. Count, max and sum queries
 * match events on their "name" property plus a filter. The combinators nest subquery states under
 * "a"/"b" string-group keys, and the wrappers key sub-states by time, position, session or view.
 * Segment and lookalike queries lift nothing and read only the QueryEffect. The top-level helpers
 * unwrap CRDT states and combine QueryResultType values.
 */
package com.welredor.queryengine.queries

import com.welredor.queryengine.PropertyObject
import com.welredor.queryengine.PropertyType
import com.welredor.queryengine.state.CRDTGroup
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.ExtendedAlgebra
import com.welredor.queryengine.state.Num
import com.welredor.queryengine.state.PrimitiveCommands
import com.welredor.queryengine.state.PrimitiveOperation
import com.welredor.queryengine.state.StateNode
import com.welredor.queryengine.state.StatePayload
import kotlin.math.E
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.pow

/**
 * prop converts raw property values to strings and numbers for every query built here.
 */
class Queries<P>(private val prop: PropertyType<P>, private val predicates: Predicates<P>) {

    /**
     * Every event query compares the string at this path with its eventIdentifier.
     */
    private val namePath: List<String> = listOf("name")
    /**
     * Holds the event timestamp path, read by lastN, timeWindow and TimeWindowQueryDelta.
     */
    internal val timePath: List<String> = listOf("time")

    internal fun asString(value: P?): String? {
        return value?.let { prop.asString(value) }
    }

    /**
     * Used where a timestamp is mandatory; a null value throws IllegalArgumentException instead of
     * yielding a default.
     */
    internal fun asNumberOrThrow(value: P?): Double {
        return value?.let { prop.asNumber(value) } ?: throw IllegalArgumentException("value mustn't be null")
    }

    private fun asNumber(value: P?): Double? {
        return value?.let { prop.asNumber(value) }
    }

    /**
     * Returns false at the first closure yielding false, otherwise true, so an empty list gives
     * true and later closures are not run.
     */
    private fun andList(list: List<(Unit) -> Boolean>): Boolean = boolLoop(list, false)

    /**
     * Returns true at the first closure yielding true, otherwise false, so an empty list gives
     * false.
     */
    private fun orList(list: List<(Unit) -> Boolean>): Boolean = boolLoop(list, true)

    // Stops at the first element that evaluates to stopOn and returns it, else the opposite.
    private fun boolLoop(list: List<(Unit) -> Boolean>, stopOn: Boolean): Boolean {
        for (element in list) {
            if (element(Unit) == stopOn) {
                return stopOn
            }
        }
        // Reached only when nothing matched stopOn, including the empty list.
        return !stopOn
    }

    /**
     * Counts matching events. Each match lifts a singleton Add(1) state holding 1, interpret reads
     * that number back as a Long, and the monoid adds partial counts, so 2 and 3 combine to 5.
     */
    fun countWhere(
        eventIdentifier: String,
        filter: (PropertyObject<P>) -> Boolean,
        predicate: (Long) -> Any
    ): Query<Long, P> {
        // Identity 0 makes a user with no matching events count as 0.
        val emptyMonoid = queryMonoid(0L) { a, b -> a + b }
        val delta = object : QueryDelta<Long, P> {
            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? {
                // Both the name and the filter must hold. A missing name gives null, which never
                // equals the non-null identifier.
                return if ((asString(e.getProperty(namePath)) == eventIdentifier) && filter(e)) {
                    CRDTState.SingletonTupleState(PrimitiveOperation.Add(1), 1L)
                } else null
            }

            override fun interpret(state: CRDTState?, effect: QueryEffect): Long {
                // A missing state or a tuple that is not a singleton reads as 0.
                return state?.asSingletonTuple()?.number?.toLong() ?: 0L
            }
        }

        // The predicate sees only the count; the effect is ignored.
        return query(emptyMonoid, delta) { count, _ -> predicate(count) }
    }

    /**
     * Same as countWhere, but the combined count saturates at cutoff.
     */
    fun boundedCountWhere(
        eventIdentifier: String,
        filter: (PropertyObject<P>) -> Boolean,
        predicate: (Long) -> Any,
        cutoff: Long
    ): Query<Long, P> {

        // Each sum is capped at cutoff: with cutoff 5, counts 3 and 4 combine to 5, not 7.
        val monoid = queryMonoid(0L) { a, b -> minOf(a + b, cutoff) }

        val delta = object : QueryDelta<Long, P> {
            override fun lift(
                e: PropertyObject<P>,
                effect: QueryEffect
            ): CRDTState? {
                return if ((asString(e.getProperty(namePath)) == eventIdentifier) && filter(e)) {
                    // The cutoff travels with the Add operation as a Num.NInt, next to the
                    // increment of 1.
                    CRDTState.SingletonTupleState(PrimitiveOperation.Add(1, Num.NInt(cutoff)), 1L)
                } else null
            }

            override fun interpret(state: CRDTState?, effect: QueryEffect): Long {
                return state?.asSingletonTuple()?.number?.toLong() ?: 0L
            }

        }
        return query(monoid, delta) { count, _ -> predicate(count) }
    }

    /**
     * Tracks the distinct session IDs on which a matching event was seen and hands their number to
     * the predicate.
     */
    fun distinctSessionCountQuery(
        eventIdentifier: String,
        filter: (PropertyObject<P>) -> Boolean,
        predicate: (Number) -> Any,
        maxN: Number
    ): Query<Map<String, Number>, P> {
        // Events without a "session_id" are never lifted, so they do not count as a session.
        fun sessionId(e: PropertyObject<P>): String? = asString(e.getProperty(listOf("session_id")))

        // Map + lets the right-hand value win for a repeated session key: {s1:1} + {s1:2, s2:1}
        // gives {s1:2, s2:1}.
        val monoid = queryMonoid(emptyMap<String, Number>()) { a, b -> a + b }

        val delta = object : QueryDelta<Map<String, Number>, P> {
            override fun interpret(state: CRDTState?, effect: QueryEffect): Map<String, Number> {
                // Reads only count-limited groups; any other state, or none, interprets as no
                // sessions.
                val group = state?.asCountLimitedGroup()?.group ?: return emptyMap()
                // Each session maps to the number in the first slot of its tuple, or 0 when that
                // is missing.
                return group.mapValues { (_, value) ->
                    val node = value.state.value() as StateNode?
                    node?.payload?.asTuple()?.value?.get(0)?.value()?.number ?: 0
                }
            }

            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? {
                val session = sessionId(e)
                return if (session != null && asString(e.getProperty(namePath)) == eventIdentifier && filter(e)) {
                    val commands = PrimitiveCommands(listOf(PrimitiveOperation.Add()))
                    // maxN is truncated toward zero by toInt, so 2.9 becomes a limit of 2.
                    val limit = maxN.toInt()
                    val tuple = StatePayload.Tuple.values(listOf(Num.NInt(1L)))
                    // Builds a one-entry group keyed by the session, whose tuple holds 1, under a
                    // CountLimit carrying the limit.
                    val group = CRDTGroup.CountLimit(limit, null, mapOf(session to CRDTState(tuple)))
                    CRDTState(StateNode(commands, StatePayload.StringGroup(group), null))
                } else null
            }
        }
        // The predicate receives the number of distinct sessions (the map size), not the values
        // stored per session.
        return query(monoid, delta) { sessions, _ -> predicate(sessions.size) }
    }

    fun maxWhere(
        eventIdentifier: String,
        filter: (PropertyObject<P>) -> Boolean,
        property: List<String>,
        predicate: (Number) -> Any
    ): Query<Number, P> {
        // Identity negative infinity loses to every real number. The combined value is always a
        // Double, even for integer inputs.
        val maxMonoid = queryMonoid<Number>(Double.NEGATIVE_INFINITY) { a, b -> maxOf(a.toDouble(), b.toDouble()) }

        val delta = object : QueryDelta<Number, P> {
            override fun lift(
                e: PropertyObject<P>,
                effect: QueryEffect
            ): CRDTState? {
                // A matching event lifts nothing when the property is missing or asNumber yields
                // null for it.
                return if ((asString(e.getProperty(namePath)) == eventIdentifier) && filter(e)) {
                    val propVa = e.getProperty(property)
                    propVa?.let {
                        val value = asNumber(it)
                        value?.let { CRDTState.SingletonTupleStateWithDouble(PrimitiveOperation.Max(1), value) }
                    }
                } else null
            }

            override fun interpret(state: CRDTState?, effect: QueryEffect): Number {
                // With no singleton state, the result is negative infinity, which equals the
                // monoid identity.
                return state?.asSingletonTuple()?.number?.toDouble() ?: Double.NEGATIVE_INFINITY
            }

        }
        return query(maxMonoid, delta) { max, _ -> predicate(max) }
    }

    fun sumWhere(
        eventIdentifier: String,
        filter: (PropertyObject<P>) -> Boolean,
        property: List<String>,
        predicate: (Number) -> Any
    ): Query<Number, P> {
        // Identity 0.0; values are summed as Doubles.
        val sumMonoid = queryMonoid<Number>(0.0) { a, b -> a.toDouble() + b.toDouble() }

        val delta = object : QueryDelta<Number, P> {
            override fun interpret(state: CRDTState?, effect: QueryEffect): Number {
                // the tuple holds the positive and the negative part of the sum
                return state?.asPair()?.let {
                    // Slot one holds the positive total and slot two the magnitude of the negative
                    // total, so (10.0, 4.0) interprets as 6.0.
                    val a = it.first as Num
                    val b = it.second as Num
                    a.number.toDouble() - b.number.toDouble()
                } ?: 0.0
            }

            // A non-negative value lifts as a one-element tuple. A negative value lifts into the
            // second slot as its magnitude, behind an empty first slot. For example, -3.5 is
            // stored as 3.5 in slot two and comes back subtracted.
            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? {
                return if ((asString(e.getProperty(namePath)) == eventIdentifier) && filter(e)) {
                    val propVa = e.getProperty(property)
                    propVa?.let {
                        asNumber(it)?.let { number ->
                            if (number < 0.0) {
                                // subtract it from 0
                                CRDTState(
                                    PrimitiveCommands(listOf(PrimitiveOperation.Add(2))),
                                    StatePayload.Tuple(listOf(ExtendedAlgebra.Null, ExtendedAlgebra.Value(Num.NFloat(-number)))),
                                    null
                                )
                            } else {
                                // Add it to 0
                                CRDTState(
                                    PrimitiveCommands(listOf(PrimitiveOperation.Add(2))),
                                    StatePayload.Tuple(listOf(ExtendedAlgebra.Value(Num.NFloat(number)))),
                                    null
                                )
                            }
                        }
                    }
                } else null
            }

        }
        return query(sumMonoid, delta) { sum, _ -> predicate(sum) }
    }

    /**
     * Reads whether eventId is set for segmentId. It calls setSegmentActivation when constCheck is
     * true or the event has fired. It returns only the fired flag, so constCheck true on an
     * unfired event activates the segment and still returns false.
     */
    internal fun activateThirdParty(effect: QueryEffect, segmentId: String, eventId: String, constCheck: Boolean, activateSegmentFurther: String): Boolean {
        val hasEventBeenFired = isInThirdParty(effect, segmentId, eventId)
        if (constCheck || hasEventBeenFired) {
            effect.setSegmentActivation(segmentId, eventId, activateSegmentFurther)
        }
        return hasEventBeenFired
    }

    internal fun isInThirdParty(effect: QueryEffect, segmentId: String, eventId: String): Boolean {
        // An unknown segment or event counts as not fired.
        return effect.segments[segmentId]?.get(eventId) ?: false
    }

    /**
     * Lifts nothing; its answer is whether segmentId is flagged under the "1p" segment of the
     * effect.
     */
    fun firstPartyQuery(segmentId: String): Query<Unit, P> {
        val monoid = queryMonoid(Unit) { _, _ -> Unit }
        val delta = object : QueryDelta<Unit, P> {
            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? = null

            override fun interpret(state: CRDTState?, effect: QueryEffect) = Unit
        }
        return query(monoid, delta) { _, effect -> isInThirdParty(effect, "1p", segmentId) }
    }

    /**
     * Delegates with the same arguments, so second-party and third-party queries behave
     * identically.
     */
    fun secondPartyQuery(segmentId: String, bootstrapUserId: String, isUserInSegment: Boolean, subSegmentId: String): Query<Unit, P> {
        return thirdPartyQuery(segmentId, bootstrapUserId, isUserInSegment, subSegmentId)
    }

    /**
     * Lifts nothing. Each evaluation of the result calls activateThirdParty, with bootstrapUserId
     * as the event ID and isUserInSegment as constCheck, so the activation side effect can repeat
     * on every evaluation.
     */
    fun thirdPartyQuery(segmentId: String, bootstrapUserId: String, isUserInSegment: Boolean, subSegmentId: String): Query<Unit, P> {
        val monoid = queryMonoid(Unit) { _, _ -> Unit }
        val delta = object : QueryDelta<Unit, P> {
            override fun interpret(state: CRDTState?, effect: QueryEffect) = Unit

            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? = null
        }
        return query(monoid, delta) { _, effect ->
            activateThirdParty(effect, segmentId, bootstrapUserId, isUserInSegment, subSegmentId)
        }
    }

    /**
     * Lifts nothing; the answer is threshold applied to the model score computed from the effect's
     * segment arrays.
     */
    fun lookalikeModelQuery(modelId: String, threshold: (Double) -> Boolean): Query<Unit, P> {
        fun score(effect: QueryEffect): Double =
            lookalikeModelScore(effect.segmentsArray, effect.lookalikeModels, modelId)

        val monoid = queryMonoid(Unit) { _, _ -> Unit }
        val delta = object : QueryDelta<Unit, P> {
            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? = null

            override fun interpret(state: CRDTState?, effect: QueryEffect) = Unit
        }
        return query(monoid, delta) { _, effect -> threshold(score(effect)) }
    }

    // Scores the visitor's segments against the model; 0.0 when none of them is known to the model.
    private fun lookalikeModelScore(
        segments: Map<String, List<String>>,
        models: Map<String, Map<String, Map<String, Double>>>,
        modelId: String
    ): Double {
        // Logistic function: sig(0) is 0.5, large positive scores approach 1 and large negative
        // ones approach 0.
        fun sig(x: Double): Double = 1.0 / (E.pow(-x) + 1.0)

        val model = models[modelId] ?: emptyMap()
        // True when at least one segment value appears as a weight key in the model layer with the
        // same segment key.
        val hitLayer = segments.any { (key, values) -> values.any { model[key]?.containsKey(it) == true } }
        if (!hitLayer) {
            return 0.0
        }
        // Sums each segment's weights in its matching layer; values unknown to the model add 0.
        val layerSums = segments.map { (key, values) -> values.sumOf { model[key]?.get(it) ?: 0.0 } }
        // Starts from the "const" weight of the "1p" layer, which is only added after a hit. Const
        // -1.0 with layer sums 0.5 and 0.5 gives a score of 0 and a result of 0.5.
        var score = model["1p"]?.get("const") ?: 0.0
        for (sum in layerSums) {
            score += sum
        }
        return sig(score)
    }

    // Nests the states pairwise: each step puts the previous result under "a" and the next state under "b".
    private fun listToCRDTState(states: List<CRDTState?>): CRDTState? {
        // An empty list throws IndexOutOfBoundsException; a one-element list is returned
        // unwrapped.
        var state = states[0]
        for (i in 1 until states.size) {
            val next = states[i]
            val previous = state
            // With states s0, s1, s2 the result is {a:{a:s0,b:s1}, b:s2}. A null state only omits
            // its key, so a group is built even when both sides are null.
            state = CRDTState(buildMap {
                previous?.let { put("a", it) }
                next?.let { put("b", it) }
            })
        }
        return state
    }

    /**
     * Undoes listToCRDTState. Starting from the outer group, each level's "b" is subquery i, and
     * the walk descends through "a" until level 1, whose "a" is subquery 0. Subqueries without a
     * state keep their identity.
     */
    private fun <M> crdtStateToMonoidState(subqueries: List<Query<M, P>>, state: CRDTState?, effect: QueryEffect): List<M> {
        fun interpret(index: Int, subState: CRDTState?): M = subqueries[index].delta.interpret(subState, effect)

        val result = subqueries.map { it.queryMonoid.identity }.toMutableList()
        var current = state
        // A single subquery's state is stored unwrapped by listToCRDTState.
        if (subqueries.size == 1 && state != null) result[0] = interpret(0, state)
        for (i in subqueries.size - 1 downTo 1) {
            // Stops at the first level that is not a string group; the remaining slots stay at
            // their identity.
            val group = current?.asStringGroup() ?: break
            if (group["b"] != null) {
                result[i] = interpret(i, group["b"])
            }
            if (group["a"] != null && i == 1) {
                result[0] = interpret(0, group["a"])
            }
            current = group["a"]
        }
        return result.toList()
    }

    /**
     * Unlike listToCRDTState, this returns null when both sides are absent; otherwise only the
     * present sides get keys.
     */
    private fun makeAndOrQuery(first: CRDTState?, second: CRDTState?): CRDTState? {
        return if (first == null && second == null) {
            null
        } else {
            CRDTState(buildMap {
                first?.let { put("a", it) }
                second?.let { put("b", it) }
            })
        }
    }

    /**
     * The monoid combines index by index with each subquery's own monoid. Lift and interpret use
     * the nested a/b encoding.
     */
    fun <M> andOrQueries(subqueries: List<Query<M, P>>, combinator: (List<(Unit) -> Boolean>) -> Boolean): Query<List<M>, P> {
        val monoid = queryMonoid(subqueries.map { it.queryMonoid.identity }) { a, b ->
            subqueries.mapIndexed { i, subquery -> subquery.queryMonoid.combine(a[i], b[i]) }
        }
        val delta = object : QueryDelta<List<M>, P> {
            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? {
                return listToCRDTState(subqueries.map { it.delta.lift(e, effect) })
            }

            override fun interpret(state: CRDTState?, effect: QueryEffect): List<M> {
                return crdtStateToMonoidState(subqueries, state, effect)
            }
        }
        // Each subquery result is wrapped in a closure so the combinator can stop early. A result
        // that is not a Boolean throws ClassCastException when its closure runs.
        return query(monoid, delta) { states, effect ->
            combinator(subqueries.mapIndexed { i, subquery -> { _: Unit -> subquery.result(states[i], effect) as Boolean } })
        }
    }

    fun <M> andQueries(subqueries: List<Query<M, P>>): Query<List<M>, P> {
        return andOrQueries(subqueries) { andList(it) }
    }

    fun <M> orQueries(subqueries: List<Query<M, P>>): Query<List<M>, P> {
        return andOrQueries(subqueries) { orList(it) }
    }

    /**
     * Combines each side of the pair with its own query's monoid.
     */
    private fun <M1, M2> pairMonoid(q1: Query<M1, P>, q2: Query<M2, P>) =
        queryMonoid(Pair(q1.queryMonoid.identity, q2.queryMonoid.identity)) { a, b ->
            Pair(q1.queryMonoid.combine(a.first, b.first), q2.queryMonoid.combine(a.second, b.second))
        }

    private fun <M1, M2> pairDelta(q1: Query<M1, P>, q2: Query<M2, P>) = object : QueryDelta<Pair<M1, M2>, P> {
        override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? {
            return makeAndOrQuery(q1.delta.lift(e, effect), q2.delta.lift(e, effect))
        }

        override fun interpret(state: CRDTState?, effect: QueryEffect): Pair<M1, M2> {
            // A state that is not a string group interprets as both identities. A missing "a" or
            // "b" key passes null to that side's interpret.
            val group = state?.asStringGroup()
            return if (group != null) {
                Pair(q1.delta.interpret(group["a"], effect), q2.delta.interpret(group["b"], effect))
            } else {
                Pair(q1.queryMonoid.identity, q2.queryMonoid.identity)
            }
        }
    }

    /**
     * Both results must be Booleans; && skips q2's result when q1's is false.
     */
    fun <M1, M2> andQuery(q1: Query<M1, P>, q2: Query<M2, P>): Query<Pair<M1, M2>, P> {
        return query(pairMonoid(q1, q2), pairDelta(q1, q2)) { (m1, m2), effect ->
            (q1.result(m1, effect) as Boolean) && (q2.result(m2, effect) as Boolean)
        }
    }

    /**
     * || skips q2's result when q1's is true.
     */
    fun <M1, M2> orQuery(q1: Query<M1, P>, q2: Query<M2, P>): Query<Pair<M1, M2>, P> {
        return query(pairMonoid(q1, q2), pairDelta(q1, q2)) { (m1, m2), effect ->
            (q1.result(m1, effect) as Boolean) || (q2.result(m2, effect) as Boolean)
        }
    }

    /**
     * Both monoid values must be Numbers. Counts 2 and 3 reach the predicate as 5.0.
     */
    fun <M1, M2> sumQuery(q1: Query<M1, P>, q2: Query<M2, P>, predicate: (Number) -> Any): Query<Pair<M1, M2>, P> {
        return query(pairMonoid(q1, q2), pairDelta(q1, q2)) { (m1, m2), _ ->
            predicate((m1 as Number).toDouble() + (m2 as Number).toDouble())
        }
    }

    /**
     * Keeps the base monoid and delta and only rewrites the answer, so transform receives the base
     * result, which must be a Boolean.
     */
    fun <S> mapQuery(transform: (Boolean) -> Any, baseQuery: Query<S, P>): Query<S, P> {
        return query(baseQuery.queryMonoid, baseQuery.delta) { state, effect ->
            transform(baseQuery.result(state, effect) as Boolean)
        }
    }

    /**
     * Wraps the base query for outside use with an unchanged result function.
     */
    fun <MonoidState> makeQuery(baseQuery: Query<MonoidState, P>): ExternalQuery<P> {
        val result = { state: MonoidState, effect: QueryEffect -> baseQuery.result(state, effect) }
        return externalQuery(baseQuery, result)
    }

    /**
     * Reuses lastN's lift and interpret with direction -1, which negates the time keys. Times 10,
     * 20, 30 become -10, -20, -30, sort as 30, 20, 10, and with n=2 the last two kept are the
     * earliest events, 20 and 10.
     */
    fun <M> firstN(baseQuery: Query<M, P>, identifier: String, n: Number): Query<List<M>, P> {
        // Concatenates and keeps the first n: with n=2, [x] + [y, z] gives [x, y].
        val monoid = queryMonoid(emptyList<M>()) { a, b -> (a + b).take(n.toInt()) }
        val delta = lastN(baseQuery, identifier, n, -1).delta
        return query(monoid, delta) { states, effect ->
            baseQuery.result(states.fold(baseQuery.queryMonoid.identity) { acc, m -> baseQuery.queryMonoid.combine(acc, m) }, effect)
        }
    }

    fun <M> lastN(baseQuery: Query<M, P>, identifier: String, n: Number, direction: Number): Query<List<M>, P> {
        // Concatenates and keeps the last n: with n=2, [x] + [y, z] gives [y, z].
        val monoid = queryMonoid(emptyList<M>()) { a, b -> (a + b).takeLast(n.toInt()) }
        val delta = object : QueryDelta<List<M>, P> {
            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? {
                val lifted = baseQuery.delta.lift(e, effect) ?: return null
                // An event without a time throws. The position is time times direction, so
                // direction -1 reverses the order.
                val position = asNumberOrThrow(e.getProperty(timePath)) * direction.toDouble()
                return CRDTState(mapOf(position.toString() to lifted))
            }

            override fun interpret(state: CRDTState?, effect: QueryEffect): List<M> {
                val group = state?.asStringGroup() ?: return emptyList()
                // Sorting by parsed value rather than by string puts "900.0" before "1000.0".
                return group.entries
                    .sortedBy { it.key.toDouble() }
                    .map { baseQuery.delta.interpret(it.value, effect) }
                    .takeLast(n.toInt())
            }
        }
        // Folds the kept per-event values into one base value before applying the base result.
        return query(monoid, delta) { states, effect ->
            baseQuery.result(states.fold(baseQuery.queryMonoid.identity) { acc, m -> baseQuery.queryMonoid.combine(acc, m) }, effect)
        }
    }

    /**
     * Keys each lifted base state by the session or view ID read from the event at prop. Interpret
     * keeps only the entry for the ID that getter reads from the effect. The monoid combines two
     * states with the same ID and otherwise keeps the right one.
     */
    private fun <M> sessionViewQuery(
        getter: (QueryEffect) -> String,
        prop: List<String>,
        windowSize: Int
    ): (Query<M, P>) -> Query<SessionViewQueryState<M>, P> = { baseQuery ->
        val monoid = queryMonoid(SessionViewQueryState(null, baseQuery.queryMonoid.identity)) { a, b ->
            if (a.uuid == b.uuid) SessionViewQueryState(b.uuid, baseQuery.queryMonoid.combine(a.m, b.m)) else b
        }
        val delta = object : QueryDelta<SessionViewQueryState<M>, P> {
            // Events without the ID property, or not lifted by the base query, are dropped.
            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? {
                val id = asString(e.getProperty(prop)) ?: return null
                val lifted = baseQuery.delta.lift(e, effect) ?: return null
                return CRDTState(mapOf(id to lifted))
            }

            // When no state exists for the current ID, the result is a null ID with the base
            // identity.
            override fun interpret(state: CRDTState?, effect: QueryEffect): SessionViewQueryState<M> {
                val id = getter(effect)
                val current = state?.asStringGroup()?.get(id)
                return if (current != null) {
                    SessionViewQueryState(id, baseQuery.delta.interpret(current, effect))
                } else {
                    SessionViewQueryState(null, baseQuery.queryMonoid.identity)
                }
            }
        }
        query(monoid, delta) { state, effect ->
            baseQuery.result(if (state.uuid == getter(effect)) state.m else baseQuery.queryMonoid.identity, effect)
        }
    }

    // Evaluates the query over the current session.
    fun <M> sessionQuery(baseQuery: Query<M, P>): Query<SessionViewQueryState<M>, P> {
        val sessionGetter: (QueryEffect) -> String = { effect -> effect.sessionId }
        return sessionViewQuery<M>(sessionGetter, listOf("session_id"), 1800000)(baseQuery) // 30 mins in millis
    }

    // Evaluates the query over the current view.
    fun <M> viewQuery(baseQuery: Query<M, P>): Query<SessionViewQueryState<M>, P> {
        val viewGetter = { effect: QueryEffect -> effect.viewId }
        return sessionViewQuery<M>(viewGetter, listOf("view_id"), 300000)(baseQuery) // 5 mins in millis
    }

    /**
     * Splits the window into bucketCount buckets of bucketWidth, rounded up. For example,
     * windowSize 3600000 with 7 buckets gives a width of 514286.
     */
    fun <M> timeWindow(baseQuery: Query<M, P>, windowSize: Number, bucketCount: Number): Query<TimeWindowMonoidState<M>, P> {
        val bucketWidth = ceil(windowSize.toDouble() / bucketCount.toDouble())

        // Bucket index is the floored quotient: width 100 and time 250 give bucket 2.
        fun bucket(width: Double, time: Long): Long = floor(time / width).toLong()

        // The lower bound bucket comes from now minus windowSize; the value goes into the bucket
        // of eventTime.
        fun <A> lift(windowSize: Number, width: Double, now: Long, eventTime: Long, value: A): TimeWindowMonoidState<A> {
            val rangeLowerBoundBucket = bucket(width, now - windowSize.toLong())
            val rangeUpperBoundBucket = bucket(width, eventTime)
            return TimeWindowMonoidState(rangeLowerBoundBucket, mapOf(rangeUpperBoundBucket to value))
        }

        // Identity: the lowest possible start and no buckets.
        val state = TimeWindowMonoidState<M>(Long.MIN_VALUE, emptyMap())
        val monoid = queryMonoid(state) { a, b ->
            val start = maxOf(a.n ?: Long.MIN_VALUE, b.n ?: Long.MIN_VALUE)
            // Buckets below start are dropped and shared buckets are combined with the base
            // monoid. For example, a=(5,{4:x,6:y}) and b=(3,{6:z}) give (5,{6:combine(y,z)}).
            val merged = (a.m.keys + b.m.keys).filter { it >= start }.associateWith { key ->
                when {
                    key in a.m && key in b.m -> baseQuery.queryMonoid.combine(a.m.getValue(key), b.m.getValue(key))
                    key in a.m -> a.m.getValue(key)
                    else -> b.m.getValue(key)
                }
            }
            TimeWindowMonoidState(start, merged)
        }
        val delta = object : QueryDelta<TimeWindowMonoidState<M>, P> {
            override fun lift(e: PropertyObject<P>, effect: QueryEffect): CRDTState? {
                val lifted = baseQuery.delta.lift(e, effect) ?: return null
                val eventTimestamp = asNumberOrThrow(e.getProperty(timePath)).toLong()
                // Both now and the event time are the event's own timestamp. Only the bucket map
                // is stored, so the lower bound computed here is not kept.
                val window = lift(windowSize, bucketWidth, eventTimestamp, eventTimestamp, lifted)
                return CRDTState(window.m.mapKeys { it.key.toString() })
            }

            override fun interpret(state: CRDTState?, effect: QueryEffect): TimeWindowMonoidState<M> {
                // Interpret reports Long.MIN_VALUE as the start, so it filters no buckets itself.
                val group = state?.asStringGroup() ?: return TimeWindowMonoidState(Long.MIN_VALUE, emptyMap())
                return TimeWindowMonoidState(
                    Long.MIN_VALUE,
                    group.entries.associate { (key, value) -> key.toLong() to baseQuery.delta.interpret(value, effect) }
                )
            }
        }

        // Folds every bucket's value with the base monoid and applies the base result to the
        // total.
        return query(monoid, delta) { window, effect ->
            baseQuery.result(
                window.m.values.fold(baseQuery.queryMonoid.identity) { acc, m -> baseQuery.queryMonoid.combine(acc, m) },
                effect
            )
        }
    }

    /**
     * uuid is the session or view ID the value belongs to, or null when none; m is the base monoid
     * value.
     */
    data class SessionViewQueryState<M>(val uuid: String?, val m: M)

    /**
     * n is the lowest bucket index kept, and m maps bucket indexes to base monoid values.
     */
    data class TimeWindowMonoidState<M>(val n: Long?, val m: Map<Long, M>)
}

public infix fun QueryResultType.or(other: QueryResultType): QueryResultType =
    QueryResultType(this.asBoolean() || other.asBoolean())

public infix fun QueryResultType.and(other: QueryResultType): QueryResultType =
    QueryResultType(this.asBoolean() && other.asBoolean())

/**
 * Both values are truncated to Long before adding, so 1.7 + 2.6 gives 3.
 */
public operator fun QueryResultType.plus(other: QueryResultType): Number =
    this.asNumber().toLong() + other.asNumber().toLong()

/**
 * Only Numbers and Booleans convert; anything else, including null, throws
 * IllegalArgumentException.
 */
public fun asQueryResultType(a: Any?): QueryResultType =
    when (a) {
        is Number -> QueryResultType(a)
        is Boolean -> QueryResultType(a)
        else -> throw IllegalArgumentException("Cannot coerce to QueryResultType: $a")
    }

private fun asTuple(payload: StatePayload): StatePayload.Tuple? = payload as? StatePayload.Tuple

/**
 * Gives null when the state holds no value, no payload, or a payload that is not a Tuple.
 */
private fun asTuple(state: CRDTState): StatePayload.Tuple? =
    state.state
        .value()
        ?.payload
        ?.let { asTuple(it) }

/**
 * A two-element tuple gives both numbers, and a missing one becomes NFloat(0.0). A one-element
 * tuple pairs its number with NFloat(0.0). Any other size gives null.
 */
internal fun asPair(state: CRDTState): Pair<Num, Num>? =
    when (asTuple(state)?.value?.size) {
        2 ->
            asPairOrZero(asTuple(state)?.value?.get(0)?.value()) to
                    asPairOrZero(asTuple(state)?.value?.get(1)?.value())
        1 -> asPairOrZero(asTuple(state)?.value?.get(0)?.value()) to Num.NFloat(0.0)
        else -> null
    }

private fun asPairOrZero(num: Num?): Num = num ?: Num.NFloat(0.0)

/**
 * Returns the number only for a one-element tuple; other sizes give null.
 */
public fun asSingletonTuple(state: CRDTState): Num? {
    val size = asTuple(state)?.value?.size
    return if (size == 1) {
        asTuple(state)
            ?.value
            ?.get(0)
            ?.value()
    } else {
        null
    }
}

/**
 * Only Unbounded string groups are returned; any other group kind, such as CountLimit, gives null.
 */
internal fun asStringGroup(state: CRDTState): Map<String, CRDTState>? =
    (state.state.value()?.payload as? StatePayload.StringGroup)
        ?.value
        ?.let { it as? CRDTGroup.Unbounded<String> }
        ?.value
