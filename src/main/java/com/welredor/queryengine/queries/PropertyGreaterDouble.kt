/*
 * Comparator object that is true when the first double exceeds the second.
 */
package com.welredor.queryengine.queries

public object PropertyGreaterDouble: (Double, Double) -> Boolean {
    override fun invoke(p1: Double, p2: Double): Boolean {
        return p1 > p2
    }
}
