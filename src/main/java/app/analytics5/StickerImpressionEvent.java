package app.analytics5;

public final class StickerImpressionEvent extends AnalyticsEvent {
    public static final StickerImpressionEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new StickerImpressionEvent("sticker_impression");
    }

    public StickerImpressionEvent(String name) {
        super(name);
    }

    /**
     * Any StickerImpressionEvent equals any other regardless of name, and the constant hash code
     * below keeps hashing consistent with that.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof StickerImpressionEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -565983695;
    }

    @Override
    public final String toString() {
        return "StickerImpression";
    }
}
