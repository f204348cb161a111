/*
 * Models a value that is absent (Null), failed with a message (Error) or present (Value), with map
 * applying a function only to Value. flatMap2 and map2 merge two such values under a Combination,
 * adding extra Null and Error rules when it is Delta. The two comparators give opposite ranks to
 * Null and Error for the Max and Min choices in Combination.
 */
package com.welredor.queryengine.state

sealed interface ExtendedAlgebra<out A : Any> {
    /**
     * Using Nothing lets one Error or Null fit an ExtendedAlgebra of any type.
     */
    data class Error(val error: String) : ExtendedAlgebra<Nothing>
    object Null : ExtendedAlgebra<Nothing>
    data class Value<A : Any>(val v: A) : ExtendedAlgebra<A>

    fun <B : Any> map(f: (A) -> B): ExtendedAlgebra<B> = when (this) {
        is Null -> this
        is Error -> this
        is Value -> Value(f(v))
    }

    /**
     * Returns null for both Null and Error, so callers cannot tell them apart here.
     */
    fun value(): A? = if (this is Value) v else null

    companion object {
        fun <A : Any> create(value: A?): ExtendedAlgebra<A> =
            if (value == null) Null else Value(value)

        /**
         * Outside the Delta cases, two Values go through f, Null yields the other side, Error
         * beats Value, and two Errors keep the message that sorts later.
         */
        fun <A : Any> flatMap2(
            combination: Combination,
            left: ExtendedAlgebra<A>,
            right: ExtendedAlgebra<A>,
            f: (A, A) -> ExtendedAlgebra<A>
        ): ExtendedAlgebra<A> =
            when {
                // For Delta, the later-sorting Error is kept, an earlier one gives Null, a Null
                // right keeps left and a Null left gives Null; equal Errors fall through to the
                // general rules.
                combination == Combination.Delta && left is Error && right is Error && left.error > right.error -> left
                combination == Combination.Delta && left is Error && right is Error && left.error < right.error -> Null
                combination == Combination.Delta && right is Null -> left
                combination == Combination.Delta && left is Null -> Null
                else ->
                    when (left) {
                        is Value -> when (right) {
                            is Value -> f(left.v, right.v)
                            is Null -> left
                            is Error -> right
                        }

                        is Null -> right
                        is Error ->
                            if (right is Error) Error(maxOf(left.error, right.error))
                            else left
                    }
            }

        fun <A : Any> map2(
            combination: Combination,
            left: ExtendedAlgebra<A>,
            right: ExtendedAlgebra<A>,
            f: (A, A) -> A
        ): ExtendedAlgebra<A> {

            return flatMap2(combination, left, right) { a1, a2 -> Value(f(a1, a2)) }
        }

        // Orders Null < Value < Error
        fun <A : Comparable<A>> comparator(): Comparator<ExtendedAlgebra<A>> =
            Comparator { a, b ->
                when {
                    a is Null && b is Null -> 0
                    a is Null -> -1
                    b is Null -> 1
                    // Two Errors compare by message text.
                    a is Error && b is Error -> compareValues(a.error, b.error)
                    a is Error -> 1
                    b is Error -> -1
                    a is Value && b is Value -> compareValues(a.v, b.v)
                    else -> 0
                }
            }

        // Orders Error < Value < Null
        fun <A : Comparable<A>> nullsHighComparator(): Comparator<ExtendedAlgebra<A>> =
            Comparator { a, b ->
                when {
                    a is Null && b is Null -> 0
                    a is Null -> 1
                    b is Null -> -1
                    a is Error && b is Error -> compareValues(a.error, b.error)
                    a is Error -> -1
                    b is Error -> 1
                    a is Value && b is Value -> compareValues(a.v, b.v)
                    else -> 0
                }
            }
    }
}
