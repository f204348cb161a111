package app.tracking2

/**
 * The page-timing step a screen hands to PageTimingTracker.runIfEnabled on resume; [action] 3
 * (the one the screens pass) starts the timing.
 */
class PageTimingStartAction(
    private val tracker: PageTimingTracker,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        if (action == 3) tracker.startTiming()
    }
}
