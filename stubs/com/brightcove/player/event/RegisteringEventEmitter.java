/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.event;

import java.util.Map;

/** An emitter that a component registers through; everything goes to the root emitter. */
public class RegisteringEventEmitter implements EventEmitter {
    private final EventEmitter rootEmitter;

    public RegisteringEventEmitter(EventEmitter rootEmitter) {
        this.rootEmitter = rootEmitter;
    }

    public EventEmitter getRootEmitter() {
        return rootEmitter;
    }

    @Override
    public int on(String type, EventListener listener) {
        return rootEmitter.on(type, listener);
    }

    @Override
    public int once(String type, EventListener listener) {
        return rootEmitter.once(type, listener);
    }

    @Override
    public void off(String type, int token) {
        rootEmitter.off(type, token);
    }

    @Override
    public void off() {
        rootEmitter.off();
    }

    @Override
    public void emit(String type) {
        rootEmitter.emit(type);
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        rootEmitter.emit(type, properties);
    }
}
