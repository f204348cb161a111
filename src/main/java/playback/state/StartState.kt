/*
 * Playback state for an item that is starting, holding its cover image, title and author. Equality
 * compares all three fields, with two nulls counted as equal.
 */
package playback.state

class StartState(val coveImg: String?, val title: String?, private val author: String?) : PlaybackState("start") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartState) return false
        if (coveImg != other.coveImg) return false
        if (title != other.title) return false
        if (author != other.author) return false
        return true
    }

    override fun hashCode(): Int {
        // Null fields count as 0 and are folded with factor 31: (null, "a", null) gives 97, then
        // 97*31 = 3007.
        var result = coveImg?.hashCode() ?: 0
        result = result * 31 + (title?.hashCode() ?: 0)
        result = result * 31 + (author?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Includes the private author field.
        return "Start(coveImg=$coveImg, title=$title, author=$author)"
    }
}
