package com.sg.selsadex.core.analytic.tracking

import com.selsadex.tracking.tracker.Tracker

/**
 * No state is held here. Each call returns Tracker.instance.
 */
internal object TrackerProvider : () -> Tracker {
    // Lazily created shared tracker instance
    override fun invoke(): Tracker = Tracker.instance
}
