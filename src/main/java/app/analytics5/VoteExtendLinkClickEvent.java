package app.analytics5;

public final class VoteExtendLinkClickEvent extends AnalyticsEvent {
    public static final VoteExtendLinkClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new VoteExtendLinkClickEvent("vote_extend_link_click");
    }

    public VoteExtendLinkClickEvent(String name) {
        super(name);
    }

    /**
     * Type-only equality: VoteExtendLinkClickEvents with differing names compare equal, and the
     * constant hash below keeps hash-based collections consistent.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof VoteExtendLinkClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -253090891;
    }

    @Override
    public final String toString() {
        return "VoteExtendLinkClick";
    }
}
