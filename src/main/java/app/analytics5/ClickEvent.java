package app.analytics5;

public final class ClickEvent extends AnalyticsEvent {
    public static final ClickEvent INSTANCE;
    public static final int $stable = 0;

    static {
        INSTANCE = new ClickEvent("click");
    }

    public ClickEvent(String name) {
        super(name);
    }

    /**
     * Only ClickEvent instances match, whatever their names; other AnalyticsEvent subclasses never
     * equal it.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof ClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 953464083;
    }

    @Override
    public final String toString() {
        return "Click";
    }
}
