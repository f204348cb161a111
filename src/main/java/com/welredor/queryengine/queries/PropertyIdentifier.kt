/*
 * Value class that wraps a list of strings and is unboxed to that list where possible.
 */
package com.welredor.queryengine.queries

@JvmInline
public value class PropertyIdentifier(
    public val value: List<String>,
)
