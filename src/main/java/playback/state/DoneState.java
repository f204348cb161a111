package playback.state;

/**
 * Done playback state shared through INSTANCE; equality depends only on the class and the hash
 * code is a fixed constant, so the two stay consistent.
 */
public final class DoneState extends PlaybackState {
    public static final int $stable = 0;
    public static final DoneState INSTANCE = new DoneState(PlaybackState.TYPE_DONE);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof DoneState) ? false : true;
    }

    @Override
    public final int hashCode() {
        return -557492944;
    }

    @Override
    public final String toString() {
        return "Done";
    }

    /**
     * The name is handed to the base class only.
     */
    public DoneState(String str) {
        super(str);
    }
}
