package app.analytics5;

public final class VideoDurationEvent extends AnalyticsEvent {
    public static final VideoDurationEvent INSTANCE;
    public static final int $stable = 0;

    static {
        INSTANCE = new VideoDurationEvent("video_duration");
    }

    public VideoDurationEvent(String name) {
        super(name);
    }

    /**
     * Any VideoDurationEvent equals INSTANCE even with a different name, and hashCode is constant
     * for the same reason.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof VideoDurationEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 55857082;
    }

    @Override
    public final String toString() {
        return "VideoDuration";
    }
}
