/*
 * Keeps a ticker in step with player playback events: didPlay starts it from its own position,
 * didSeekTo restarts it, and didPause, completed or seekTo stop it. Each stop also sets a flag
 * that cancels progress events until the observer returned by getTickerEventObserver receives
 * onTick. A stop event carrying a restore seek position marks the next didSeekTo as a restore,
 * which starts the ticker from the player's position.
 */
package com.brightcove.ssai;

import androidx.annotation.NonNull;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.ssai.timeline.ticker.Ticker;
import com.brightcove.ssai.timeline.ticker.TickerObserver;

import java.util.Map;

@Emits(events = {})
@ListensFor(events = {"seekTo", "didSeekTo", "didPlay", "didPause", "completed", "progress"})
class TickerEventHandler extends AbstractComponent {
    // Sentinel meaning no seek position was found on the event; a seek property whose value is -1
    // is treated the same way.
    private static final long NON_STARTED_POSITION = -1;

    private boolean mIsRestore;
    // Set on every stop and cleared only by TickerEventObserver.onTick; while it is true,
    // ProgressHandler cancels each progress event.
    private boolean mShouldStopProgressEvent;
    private Ticker mTicker;
    private final TickerEventObserver mTickerEventObserver;

    public TickerEventHandler(@NonNull EventEmitter eventEmitter, @NonNull Ticker ticker) {
        super(eventEmitter, TickerEventHandler.class);
        mTicker = ticker;
        mTickerEventObserver = new TickerEventObserver();
        addListener("didPlay", new StartTickerHandler());
        addListener("didSeekTo", new SeekTickerHandler());
        StopTickerHandler stopTickerHandler = new StopTickerHandler();
        addListener("didPause", stopTickerHandler);
        addListener("completed", stopTickerHandler);
        addListener("seekTo", stopTickerHandler);
        addListener("progress", new ProgressHandler());
    }

    public class TickerEventObserver implements TickerObserver {
        @Override
        public void onTick(long endPosition, long startPosition) {
            mShouldStopProgressEvent = false;
        }
    }

    public class StartTickerHandler implements EventListener {
        @Override
        public void processEvent(Event event) {
            mTicker.start(Ticker.Position.TICKER);
        }
    }

    public class SeekTickerHandler implements EventListener {
        @Override
        public void processEvent(Event event) {
            // A restore seek ignores the event's position and starts from the player's, and the
            // flag is consumed so the next seek reads its position again.
            if (mIsRestore) {
                mTicker.start(Ticker.Position.PLAYER);
                mIsRestore = false;
            } else {
                long position = NON_STARTED_POSITION;
                Map<String, Object> map = event.getProperties();

                if (map.containsKey("seekPositionLong") || map.containsKey("seekPosition")) {
                    // seekPositionLong wins when both keys exist, and the int seekPosition is
                    // widened to long; for example seekPosition 12000 starts the ticker at 12000.
                    position = map.containsKey("seekPositionLong") ?
                            event.getLongProperty("seekPositionLong") :
                            event.getIntegerProperty("seekPosition");
                }

                if (position != NON_STARTED_POSITION) {
                    mTicker.start(position);
                } else {
                    mTicker.start(Ticker.Position.PLAYER);
                }
            }
        }
    }

    public class StopTickerHandler implements EventListener {
        @Override
        public void processEvent(Event event) {
            mTicker.stop();
            mShouldStopProgressEvent = true;
            Map<String, Object> map = event.getProperties();
            // Recomputed on every stop event, so a later didPause or seekTo without a restore key
            // clears an earlier restore mark.
            mIsRestore = map.containsKey("restoreSeekPositionLong") ||
                    map.containsKey("restoreSeekPosition");
        }
    }

    public class ProgressHandler implements EventListener {
        @Override
        public void processEvent(Event event) {
            // Progress events are held back from each stop until the next tick, because the flag
            // is reset only in onTick.
            if (mShouldStopProgressEvent) {
                event.stopPropagation();
                event.preventDefault();
            }
        }
    }

    public TickerObserver getTickerEventObserver() {
        return mTickerEventObserver;
    }
}
