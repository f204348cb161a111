package app.analytics5;

public final class SessionStartEvent extends AnalyticsEvent {
    public static final SessionStartEvent INSTANCE;
    public static final int $stable = 0;
    static {
        INSTANCE = new SessionStartEvent("session_start");
    }

    public SessionStartEvent(String name) {
        super(name);
    }

    /**
     * All SessionStartEvents are equal regardless of name, and hashCode is a fixed constant
     * consistent with that.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof SessionStartEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -207024767;
    }

    @Override
    public final String toString() {
        return "SessionStart";
    }
}
