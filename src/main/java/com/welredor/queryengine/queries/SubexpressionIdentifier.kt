/*
 * Pairs an expression of any type with an integer index.
 */
package com.welredor.queryengine.queries

internal class SubexpressionIdentifier(
    val expr: Any?,
    private val index: Int
)
