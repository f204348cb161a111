package playback.state;

/**
 * Buffered playback state whose equals checks only the class and whose hash is constant, so every
 * instance matches INSTANCE.
 */
public final class BufferedState extends PlaybackState {
    public static final int $stable = 0;
    public static final BufferedState INSTANCE = new BufferedState(PlaybackState.TYPE_BUFFERED);

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return !(obj instanceof BufferedState) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 82918285;
    }

    @Override
    public final String toString() {
        return "Buffered";
    }

    /**
     * Instances made with any name still equal INSTANCE, because equals ignores the name.
     */
    public BufferedState(String str) {
        super(str);
    }
}
