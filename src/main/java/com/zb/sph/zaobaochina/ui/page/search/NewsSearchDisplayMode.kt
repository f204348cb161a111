/*
 * Selects which of the two search page views the UI state shows.
 */
package com.zb.sph.zaobaochina.ui.page.search

enum class NewsSearchDisplayMode {
    SearchWords,
    SearchResult
}
