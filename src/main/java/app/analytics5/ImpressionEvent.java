package app.analytics5;

public final class ImpressionEvent extends AnalyticsEvent {
    public static final ImpressionEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new ImpressionEvent("impression");
    }

    public ImpressionEvent(String name) {
        super(name);
    }

    /**
     * Equal to any ImpressionEvent, though other impression event classes never compare equal to
     * it.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof ImpressionEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 1680908638;
    }

    @Override
    public final String toString() {
        return "Impression";
    }
}
