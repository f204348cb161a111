/*
 * Singleton element test that is true only for a null element.
 */
package com.welredor.queryengine.queries

public object PropertyContainsNullCompare: (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean {
        return p1 == null
    }

}
