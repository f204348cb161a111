/*
 * Singleton event passing "menu_breadcrumb_click" to AnalyticsEvent; toString gives
 * "MenuBreadcrumbClick".
 */
package app.analytics5

object MenuBreadcrumbClickEvent : AnalyticsEvent("menu_breadcrumb_click") {
    override fun toString(): String = "MenuBreadcrumbClick"
}
