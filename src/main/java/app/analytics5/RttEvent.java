package app.analytics5;

public final class RttEvent extends AnalyticsEvent {
    public static final RttEvent INSTANCE;
    public static final int $stable = 0;
    static {
        INSTANCE = new RttEvent("rtt");
    }

    public RttEvent(String name) {
        super(name);
    }

    /**
     * Equality ignores the name. toString returns "RTT" while the reported name is lowercase
     * "rtt".
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof RttEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -1330836291;
    }

    @Override
    public final String toString() {
        return "RTT";
    }
}
