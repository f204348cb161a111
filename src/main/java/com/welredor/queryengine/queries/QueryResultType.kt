/*
 * Wraps a query outcome as either a boolean or a number and converts between the two. The
 * companion invoke overloads let callers write QueryResultType(x) for either kind.
 */
package com.welredor.queryengine.queries

import kotlin.jvm.JvmInline

sealed interface QueryResultType {
    @JvmInline
    value class BooleanResult(private val value: Boolean) : QueryResultType {
        override fun asBoolean(): Boolean = value
        /**
         * true maps to 1 and false maps to 0.
         */
        override fun asNumber(): Number = if (value) 1 else 0
    }

    @JvmInline
    value class NumberResult(private val value: Number) : QueryResultType {
        /**
         * Any nonzero value, such as 0.5, counts as true; 0 and 0.0 count as false.
         */
        override fun asBoolean(): Boolean = value.toDouble() != 0.0
        override fun asNumber(): Number = value
    }

    fun asBoolean(): Boolean
    fun asNumber(): Number

    companion object {
        operator fun invoke(value: Boolean): QueryResultType = BooleanResult(value)
        operator fun invoke(value: Number): QueryResultType = NumberResult(value)
    }
}
