package app.analytics5;

public final class BannerClickEvent extends AnalyticsEvent {
    public static final BannerClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new BannerClickEvent("banner_click");
    }

    public BannerClickEvent(String name) {
        super(name);
    }

    /**
     * Every BannerClickEvent is equal regardless of name, and the fixed hashCode keeps that
     * contract for hashed collections.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof BannerClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -808727289;
    }

    @Override
    public final String toString() {
        return "BannerClick";
    }
}
