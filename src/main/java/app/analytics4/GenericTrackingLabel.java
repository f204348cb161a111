/*
 * Wraps any caller-supplied label string; no preset shared instance exists.
 */
package app.analytics4;

public final class GenericTrackingLabel extends TrackingLabel {
    public static final int $stable = 0;
    public GenericTrackingLabel(String value) {
        super(value);
    }
}
