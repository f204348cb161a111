/*
 * Combines two TimeWindowMonoidState values for a windowed query. The new start is the later of
 * the two lower bucket bounds, and buckets below it are dropped. Buckets with the same index are
 * combined with the underlying query's monoid, a missing side counting as its identity. Buckets
 * whose combined value equals that identity are left out, so combining two empty windows gives no
 * keys. The identity of this monoid is supplied by the caller.
 */
package com.welredor.queryengine.queries

internal class TimeWindowQueryMonoid(
    override val identity: Any?,
    private val underlyingQuery: Query
) : QueryMonoid {

    @Suppress("CyclomaticComplexMethod")
    override fun append(a: Any?, b: Any?): Queries.TimeWindowMonoidState<Any?> {
        val left = a as Queries.TimeWindowMonoidState<*>
        val right = b as Queries.TimeWindowMonoidState<*>

        val leftStartBucket = left.n
        val rightStartBucket = right.n
        // A null bound defers to the other side: left 4 and right null give 4, and both null give
        // Long.MIN_VALUE.
        val start = when {
            leftStartBucket == null && rightStartBucket == null -> Long.MIN_VALUE
            leftStartBucket == null -> rightStartBucket ?: Long.MIN_VALUE
            rightStartBucket == null -> leftStartBucket
            else -> leftStartBucket.coerceAtLeast(rightStartBucket)
        }

        // Ignore buckets before start
        val leftKeys = left.m.keys.filter { it.toLong() >= start }.toSet()
        val rigthKeys = right.m.keys.filter { it.toLong() >= start }.toSet()
        val keys: Set<Number> = leftKeys.union(rigthKeys)
        val results =
            keys.map {
                // Keys are normalized to Long so lookups in both maps use the same key type.
                val key = it.toLong()
                val monoid = underlyingQuery.queryMonoid
                val finalResult =
                    monoid.append(
                        left.m[key] ?: underlyingQuery.queryMonoid.identity,
                        right.m[key] ?: underlyingQuery.queryMonoid.identity
                    )
                // Equality here uses equals on the underlying values, so only buckets that differ
                // from the identity stay.
                if (finalResult != underlyingQuery.queryMonoid.identity) {
                    key to finalResult
                } else {
                    null
                }
            }.filterNotNull().toMap()

        return Queries.TimeWindowMonoidState(start, results)
    }
}
