/*
 * Extension functions that wrap a map of states in the matching CRDTGroup variant. The count,
 * limit or window key is passed through unchanged. None of them trims, so callers must call trim
 * themselves.
 */
package com.welredor.queryengine.state

internal fun <K : Comparable<K>> Map<K, CRDTState>.toCountLimitGroup(n: Int, limit: K?): CRDTGroup.CountLimit<K> =
    CRDTGroup.CountLimit(n, limit, this)

internal fun <K : Comparable<K>> Map<K, CRDTState>.toWindowedGroup(key: K?): CRDTGroup.Windowed<K> =
    CRDTGroup.Windowed(key, this)

internal fun <K : Comparable<K>> Map<K, CRDTState>.toUniqueLimitGroup(n: Int, limit: K?): CRDTGroup.UniqueLimit<K> =
    CRDTGroup.UniqueLimit(n, limit, this)

internal fun <K> Map<K, CRDTState>.toUnboundedGroup(): CRDTGroup.Unbounded<K> =
    CRDTGroup.Unbounded(this)
