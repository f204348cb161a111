/*
 * Comparator object that is true when the first double is at least the second.
 */
package com.welredor.queryengine.queries

public object PropertyGreaterEqualAltDouble: (Double, Double) -> Boolean {
    override fun invoke(p1: Double, p2: Double): Boolean {
        return p1 >= p2
    }

}
