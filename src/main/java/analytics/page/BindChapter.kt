/*
 * Event that puts a chapter name into the first suitable chapter slot.
 */
package analytics.page

data class BindChapter(val chapterName: String) : PageStatisticsEvent() // 绑定章节（智能填充到第一个空位）
