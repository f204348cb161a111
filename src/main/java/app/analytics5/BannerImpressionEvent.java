package app.analytics5;

public final class BannerImpressionEvent extends AnalyticsEvent {
    public static final BannerImpressionEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new BannerImpressionEvent("banner_impression");
    }

    public BannerImpressionEvent(String name) {
        super(name);
    }

    /**
     * The name is not compared, so any two BannerImpressionEvents are equal. toString differs from
     * the "banner_impression" name.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof BannerImpressionEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 1869505002;
    }

    @Override
    public final String toString() {
        return "BannerImpression";
    }
}
