/*
 * Gson-mapped pair of page numbers, current and next, that default to 0 and compare by value.
 */
package com.sg.ixtero.resp

import com.google.gson.annotations.SerializedName

class Pagination(
    @SerializedName("current")
    private val current: Int = 0,
    @SerializedName("next")
    private val next: Int = 0
) {
    override fun toString(): String {
        return "Pagination(current=$current, next=$next)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Pagination) return false

        if (current != other.current) return false
        if (next != other.next) return false

        return true
    }

    /**
     * The hash is built the usual 31-multiplier way: current=2, next=3 gives 31*2+3=65, matching
     * equal instances.
     */
    override fun hashCode(): Int {
        var result = current
        result = 31 * result + next
        return result
    }
}
