package app.analytics5;

public final class AuthorClickEvent extends AnalyticsEvent {
    public static final AuthorClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new AuthorClickEvent("author_click");
    }

    public AuthorClickEvent(String name) {
        super(name);
    }

    /**
     * Equality ignores the name, so all AuthorClickEvents are interchangeable as keys and share
     * one hash code.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof AuthorClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 1811271176;
    }

    @Override
    public final String toString() {
        return "AuthorClick";
    }
}
