/*
 * Invoking it passes handler.context and Tracker's class to a_2.a, casts the result to
 * AppComponent and returns analyze()'s value.
 */
package com.sg.selsadex.core.analytic.tracking.handler

import com.sg.selsadex.app.AppComponent
import com.sg.selsadex.core.analytic.tracking.Tracker
import g8.a_2

internal class PageTimingTrackHandlerTrackerAnalyzeLambda(
    private val handler: PageTimingTrackHandler,
) : () -> Any? {
    override fun invoke(): Any? = (a_2.a(
        handler.context, Tracker::class.java
    ) as AppComponent).analyze()
}
