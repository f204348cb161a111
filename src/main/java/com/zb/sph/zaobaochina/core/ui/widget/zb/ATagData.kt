/*
 * Holds a tag's start and end positions, its original text, link text and href. Instances are
 * compared by all five values, so two separately built copies are equal and hash alike.
 */
package com.zb.sph.zaobaochina.core.ui.widget.zb

class ATagData(
    val start: Int,
    val end: Int,
    val originalTag: String,
    val linkText: String,
    val href: String,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ATagData) return false

        if (originalTag != other.originalTag) return false
        if (linkText != other.linkText) return false
        if (href != other.href) return false
        if (start != other.start) return false
        if (end != other.end) return false

        return true
    }

    /**
     * Uses the same five fields as equals, so equal objects always hash alike; change both methods
     * together.
     */
    override fun hashCode(): Int {
        var result = originalTag.hashCode()
        result = 31 * result + linkText.hashCode()
        result = 31 * result + href.hashCode()
        result = 31 * result + start
        result = 31 * result + end
        return result
    }

    override fun toString(): String {
        return "ATagData(originalTag=$originalTag, linkText=$linkText, href=$href, start=$start, end=$end)"
    }
}
