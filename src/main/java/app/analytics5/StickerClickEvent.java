package app.analytics5;

public final class StickerClickEvent extends AnalyticsEvent {
    public static final StickerClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new StickerClickEvent("sticker_click");
    }

    public StickerClickEvent(String name) {
        super(name);
    }

    /**
     * Equality is by type only: two StickerClickEvents with different names still compare equal,
     * matching the fixed hash code.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof StickerClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -1566795680;
    }

    @Override
    public final String toString() {
        return "StickerClick";
    }
}
