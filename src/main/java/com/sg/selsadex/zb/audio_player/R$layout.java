/*
 * Holds the integer identifier of this module's single layout resource.
 */
package com.sg.selsadex.zb.audio_player;

public final class R$layout {
    public static int view_notification_tts = 2131558609;

    private R$layout() {
    }
}
