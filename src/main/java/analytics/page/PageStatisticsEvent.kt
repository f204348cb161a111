package analytics.page

/**
 * The events that PageStatisticsStateManager folds into the page statistics state; the reducer
 * handles each subclass.
 */
sealed class PageStatisticsEvent

/** Back to an empty state. */
object ResetStatistics : PageStatisticsEvent()

/** A new level-2 site name; clears the chapters. */
data class SetSiteName(val siteName: String) : PageStatisticsEvent()

/** Clears the deepest chapter level that is set. */
object ClearChapter : PageStatisticsEvent()

/** Clears the chapters and keeps the rest. */
object ResetPage : PageStatisticsEvent()

/** Goes back to the state kept before the last dispatch. */
object RestorePreviousState : PageStatisticsEvent()
