package app.analytics5;

public final class CustomClickEvent extends AnalyticsEvent {
    public static final CustomClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new CustomClickEvent("custom_click");
    }

    public CustomClickEvent(String name) {
        super(name);
    }

    /**
     * Equality is by class alone, so a CustomClickEvent with any other name still equals INSTANCE
     * and shares its hash.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof CustomClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -679435294;
    }

    @Override
    public final String toString() {
        return "CustomClick";
    }
}
