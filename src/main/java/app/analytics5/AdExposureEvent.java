package app.analytics5;

public final class AdExposureEvent extends AnalyticsEvent {
    public static final AdExposureEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new AdExposureEvent("ad_exposure");
    }

    public AdExposureEvent(String name) {
        super(name);
    }

    /**
     * Class-only equality, consistent with the fixed hash. toString returns "AdExposure", not the
     * "ad_exposure" name.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof AdExposureEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 1755130271;
    }

    @Override
    public final String toString() {
        return "AdExposure";
    }
}
