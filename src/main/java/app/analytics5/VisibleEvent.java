package app.analytics5;

public final class VisibleEvent extends AnalyticsEvent {
    public static final VisibleEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new VisibleEvent("visible");
    }

    public VisibleEvent(String name) {
        super(name);
    }

    /**
     * Equal by type alone; the name passed to the constructor plays no part in equals or hashCode.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof VisibleEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 1057171773;
    }

    @Override
    public final String toString() {
        return "Visible";
    }
}
