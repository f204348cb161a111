package app.analytics5;

public final class ExperimentImpressionEvent extends AnalyticsEvent {
    public static final ExperimentImpressionEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new ExperimentImpressionEvent("experiment_impression");
    }

    public ExperimentImpressionEvent(String name) {
        super(name);
    }

    /**
     * Every ExperimentImpressionEvent compares equal regardless of name. toString returns
     * "ExperimentImpression", not the reported "experiment_impression".
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof ExperimentImpressionEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 1745083131;
    }

    @Override
    public final String toString() {
        return "ExperimentImpression";
    }
}
