/*
 * Exposes a shared label holding "listing" through INSTANCE; the public constructor still allows
 * other values.
 */
package app.analytics4;

public final class ListingTrackingLabel extends TrackingLabel {
    public static final ListingTrackingLabel INSTANCE;

    public static final int $stable = 0;

    static {

        INSTANCE = new ListingTrackingLabel("listing");
    }

    public ListingTrackingLabel(String value) {
        super(value);
    }
}
