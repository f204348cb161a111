/*
 * Gives literal identifiers a String-backed type distinct from other identifier types like events.
 */
package com.welredor.queryengine.queries

@JvmInline
value class LiteralIdentifier(val value: String)
