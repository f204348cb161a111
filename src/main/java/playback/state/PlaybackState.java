/*
 * Abstract base for playback states: each state stores a type name given once at construction, and
 * the TYPE constants hold the names that subclasses pass up.
 */
package playback.state;

public abstract class PlaybackState {
    public static final int $stable = 0;
    public static final String TYPE_BUFFERED = "buffered";
    public static final String TYPE_CLOSE = "close";
    public static final String TYPE_DONE = "done";
    public static final String TYPE_ERROR = "error";
    public static final String TYPE_IDLE = "idle";
    public static final String TYPE_PAUSE = "pause";
    public static final String TYPE_PROGRESS = "progress";
    public static final String TYPE_READY = "ready";
    public static final String TYPE_START = "start";
    /**
     * Set only in the constructor and private, so subclasses cannot read it directly.
     */
    private final String name;

    public PlaybackState(String name) {
        this.name = name;
    }

    /** The decompiled companion; it holds nothing. */
    public static final class PlaybackStateCompanion {
    }
}
