/*
 * Holds the integer identifier of this module's single style resource.
 */
package com.sg.selsadex.zb.audio_player;

public final class R$style {
    public static int Theme_Transparent = 2131952579;

    private R$style() {
    }
}
