package com.sg.selsadex.zb.vote;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_vote_image_place_holder = 2131231244;
        public static int ic_vote_image_place_holder_night = 2131231245;
        public static int ic_zb_checkbox = 2131231261;
        public static int ic_zb_checkbox_circle = 2131231262;
        public static int ic_zb_checkbox_circle_night = 2131231263;
        public static int ic_zb_checkbox_circle_selected = 2131231264;
        public static int ic_zb_checkbox_circle_selected_night = 2131231265;
        public static int ic_zb_checkbox_night = 2131231266;
        public static int ic_zb_checkbox_selected = 2131231269;
        public static int ic_zb_checkbox_selected_night = 2131231270;

        private drawable() {
        }
    }

    public static final class string {
        public static int app_user_vote_poll_activity_time = 2131886176;
        public static int app_user_vote_poll_count = 2131886177;
        public static int app_user_vote_poll_ended = 2131886178;
        public static int app_user_vote_poll_exec = 2131886179;
        public static int app_user_vote_poll_exec_again = 2131886180;
        public static int app_user_vote_poll_failure = 2131886181;
        public static int app_user_vote_poll_limit = 2131886182;
        public static int app_user_vote_poll_limit_vote = 2131886183;
        public static int app_user_vote_poll_limit_vote_text = 2131886184;
        public static int app_user_vote_poll_percent_result = 2131886185;
        public static int app_user_vote_poll_success = 2131886186;
        public static int app_user_vote_poll_thanks = 2131886187;
        public static int app_user_vote_poll_thanks_count = 2131886188;
        public static int app_user_vote_poll_thanks_with_message = 2131886189;
        public static int app_user_vote_poll_title = 2131886190;
        public static int app_user_vote_poll_total_count = 2131886191;
        public static int app_user_vote_poll_vote_count = 2131886192;
        public static int app_user_vote_poll_vote_count_only = 2131886193;

        private string() {
        }
    }
}
