/*
 * Singleton event passing "vote_extend_link_click" to AnalyticsEvent; toString gives
 * "VoteExtendLinkClick".
 */
package app.analytics5

object VoteExtendLinkClickEvent : AnalyticsEvent("vote_extend_link_click") {
    override fun toString(): String = "VoteExtendLinkClick"
}
