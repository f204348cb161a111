package com.sg.selsadex.core.analytic.tracking

import com.sg.selsadex.zb.tracking.tracker.Tracker

/**
 * No state is held here. Each call returns Tracker.getInstance(), null until the tracker is configured.
 */
internal object TrackerProvider : () -> Tracker? {
    // Lazily created shared tracker instance
    override fun invoke(): Tracker? = Tracker.getInstance()
}
