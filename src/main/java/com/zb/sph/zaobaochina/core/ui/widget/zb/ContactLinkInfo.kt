/*
 * Pairs a ContactType and a value string with the text range they cover, and compares instances by
 * all three.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

class ContactLinkInfo(
    val type: ContactType,
    val value: String,
    val range: IntRange,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContactLinkInfo) return false

        if (type != other.type) return false
        if (value != other.value) return false
        // IntRange equality compares first and last, and any two empty ranges such as 5..3 and
        // 9..1 count as equal.
        if (range != other.range) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + range.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinkInfo(type=$type, value=$value, range=$range)"
    }
}
