/*
 * Declares no fields or methods, so it carries no constants or behavior.
 */
package com.sg.selsadex.zb.audio_player.core.playback;

public final class PlaybackConstants {
}
