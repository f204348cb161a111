/*
 * Defines the payloads a state node can hold: CRDT groups keyed by Num or by String, and tuples of
 * ExtendedAlgebra values. Group payloads inherit clean() from StateGroupPayload, which cleans the
 * CRDTGroup and rewraps it in the same payload type through withValue. A Tuple returns itself from
 * clean().
 */
package com.welredor.queryengine.state

sealed interface StatePayload {
    fun isEmpty(): Boolean

    fun clean(): StatePayload

    data class NumberGroup(override val value: CRDTGroup<Num>) : StateGroupPayload<Num> {
        override fun isEmpty(): Boolean = value.isEmpty()

        override fun withValue(group: CRDTGroup<Num>) = copy(value = group)
    }

    data class StringGroup(override val value: CRDTGroup<String>) : StateGroupPayload<String> {
        /**
         * Wraps a plain map in an Unbounded group.
         */
        constructor(map: Map<String, CRDTState>) : this(CRDTGroup.Unbounded(map))

        override fun isEmpty(): Boolean = value.isEmpty()

        override fun withValue(group: CRDTGroup<String>) = copy(value = group)
    }

    sealed interface StateGroupPayload<K> : StatePayload {
        val value: CRDTGroup<K>

        fun withValue(group: CRDTGroup<K>): StateGroupPayload<K>

        override fun clean(): StateGroupPayload<K> = withValue(value.clean())
    }

    data class Tuple(val value: List<ExtendedAlgebra<Num>>) : StatePayload {
        override fun clean(): Tuple = this

        override fun isEmpty(): Boolean = value.isEmpty()

        companion object {
            // Wraps each number as ExtendedAlgebra.Value, keeping the list order.
            fun  values(value: List<Num>): Tuple =
                Tuple(value.map { ExtendedAlgebra.Value(it) })
        }
    }
}
