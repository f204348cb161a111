package app.analytics5;

public final class AdvancedSearchEvent extends AnalyticsEvent {
    public static final AdvancedSearchEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new AdvancedSearchEvent("advanced_search");
    }

    public AdvancedSearchEvent(String name) {
        super(name);
    }

    /**
     * Any AdvancedSearchEvent equals INSTANCE regardless of name. toString gives "AdvancedSearch"
     * rather than "advanced_search".
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof AdvancedSearchEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -218434241;
    }

    @Override
    public final String toString() {
        return "AdvancedSearch";
    }
}
