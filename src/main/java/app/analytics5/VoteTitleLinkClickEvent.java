package app.analytics5;

public final class VoteTitleLinkClickEvent extends AnalyticsEvent {
    public static final VoteTitleLinkClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new VoteTitleLinkClickEvent("vote_title_link_click");
    }

    public VoteTitleLinkClickEvent(String name) {
        super(name);
    }

    /**
     * Compares by class only, so a VoteTitleLinkClickEvent built with a different name still
     * equals INSTANCE and hashes identically.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof VoteTitleLinkClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -1940661739;
    }

    @Override
    public final String toString() {
        return "VoteTitleLinkClick";
    }
}
