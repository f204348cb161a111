/*
 * Holds the integer identifiers of this module's view ids, which code uses to find each view by
 * name in a layout.
 */
package com.sg.selsadex.zb.audio_player;

public final class R$id {
    public static int iv_audio_cove = 2131362185;
    public static int iv_btn_pause = 2131362186;
    public static int iv_btn_play = 2131362187;
    public static int iv_btn_play_next = 2131362188;
    public static int iv_btn_play_previous = 2131362189;
    public static int ll_progress_area = 2131362205;
    public static int ll_root = 2131362206;
    public static int ll_spacer_max = 2131362207;
    public static int ll_spacer_mini = 2131362208;
    /**
     * The ids are grouped by prefix: iv_ images, ll_ containers, pb_ progress bar and tv_ text.
     */
    public static int pb_progressbar = 2131362355;
    public static int tv_audio_title = 2131362538;

    private R$id() {
    }
}
