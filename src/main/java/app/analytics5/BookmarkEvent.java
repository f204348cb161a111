package app.analytics5;

public final class BookmarkEvent extends AnalyticsEvent {
    public static final BookmarkEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new BookmarkEvent("bookmark");
    }

    public BookmarkEvent(String name) {
        super(name);
    }

    /**
     * Class-only equality; the constant hash code stays consistent with it whatever name was
     * passed in.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof BookmarkEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -1166178869;
    }

    @Override
    public final String toString() {
        return "Bookmark";
    }
}
