/*
 * Singleton event passing "sticker_click" to AnalyticsEvent; toString gives "StickerClick".
 */
package app.analytics5

object StickerClickEvent : AnalyticsEvent("sticker_click") {
    override fun toString(): String = "StickerClick"
}
