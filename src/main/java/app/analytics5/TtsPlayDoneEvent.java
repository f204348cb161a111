package app.analytics5;

public final class TtsPlayDoneEvent extends AnalyticsEvent {
    public static final TtsPlayDoneEvent INSTANCE;
    public static final int $stable = 0;
    static {
        INSTANCE = new TtsPlayDoneEvent("tts_complete");
    }

    public TtsPlayDoneEvent(String name) {
        super(name);
    }

    /**
     * Equal to every TtsPlayDoneEvent whatever name it was built with, so set or map keys collapse
     * to one.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof TtsPlayDoneEvent;
        }
    }

    @Override
    public final int hashCode() {
        return 2054604596;
    }

    @Override
    public final String toString() {
        return "TtsPlayDone";
    }
}
