package app.analytics5;

public final class VideoFullscreenEvent extends AnalyticsEvent {
    public static final VideoFullscreenEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new VideoFullscreenEvent("video_fullscreen");
    }

    public VideoFullscreenEvent(String name) {
        super(name);
    }

    /**
     * Every VideoFullscreenEvent is equal to every other whatever its name, and all of them share
     * one constant hash code.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof VideoFullscreenEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 1017613409;
    }

    @Override
    public final String toString() {
        return "VideoFullscreen";
    }
}
