/*
 * Element test that is true when the element's string form contains sub, ignoring case; a null sub
 * or a null string gives false.
 */
package com.welredor.queryengine.queries

public class PropertySubStringPredicate<T>(
    private val sub: String?,
    private val predicates: Predicates<T>,
) : (Any?) -> Boolean {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(property: Any?): Boolean {
        return sub?.let { sub ->
            val stringValue = predicates.asString(property as T) ?: return false

            // For example, "HelloWorld" contains "world" here, which gives true.
            stringValue.contains(sub, ignoreCase = true)
        } ?: false
    }
}
