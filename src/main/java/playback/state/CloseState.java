package playback.state;

/**
 * Closed playback state; any CloseState equals INSTANCE because equals compares the class alone
 * and hashCode returns one fixed value, consistent with that.
 */
public final class CloseState extends PlaybackState {
    public static final int $stable = 0;
    public static final CloseState INSTANCE = new CloseState(PlaybackState.TYPE_CLOSE);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof CloseState) ? false : true;
    }

    @Override
    public final int hashCode() {
        return -103423478;
    }

    @Override
    public final String toString() {
        return "Close";
    }

    /**
     * The passed name never affects equality.
     */
    public CloseState(String str) {
        super(str);
    }
}
