/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.event;

import java.util.Map;

public interface EventEmitter {
    int on(String type, EventListener listener);

    int once(String type, EventListener listener);

    void off(String type, int token);

    void off();

    void emit(String type);

    void emit(String type, Map<String, Object> properties);
}
