package app.analytics5;

public final class AdClickEvent extends AnalyticsEvent {
    public static final AdClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new AdClickEvent("ad_click");
    }

    public AdClickEvent(String name) {
        super(name);
    }

    /**
     * Instances compare equal by class alone, so neither equality nor the constant hash ever looks
     * at the name.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof AdClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -587915280;
    }

    @Override
    public final String toString() {
        return "AdClick";
    }
}
