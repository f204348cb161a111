package app.analytics5;

public final class TtsStartPlayEvent extends AnalyticsEvent {
    public static final TtsStartPlayEvent INSTANCE;
    public static final int $stable = 0;

    static {
        INSTANCE = new TtsStartPlayEvent("tts_start");
    }

    public TtsStartPlayEvent(String name) {
        super(name);
    }

    /**
     * Name is ignored here, so every TtsStartPlayEvent is equal. toString also differs from the
     * reported "tts_start" name.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof TtsStartPlayEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -958582760;
    }

    @Override
    public final String toString() {
        return "TtsStartPlay";
    }
}
