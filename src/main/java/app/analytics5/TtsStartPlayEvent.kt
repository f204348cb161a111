/*
 * Singleton event passing "tts_start" to AnalyticsEvent; toString gives "TtsStartPlay".
 */
package app.analytics5

object TtsStartPlayEvent : AnalyticsEvent("tts_start") {
    override fun toString(): String = "TtsStartPlay"
}
