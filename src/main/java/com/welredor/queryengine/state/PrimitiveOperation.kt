/*
 * Models numeric operations as a sealed family in which Add, Max, Min and Mul each carry an
 * operand n. Add and Mul also implement Bounded and may carry an optional Num bound. Calling
 * withValue returns a copy with only n replaced, so any bound is kept.
 */
package com.welredor.queryengine.state

sealed interface PrimitiveOperation {
    enum class Op {
        ADD,
        MUL,
        MAX,
        MIN
    }

    val n: Int

    fun withValue(value: Int): PrimitiveOperation

    sealed interface Bounded : PrimitiveOperation {
        /**
         * Add and Mul both default this to null.
         */
        val bound: Num?
    }

    /**
     * Defaults give n = 1 and no bound; for example Add(3, b).withValue(5) yields Add(5, b).
     */
    data class Add(override val n: Int = 1, override val bound: Num? = null) : Bounded {
        override fun withValue(value: Int): PrimitiveOperation {
            return copy(n = value)
        }
    }

    data class Max(override val n: Int = 1) : PrimitiveOperation {
        override fun withValue(value: Int): PrimitiveOperation {
            return copy(n = value)
        }
    }

    data class Min(override val n: Int = 1) : PrimitiveOperation {
        override fun withValue(value: Int): PrimitiveOperation {
            return copy(n = value)
        }
    }

    data class Mul(override val n: Int = 1, override val bound: Num? = null) : Bounded {
        override fun withValue(value: Int): PrimitiveOperation {
            return copy(n = value)
        }
    }
}
