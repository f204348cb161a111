package androidx.compose.foundation;

public final class R {

    public static final class id {
        public static int compose_prefetch_scheduler = 2131361980;

        private id() {
        }
    }

    public static final class string {
        public static int androidx_compose_foundation_autofill = 2131886128;
        public static int tooltip_description = 2131886958;
        public static int tooltip_label = 2131886959;

        private string() {
        }
    }

    private R() {
    }
}
