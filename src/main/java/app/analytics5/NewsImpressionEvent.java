package app.analytics5;

public final class NewsImpressionEvent extends AnalyticsEvent {
    public static final NewsImpressionEvent INSTANCE;
    public static final int $stable = 0;

    static {
        INSTANCE = new NewsImpressionEvent("news_impression");
    }

    public NewsImpressionEvent(String name) {
        super(name);
    }

    /**
     * Any two NewsImpressionEvents are equal whatever their names, and the hash code is constant
     * to match.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof NewsImpressionEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -799069679;
    }

    @Override
    public final String toString() {
        return "NewsImpression";
    }
}
