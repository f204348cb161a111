/*
 * Singleton event passing "vote_title_link_click" to AnalyticsEvent; toString gives
 * "VoteTitleLinkClick".
 */
package app.analytics5

object VoteTitleLinkClickEvent : AnalyticsEvent("vote_title_link_click") {
    override fun toString(): String = "VoteTitleLinkClick"
}
