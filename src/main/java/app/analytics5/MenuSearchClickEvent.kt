/*
 * Singleton event passing "menu_search_click" to AnalyticsEvent; toString gives "MenuSearchClick".
 */
package app.analytics5

object MenuSearchClickEvent : AnalyticsEvent("menu_search_click") {
    override fun toString(): String = "MenuSearchClick"
}
