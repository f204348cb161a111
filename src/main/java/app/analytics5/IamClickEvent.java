package app.analytics5;

public final class IamClickEvent extends AnalyticsEvent {
    public static final IamClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new IamClickEvent("iam_click");
    }

    public IamClickEvent(String name) {
        super(name);
    }

    /**
     * The name plays no part in equality, so all IamClickEvents are equal and hash to the same
     * constant.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof IamClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -1485779768;
    }

    @Override
    public final String toString() {
        return "IamClick";
    }
}
