package com.welredor.queryengine.state

internal sealed interface CRDTGroup<K> {

    fun isEmpty(): Boolean
    fun trim(): CRDTGroup<K>
    /**
     * Only Unbounded overrides this; the other groups return themselves unchanged.
     */
    fun clean(): CRDTGroup<K> = this

    // Keeps only the entries whose key is at least the given key; a null key keeps everything
    fun <Key : Comparable<Key>, V: Any> trimMap(key: Key?, map: Map<Key, V>): Map<Key, V> =
        key?.let { key -> map.filterTo(HashMap(map.size, 1.0F)) { it.key >= key } } ?: map

    // Maps every state with f, dropping the entries for which f returns null
    fun Map<K, CRDTState>.collect(f: (CRDTState) -> CRDTState?): Map<K, CRDTState> {
        // Capacity equals size with load factor 1.0: the result never holds more entries than the
        // source, so it never resizes.
        val mutableMap = HashMap<K, CRDTState>(size, 1.0F)
        forEach { key, value -> f(value)?.let { mutableMap[key] = it } }
        return mutableMap
    }

    data class Unbounded<K>(val value: Map<K, CRDTState>) : CRDTGroup<K> {
        override fun isEmpty(): Boolean = value.isEmpty()
        override fun trim(): CRDTGroup<K> = this
        /**
         * Drops null states and cleans the rest.
         */
        override fun clean(): CRDTGroup<K> = collect { state -> if (state.isNull) null else state.clean() }

        fun collect(f: (CRDTState) -> CRDTState?): Unbounded<K> = Unbounded(value.collect(f))
    }

    data class CountLimit<K: Comparable<K>>(val n: Int, val limit: K?, val group: Map<K, CRDTState>) : CRDTGroup<K> {
        /**
         * A group that still holds a limit is not empty, even with no entries.
         */
        override fun isEmpty(): Boolean = limit == null && group.isEmpty()

        override fun trim(): CRDTGroup<K> {
            // Get the smallest of the n largest keys in the map
            val newLimit = if (group.size >= n) group.asSequence().map { it.key }.sortedBy { it }.elementAt((group.size - n).takeIf { group.size >= n } ?: 0) else null
            val limit = getMax(newLimit, limit)

            // Remove any entries below the limit
            return CountLimit(
                n = n,
                limit = limit,
                group = trimMap(limit, group),
            )
        }
    }

    data class Windowed<K: Comparable<K>>(val key: K?, val group: Map<K, CRDTState>) : CRDTGroup<K> {
        /**
         * A group that still holds a key is not empty, even with no entries.
         */
        override fun isEmpty(): Boolean = key == null && group.isEmpty()

        override fun trim(): CRDTGroup<K> {
            val limit = key
            return when {
                // With no key, nothing is dropped.
                limit == null -> this
                else ->  Windowed(key = limit, group = trimMap(limit, group))
            }
        }
    }

    data class UniqueLimit<K: Comparable<K>>(val n: Int, val limit: K?, val group: Map<K, CRDTState>) : CRDTGroup<K> {
        override fun isEmpty(): Boolean = limit == null && group.isEmpty()

        override fun trim(): CRDTGroup<K> {
            // We want unique n new inner keys, vs most recent outer keys. Summarise and take.
            val sortedDescending = group.toList().sortedByDescending { it.first }

            // Holds inner keys of any type, so it is typed Any?.
            val uniqueItems = mutableSetOf<Any?>()

            val newLimit =
                sortedDescending.firstOrNull()?.first?.let { firstSortedDescending ->
                    sortedDescending.fold(firstSortedDescending) { acc, (newKey, value) ->
                        val innerKeys = value
                            .asUnboundedGroup()
                            ?.let { it.value.keys }
                        // Walks outer keys newest first until n unique inner keys are seen. For
                        // n=2 and 9->{a}, 7->{a}, 5->{b}, 3->{c}, the limit ends at 5. States that
                        // are not unbounded groups never move the limit.
                        if (uniqueItems.size < n && innerKeys != null) {
                            uniqueItems.addAll(innerKeys)
                            newKey
                        } else {
                            acc
                        }
                    }
                }

            val limit = getMax(newLimit, limit)

            // Remove any entries below the limit
            return UniqueLimit(
                n = n,
                limit = limit,
                group = trimMap(limit, group),
            )
        }
    }
}
