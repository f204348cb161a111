/*
 * Event merging page metadata into the state; null fields keep current values, and chapter2 cannot
 * be set this way.
 */
package analytics.page

data class SetPageMetadata(
    val pageName: String? = null,
    val keyword: String? = null,
    val position: String? = null,
    val clickReference: String? = null,
    val cueArticleId: String? = null,
    val screenId: String? = null,
    val level2SiteName: String? = null,
    val chapter1: String? = null,
    val chapter3: String? = null
) : PageStatisticsEvent()
