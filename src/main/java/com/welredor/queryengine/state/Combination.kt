/*
 * Merges two lists of ExtendedAlgebra<Num> arguments for one PrimitiveOperation under three
 * strategies: Append, Delta and Join. Add and Mul work element by element through
 * ExtendedAlgebra.map2, which receives the strategy object itself so flatMap2 can apply Delta's
 * own Null and Error rules. Max and Min pick one whole list with the ExtendedAlgebra comparators.
 * maybeTraverse is the matching rule for two optional values, and an unlisted operation throws
 * NoWhenBranchMatchedException.
 */
package com.welredor.queryengine.state

import kotlin.NoWhenBranchMatchedException

interface Combination {

    /**
     * Combines two optional values with f when both are present; each strategy decides the result
     * when one side is null.
     */
    fun <A> maybeTraverse(a1: A?, a2: A?, f: (A, A) -> A): A?

    fun operation(
        operation: PrimitiveOperation,
        args1: List<ExtendedAlgebra<Num>>,
        args2: List<ExtendedAlgebra<Num>>
    ): List<ExtendedAlgebra<Num>>

    object Append : Combination {
        override fun <A> maybeTraverse(a1: A?, a2: A?, f: (A, A) -> A): A? =
            if (a2 == null) a1
            else if (a1 == null) a2
            else f(a1, a2)

        // Element-wise branches use zip, so the result is as long as the shorter list; Max and Min
        // return args1 or args2 whole, keeping args1 on a tie, with Null ranked lowest for Max and
        // highest for Min.
        override fun operation(
            operation: PrimitiveOperation,
            args1: List<ExtendedAlgebra<Num>>,
            args2: List<ExtendedAlgebra<Num>>
        ): List<ExtendedAlgebra<Num>> =
            when (operation) {
                is PrimitiveOperation.Add ->
                    args1.zip(args2) { a1, a2 ->
                        ExtendedAlgebra.map2(this, a1, a2) { x1, x2 ->
                            val bound = operation.bound
                            val sum = x1 + x2
                            // The sum is capped at the bound when one is set, e.g. 4 + 5 with
                            // bound 7 gives 7.
                            if (bound != null) minOf(sum, bound) else sum
                        }
                    }

                is PrimitiveOperation.Mul ->
                    args1.zip(args2) { a1, a2 ->
                        ExtendedAlgebra.map2(this, a1, a2) { x1, x2 ->
                            val bound = operation.bound
                            val product = x1 * x2
                            // Same cap for the product: 3 * 4 with bound 10 gives 10.
                            if (bound != null) minOf(product, bound) else product
                        }
                    }

                is PrimitiveOperation.Max ->
                    maxOf(args1, args2, listComparator(ExtendedAlgebra.comparator<Num>()))

                is PrimitiveOperation.Min ->
                    minOf(args1, args2, listComparator(ExtendedAlgebra.nullsHighComparator<Num>()))

                else -> throw NoWhenBranchMatchedException()
            }
    }

    object Delta : Combination {
        /**
         * Unlike Append, a missing left stays missing instead of taking the right value.
         */
        override fun <A> maybeTraverse(a1: A?, a2: A?, f: (A, A) -> A): A? =
            if (a2 == null) a1
            else if (a1 == null) null
            else f(a1, a2)

        /**
         * Max and Min return args1 only when it strictly improves on args2, otherwise Nulls;
         * Bounded goes element by element through zip.
         */
        override fun operation(
            operation: PrimitiveOperation,
            args1: List<ExtendedAlgebra<Num>>,
            args2: List<ExtendedAlgebra<Num>>
        ): List<ExtendedAlgebra<Num>> =
            when (operation) {
                is PrimitiveOperation.Min ->
                    if (listComparator(ExtendedAlgebra.nullsHighComparator<Num>()).compare(args1, args2) >= 0)
                        // Left not ordered before args2 brings no new minimum, so every position
                        // of args2's length becomes Null.
                        args2.map { ExtendedAlgebra.Null }
                    else args1

                is PrimitiveOperation.Max ->
                    if (listComparator(ExtendedAlgebra.comparator<Num>()).compare(args1, args2) <= 0)
                        // Mirror of Min: args1 must order strictly after args2 to survive.
                        args2.map { ExtendedAlgebra.Null }
                    else args1

                is PrimitiveOperation.Bounded ->
                    args1.zip(args2) { a1, a2 ->
                        // Clamp the left value to the bound before comparing it with the right one
                        val bounded: ExtendedAlgebra<Num> =
                            if (operation.bound != null && a1.value() != null)
                                // E.g. Value 12 with bound 10 becomes Value 10; Null, Error or an
                                // unset bound leave a1 as it is.
                                ExtendedAlgebra.Value(minOf(a1.value()!!, operation.bound!!))
                            else a1
                        // Value 10 against Value 10 gives Null; an Error left is kept against any
                        // Value or Null right.
                        if (ExtendedAlgebra.comparator<Num>().compare(bounded, a2) <= 0) ExtendedAlgebra.Null
                        else bounded
                    }

                else -> throw NoWhenBranchMatchedException()
            }
    }

    object Join : Combination {
        /**
         * Same null handling as Append: either side alone is kept.
         */
        override fun <A> maybeTraverse(a1: A?, a2: A?, f: (A, A) -> A): A? =
            if (a2 == null) a1
            else if (a1 == null) a2
            else f(a1, a2)

        override fun operation(
            operation: PrimitiveOperation,
            args1: List<ExtendedAlgebra<Num>>,
            args2: List<ExtendedAlgebra<Num>>
        ): List<ExtendedAlgebra<Num>> =
            when (operation) {
                is PrimitiveOperation.Add ->
                    args1.zip(args2) { a1, a2 ->
                        ExtendedAlgebra.map2(this, a1, a2) { x1, x2 ->
                            val bound = operation.bound
                            val max = maxOf(x1, x2)
                            // Join keeps the larger operand instead of the sum, e.g. 4 and 9 give
                            // 9, capped to 7 if the bound is 7.
                            if (bound != null) minOf(bound, max) else max
                        }
                    }

                is PrimitiveOperation.Mul ->
                    args1.zip(args2) { a1, a2 ->
                        ExtendedAlgebra.map2(this, a1, a2) { x1, x2 ->
                            val bound = operation.bound
                            val max = maxOf(x1, x2)
                            // Mul joins the same way, by maximum under the bound, not by product.
                            if (bound != null) minOf(bound, max) else max
                        }
                    }

                is PrimitiveOperation.Max ->
                    maxOf(args1, args2, listComparator(ExtendedAlgebra.comparator<Num>()))

                is PrimitiveOperation.Min ->
                    minOf(args1, args2, listComparator(ExtendedAlgebra.nullsHighComparator<Num>()))

                else -> throw NoWhenBranchMatchedException()
            }
    }
}
