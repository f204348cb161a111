package app.analytics5;

public final class NewsClickEvent extends AnalyticsEvent {
    public static final NewsClickEvent INSTANCE;
    public static final int $stable = 0;

    static {
        INSTANCE = new NewsClickEvent("news_click");
    }

    public NewsClickEvent(String name) {
        super(name);
    }

    /**
     * Compares by class only, so the name given to the constructor never affects equals or the
     * constant hash.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof NewsClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 740968576;
    }

    @Override
    public final String toString() {
        return "NewsClick";
    }
}
