/*
 * Inline value class wrapping a private list of primitive operations.
 */
package com.welredor.queryengine.state

@JvmInline
value class PrimitiveCommands(private val commands: List<PrimitiveOperation>)
