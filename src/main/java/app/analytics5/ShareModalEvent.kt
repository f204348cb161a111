/*
 * Singleton event passing "share_modal" to AnalyticsEvent; toString gives "ShareModal".
 */
package app.analytics5

object ShareModalEvent : AnalyticsEvent("share_modal") {
    override fun toString(): String = "ShareModal"
}
