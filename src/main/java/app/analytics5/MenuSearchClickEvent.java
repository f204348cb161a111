package app.analytics5;

public final class MenuSearchClickEvent extends AnalyticsEvent {
    public static final MenuSearchClickEvent INSTANCE;
    public static final int $stable = 0;
    static {
        INSTANCE = new MenuSearchClickEvent("menu_search_click");
    }


    public MenuSearchClickEvent(String name) {
        super(name);
    }

    /**
     * Every MenuSearchClickEvent is equal regardless of name. toString yields "MenuSearchClick"
     * rather than the "menu_search_click" name.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof MenuSearchClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -1914779732;
    }

    @Override
    public final String toString() {
        return "MenuSearchClick";
    }
}
