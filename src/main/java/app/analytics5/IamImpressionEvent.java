package app.analytics5;

public final class IamImpressionEvent extends AnalyticsEvent {
    public static final IamImpressionEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new IamImpressionEvent("iam_impression");
    }

    public IamImpressionEvent(String name) {
        super(name);
    }

    /**
     * Type-only equality: IamImpressionEvents with different names still match, consistent with
     * the constant hash code below.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof IamImpressionEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 728240841;
    }

    @Override
    public final String toString() {
        return "IamImpression";
    }
}
