/*
 * Element test that holds when the element's string form from predicates.asString equals the
 * literal; a null string never matches.
 */
package com.welredor.queryengine.queries

public class PropertyContainsLiteralRefPredicate<T>(
    private val predicates: Predicates<T>,
    private val literal: String,
) : (Any?) -> Boolean {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(property: Any?): Boolean {
        return predicates.asString(property as T) == literal
    }
}
