package androidx.media3.ui.compose.material3;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int media3_icon_minus = 2131231369;
        public static int media3_icon_next = 2131231372;
        public static int media3_icon_pause = 2131231373;
        public static int media3_icon_play = 2131231374;
        public static int media3_icon_plus = 2131231385;
        public static int media3_icon_previous = 2131231388;
        public static int media3_icon_repeat_all = 2131231394;
        public static int media3_icon_repeat_all_filled = 2131231395;
        public static int media3_icon_repeat_off = 2131231396;
        public static int media3_icon_repeat_one = 2131231397;
        public static int media3_icon_repeat_one_filled = 2131231398;
        public static int media3_icon_shuffle_off = 2131231402;
        public static int media3_icon_shuffle_on = 2131231403;
        public static int media3_icon_shuffle_on_filled = 2131231404;
        public static int media3_icon_skip_back = 2131231407;
        public static int media3_icon_skip_back_10 = 2131231408;
        public static int media3_icon_skip_back_15 = 2131231409;
        public static int media3_icon_skip_back_30 = 2131231410;
        public static int media3_icon_skip_back_5 = 2131231411;
        public static int media3_icon_skip_forward = 2131231412;
        public static int media3_icon_skip_forward_10 = 2131231413;
        public static int media3_icon_skip_forward_15 = 2131231414;
        public static int media3_icon_skip_forward_30 = 2131231415;
        public static int media3_icon_skip_forward_5 = 2131231416;
        public static int media3_icon_volume_off = 2131231428;
        public static int media3_icon_volume_up = 2131231429;

        private drawable() {
        }
    }

    public static final class plurals {
        public static int seek_back_by_amount_button = 2131755014;
        public static int seek_forward_by_amount_button = 2131755015;

        private plurals() {
        }
    }

    public static final class string {
        public static int mute_button_shown_muted = 2131886822;
        public static int mute_button_shown_unmuted = 2131886823;
        public static int next_button = 2131886867;
        public static int playback_speed_decrease = 2131886887;
        public static int playback_speed_format = 2131886888;
        public static int playback_speed_increase = 2131886889;
        public static int playpause_button_pause = 2131886890;
        public static int playpause_button_play = 2131886891;
        public static int previous_button = 2131886893;
        public static int repeat_button_repeat_all = 2131886900;
        public static int repeat_button_repeat_off = 2131886901;
        public static int repeat_button_repeat_one = 2131886902;
        public static int seek_back_button = 2131886922;
        public static int seek_forward_button = 2131886923;
        public static int shuffle_button_shuffle_off = 2131886943;
        public static int shuffle_button_shuffle_on = 2131886944;

        private string() {
        }
    }
}
