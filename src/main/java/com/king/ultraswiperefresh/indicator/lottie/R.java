package com.king.ultraswiperefresh.indicator.lottie;

public final class R {
    public static final class raw {
        public static int usr_default_lottie_animation = 2131820559;

        private raw() {
        }
    }

    private R() {
    }
}
