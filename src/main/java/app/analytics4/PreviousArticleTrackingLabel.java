/*
 * Exposes a shared "previous article" label through INSTANCE, created once at class load; the
 * constructor accepts other values.
 */
package app.analytics4;

public final class PreviousArticleTrackingLabel extends TrackingLabel {
    public static final PreviousArticleTrackingLabel INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new PreviousArticleTrackingLabel("previous article");
    }

    public PreviousArticleTrackingLabel(String value) {
        super(value);
    }
}
