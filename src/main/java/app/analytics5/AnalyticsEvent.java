/*
 * Stores an event name fixed at construction and read through getName; subclasses supply the name.
 */
package app.analytics5;

/**
 * Base class for analytics events.
 */
public abstract class AnalyticsEvent {
    public static final int $stable = 0;

    private final String name;

    public AnalyticsEvent(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }
}
