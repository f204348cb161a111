package app.analytics5;

public final class MenuBreadcrumbClickEvent extends AnalyticsEvent {
    public static final MenuBreadcrumbClickEvent INSTANCE;

    public static final int $stable = 0;

    static {
        INSTANCE = new MenuBreadcrumbClickEvent("menu_breadcrumb_click");
    }

    public MenuBreadcrumbClickEvent(String name) {
        super(name);
    }

    /**
     * Class-only equality: any MenuBreadcrumbClickEvent equals INSTANCE whatever its name, and all
     * of them share one fixed hash code.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof MenuBreadcrumbClickEvent;
        }
    }

    @Override
    public final int hashCode() {
        return -1553995727;
    }

    @Override
    public final String toString() {
        return "MenuBreadcrumbClick";
    }
}
