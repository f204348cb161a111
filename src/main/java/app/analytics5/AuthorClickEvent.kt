/*
 * Singleton event passing "author_click" to AnalyticsEvent; toString gives "AuthorClick".
 */
package app.analytics5

object AuthorClickEvent : AnalyticsEvent("author_click") {
    override fun toString(): String = "AuthorClick"
}
