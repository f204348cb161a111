package com.king.ultraswiperefresh.indicator.classic;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int usr_classic_arrow = 2131231511;
        public static int usr_classic_spinner = 2131231512;

        private drawable() {
        }
    }

    public static final class string {
        public static int usr_last_load_time = 2131886965;
        public static int usr_last_refresh_time = 2131886966;
        public static int usr_load_completed = 2131886967;
        public static int usr_loading = 2131886968;
        public static int usr_pull_down_to_refresh = 2131886969;
        public static int usr_pull_up_to_load = 2131886970;
        public static int usr_refresh_completed = 2131886971;
        public static int usr_refreshing = 2131886972;
        public static int usr_release_to_load = 2131886973;
        public static int usr_release_to_refresh = 2131886974;
        public static int usr_release_to_secondary_footer = 2131886975;
        public static int usr_release_to_secondary_header = 2131886976;
        public static int usr_secondary_footer = 2131886977;
        public static int usr_secondary_header = 2131886978;
        public static int usr_time_format_pattern = 2131886979;

        private string() {
        }
    }
}
