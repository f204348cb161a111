/*
 * Timer task that forwards each run on the timer's thread to the EventTracker given at
 * construction by calling its onTimerTick.
 */
package com.sg.selsadex.zb.tracking.tracker;

import java.util.TimerTask;

public final class TrackerTimerTask extends TimerTask {

    final EventTracker eventTracker;

    public TrackerTimerTask(EventTracker eventTracker) {
        this.eventTracker = eventTracker;
    }

    @Override
    public final void run() {
        this.eventTracker.onTimerTick();
    }
}
