/*
 * Comparison helpers: getMax returns the larger of two nullable values, ignoring a null side, and
 * listComparator builds a lexicographic list ordering from an element comparator.
 */
package com.welredor.queryengine.state

/**
 * For example, getMax(null, 3) is 3, and getMax(null, null) is null.
 */
fun <K : Comparable<K>> getMax(k: K?, k2: K?): K? =
    if (k == null) k2
    else if (k2 == null) k
    else maxOf(k, k2)

fun <K> listComparator(comparator: Comparator<K>): Comparator<List<K>> =
    Comparator { list, list2 ->
        if (list === list2) 0 else compareLists(comparator, list, list2)
    }

// Lexicographic comparison; a list that is a prefix of the other sorts first.
private fun <K> compareLists(comparator: Comparator<K>, list: List<K>, list2: List<K>): Int {
    var list = list
    var list2 = list2
    while (list.isNotEmpty()) {
        if (list2.isEmpty()) return 1
        val result = comparator.compare(list.first(), list2.first())
        if (result != 0) return result
        list = list.drop(1)
        list2 = list2.drop(1)
    }
    return if (list2.isEmpty()) 0 else -1
}
