package playback.state;

/**
 * Ready state carrying a duration in milliseconds; two ReadyStates are equal exactly when their
 * durations match, and the hash comes from the duration alone, consistent with equals.
 */
public final class ReadyState extends PlaybackState {
    public static final int $stable = 0;
    private final long durationMs;

    public ReadyState(long durationMs) {
        super(PlaybackState.TYPE_READY);
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ReadyState) && this.durationMs == ((ReadyState) obj).durationMs;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.durationMs);
    }

    @Override
    public final String toString() {
        return "Ready(durationMs=" + this.durationMs + ")";
    }
}
