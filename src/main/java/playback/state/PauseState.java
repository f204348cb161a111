package playback.state;

/**
 * Paused playback state exposed as INSTANCE; equals accepts any PauseState and hashCode returns
 * the same constant for all, keeping them consistent.
 */
public final class PauseState extends PlaybackState {
    public static final int $stable = 0;
    public static final PauseState INSTANCE = new PauseState(PlaybackState.TYPE_PAUSE);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof PauseState) ? false : true;
    }

    @Override
    public final int hashCode() {
        return -91739640;
    }

    @Override
    public final String toString() {
        return "Pause";
    }

    /**
     * The name goes to the base class; equals ignores it.
     */
    public PauseState(String str) {
        super(str);
    }
}
