package app.analytics5;

public final class TtsPlayProgressEvent extends AnalyticsEvent {
    public static final TtsPlayProgressEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new TtsPlayProgressEvent("tts_progress");
    }

    public TtsPlayProgressEvent(String name) {
        super(name);
    }

    /**
     * Type-only equality: a TtsPlayProgressEvent built with another name still matches INSTANCE
     * and shares its fixed hash code.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof TtsPlayProgressEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -975225633;
    }

    @Override
    public final String toString() {
        return "TtsPlayProgress";
    }
}
