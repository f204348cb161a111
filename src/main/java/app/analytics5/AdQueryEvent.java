package app.analytics5;

public final class AdQueryEvent extends AnalyticsEvent {
    public static final AdQueryEvent INSTANCE;
    public static final int $stable = 0;

    static {
        INSTANCE = new AdQueryEvent("ad_query");
    }

    public AdQueryEvent(String name) {
        super(name);
    }

    /**
     * Equality checks only the class, so a second AdQueryEvent with another name would still equal
     * INSTANCE.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof AdQueryEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -574721232;
    }

    @Override
    public final String toString() {
        return "AdQuery";
    }
}
