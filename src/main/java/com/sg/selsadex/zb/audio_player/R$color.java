/*
 * Holds the integer identifiers of this module's color resources, which code uses to refer to each
 * color by name.
 */
package com.sg.selsadex.zb.audio_player;

public final class R$color {
    public static int black = 2131099737;
    public static int tts_point_end = 2131101004;
    public static int tts_point_start = 2131101005;
    public static int white = 2131101011;

    private R$color() {
    }
}
