/*
 * Gives event identifiers their own type over a String, usually unboxed at runtime.
 */
package com.welredor.queryengine.queries

@JvmInline
value class EventIdentifier(val value: String)
