/*
 * Singleton event passing "sticker_impression" to AnalyticsEvent; toString gives
 * "StickerImpression".
 */
package app.analytics5

object StickerImpressionEvent : AnalyticsEvent("sticker_impression") {
    override fun toString(): String = "StickerImpression"
}
