/*
 * Holds a static composition local for the AnalyticsTracker. Reading it where no ancestor provides
 * a value runs the default factory, which throws IllegalStateException.
 */
package app.analytics5;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;


public abstract class TrackerAnalyzeLocal {
    private static final ProvidableCompositionLocal<AnalyticsTracker> LocalTrackerAnalyze = CompositionLocalKt.staticCompositionLocalOf(() -> {
        throw new IllegalStateException("LocalTrackerAnalyze not provided");
    });

    /**
     * Composition local providing the [AnalyticsTracker].
     */
    public static final ProvidableCompositionLocal<AnalyticsTracker> getLocalTrackerAnalyze() {
        return LocalTrackerAnalyze;
    }
}
