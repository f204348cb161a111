/*
 * Exposes a shared label whose value is "next article" through INSTANCE, built once when the class
 * loads.
 */
package app.analytics4;

public final class NextArticleTrackingLabel extends TrackingLabel {
    public static final NextArticleTrackingLabel INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new NextArticleTrackingLabel("next article");
    }

    public NextArticleTrackingLabel(String value) {
        super(value);
    }
}
