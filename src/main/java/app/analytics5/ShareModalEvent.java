package app.analytics5;

public final class ShareModalEvent extends AnalyticsEvent {
    public static final ShareModalEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new ShareModalEvent("share_modal");
    }

    public ShareModalEvent(String name) {
        super(name);
    }

    /**
     * Class-only equality: a ShareModalEvent with a different name still equals INSTANCE and
     * shares its hash code.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof ShareModalEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -244458141;
    }

    @Override
    public final String toString() {
        return "ShareModal";
    }
}
