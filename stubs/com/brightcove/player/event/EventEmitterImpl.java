/*
 * Stand-in for the Brightcove Player SDK, which no registry serves: only the members that the
 * app's code calls; playback is handed on to media3 ExoPlayer, and videos are looked up from the
 * app's backend over HTTP (see edge/Catalog).
 */
package com.brightcove.player.event;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Listeners run on the emitting thread, in the order they were added; ANY listeners get every event.
 */
public class EventEmitterImpl implements EventEmitter {
    private static final class Entry {
        final String type;
        final int token;
        final EventListener listener;
        final boolean once;

        Entry(String type, int token, EventListener listener, boolean once) {
            this.type = type;
            this.token = token;
            this.listener = listener;
            this.once = once;
        }
    }

    private final List<Entry> entries = new ArrayList<>();
    private int nextToken = 1;

    @Override
    public synchronized int on(String type, EventListener listener) {
        int token = nextToken++;
        entries.add(new Entry(type, token, listener, false));
        return token;
    }

    @Override
    public synchronized int once(String type, EventListener listener) {
        int token = nextToken++;
        entries.add(new Entry(type, token, listener, true));
        return token;
    }

    @Override
    public synchronized void off(String type, int token) {
        entries.removeIf(e -> e.token == token && e.type.equals(type));
    }

    @Override
    public synchronized void off() {
        entries.clear();
    }

    @Override
    public void emit(String type) {
        emit(type, null);
    }

    @Override
    public void emit(String type, Map<String, Object> properties) {
        Event event = new Event(type, properties);
        List<Entry> targets = new ArrayList<>();
        synchronized (this) {
            for (Entry e : entries) {
                if (e.type.equals(type) || e.type.equals(EventType.ANY)) {
                    targets.add(e);
                }
            }
            for (Entry e : targets) {
                if (e.once) {
                    entries.remove(e);
                }
            }
        }
        for (Entry e : targets) {
            e.listener.processEvent(event);
        }
    }
}
