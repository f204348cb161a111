/*
 * Base for the labels: holds one string set at construction, read back through getValue and never
 * changed.
 */
package app.analytics4;

public abstract class TrackingLabel {
    public static final int $stable = 0;
    private final String value;

    public TrackingLabel(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
