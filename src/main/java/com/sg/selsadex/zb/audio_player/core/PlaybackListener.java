package com.sg.selsadex.zb.audio_player.core;

/**
 * Declares no methods, so implementing it adds no behaviour.
 */
public interface PlaybackListener {
}
