package playback.state;

/**
 * Idle playback state with a single shared INSTANCE; any two IdleState objects are equal, the hash
 * is constant to match, and toString gives Idle.
 */
public final class IdleState extends PlaybackState {
    public static final int $stable = 0;
    public static final IdleState INSTANCE = new IdleState(PlaybackState.TYPE_IDLE);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof IdleState) ? false : true;
    }

    @Override
    public final int hashCode() {
        return -557354622;
    }

    @Override
    public final String toString() {
        return "Idle";
    }

    /**
     * Equality holds whatever name is passed here.
     */
    public IdleState(String str) {
        super(str);
    }
}
