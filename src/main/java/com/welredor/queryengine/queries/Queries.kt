package com.welredor.queryengine.queries

import com.welredor.queryengine.state.CRDTGroup
import com.welredor.queryengine.state.CRDTState
import com.welredor.queryengine.state.Num
import com.welredor.queryengine.state.StatePayload

public infix fun QueryResultType.or(other: QueryResultType): QueryResultType =
    QueryResultType(this.asBoolean() || other.asBoolean())

public infix fun QueryResultType.and(other: QueryResultType): QueryResultType =
    QueryResultType(this.asBoolean() && other.asBoolean())

/**
 * Both operands are truncated to Long before adding, so 1.5 + 2.7 gives 3.
 */
public operator fun QueryResultType.plus(other: QueryResultType): Number =
    this.asNumber().toLong() + other.asNumber().toLong()

/**
 * Only Number or Boolean are accepted; anything else, including null, throws
 * IllegalArgumentException.
 */
public fun asQueryResultType(a: Any?): QueryResultType =
    when (a) {
        is Number -> QueryResultType(a)
        is Boolean -> QueryResultType(a)
        else -> throw IllegalArgumentException("Cannot coerce to QueryResultType: $a")
    }

private fun asTuple(payload: StatePayload): StatePayload.Tuple? = payload as? StatePayload.Tuple

private fun asTuple(state: CRDTState): StatePayload.Tuple? =
    state.state
        .value()
        ?.payload
        ?.let { asTuple(it) }

/**
 * A two-element tuple becomes a pair, and a one-element tuple is padded with 0.0. Missing element
 * values also become 0.0. Any other size or a non-tuple gives null.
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
 * Null unless the state is a tuple of exactly one element.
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
 * Null when the payload is not a string group or its group is not Unbounded.
 */
internal fun asStringGroup(state: CRDTState): Map<String, CRDTState>? =
    (state.state.value()?.payload as? StatePayload.StringGroup)
        ?.value
        ?.let { it as? CRDTGroup.Unbounded<String> }
        ?.value
