/*
 * Wraps a click listener so that clicks arriving within 800 ms of the last accepted click are
 * dropped.
 */
package app.ui2;

import android.os.SystemClock;
import android.view.View;

public final class DebouncedClickListener implements View.OnClickListener {
    private final View.OnClickListener listener;
    private final long timeSpan;
    private long lastClickTime;

    public DebouncedClickListener(View.OnClickListener action) {
        this.listener = action;
        this.timeSpan = 800L; // milliseconds
    }
    @Override
    public final void onClick(View view) {
        long currentTimeMillis = SystemClock.elapsedRealtime();
        // The gap is measured from the last accepted click only, so dropped clicks never extend
        // the window: accepted at 1000, dropped at 1500 (gap 500), accepted at 1900 (gap 900).
        if (Math.abs(currentTimeMillis - lastClickTime) < timeSpan) {
            // Ignore rapid clicks;
            return;
        }
        lastClickTime = currentTimeMillis;

        // Call the original onClick method of the provided listener
        listener.onClick(view);
    }
}
