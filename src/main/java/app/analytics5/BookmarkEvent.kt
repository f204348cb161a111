/*
 * Singleton event passing "bookmark" to AnalyticsEvent; toString gives "Bookmark".
 */
package app.analytics5

object BookmarkEvent : AnalyticsEvent("bookmark") {
    override fun toString(): String = "Bookmark"
}
