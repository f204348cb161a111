/*
 * Event setting a chapter by level; level 3 also rewrites chapter2.
 */
package analytics.page

data class SetChapter(val level: Int, val name: String) : PageStatisticsEvent() // 设置章节
