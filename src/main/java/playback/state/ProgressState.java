package playback.state;

/**
 * Progress snapshot holding playback position, total duration and buffered percentage, with value
 * equality and hashing over all three fields and a helper that turns position and duration into a
 * whole percent.
 */
public final class ProgressState extends PlaybackState {
    public static final int $stable = 0;
    /**
     * Stored as given, with no range check.
     */
    private final int bufferedPercentages;
    private final long durationMs;
    private final long progressMs;

    public ProgressState(long progressMs, long durationMs, int bufferedPercentages) {
        super(PlaybackState.TYPE_PROGRESS);
        this.progressMs = progressMs;
        this.durationMs = durationMs;
        this.bufferedPercentages = bufferedPercentages;
    }

    // Played share of the duration as a whole percent; 0 when the duration is unknown or exceeded
    public final int progressPercent() {
        long j = this.durationMs;
        // Example: progress 30000 of 120000 gives 0.25 times 100, so 25; 1 of 3 gives 33 after
        // truncation; a duration of 0, or one below the position, yields 0 and avoids dividing by
        // zero.
        return (int) ((j == 0 || j < this.progressMs ? 0.0f : (float) this.progressMs / j) * 100);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressState)) {
            return false;
        }
        ProgressState progressState = (ProgressState) obj;
        return this.progressMs == progressState.progressMs && this.durationMs == progressState.durationMs && this.bufferedPercentages == progressState.bufferedPercentages;
    }

    @Override
    public final int hashCode() {
        return ((Long.hashCode(this.durationMs) + (Long.hashCode(this.progressMs) * 31)) * 31) + Integer.hashCode(this.bufferedPercentages);
    }

    @Override
    public final String toString() {
        return "Progress(progressMs=" + this.progressMs + ", durationMs=" + this.durationMs + ", bufferedPercentages=" + this.bufferedPercentages + ")";
    }
}
