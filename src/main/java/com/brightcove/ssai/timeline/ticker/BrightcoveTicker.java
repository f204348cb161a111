/*
 * Polls the player position on the main thread every 20 ms and reports forward progress to
 * registered observers. start posts a runnable that reposts itself for as long as mIsStarted is
 * true. Each tick reads the position from the VideoDisplayComponent. Only if that position is
 * non-negative and beyond the last recorded one does the tick store it and call onTick(previous,
 * current) on each observer. start always halts any running loop first, stop ticks once more
 * before halting, and reset also zeroes the position and drops all observers.
 */
package com.brightcove.ssai.timeline.ticker;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.brightcove.player.display.VideoDisplayComponent;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

class BrightcoveTicker implements Ticker {

    private static final int POLL_INTERVAL_MS = 20;

    /**
     * A CopyOnWriteArraySet lets observers register or unregister during an onTick loop without a
     * ConcurrentModificationException, and adding the same observer twice keeps one entry.
     */
    private final Set<TickerObserver> mTickerObservers;

    private final Handler mMainThreadHandler;

    private Runnable mTickRunnable;

    /**
     * The only record of the Tickers position on the timeline
     */
    private long mCurrentPlayheadPositionMillis;

    private boolean mIsStarted;

    private VideoDisplayComponent mVideoDisplayComponent;

    public BrightcoveTicker(@NonNull VideoDisplayComponent videoDisplayComponent) {
        mTickerObservers = new CopyOnWriteArraySet<>();
        // Bound to the main looper, so scheduled ticks run on the main thread whichever thread
        // called start; a direct tick() call still runs on its caller's thread.
        mMainThreadHandler = new Handler(Looper.getMainLooper());
        mTickRunnable = new Runnable() {
            @Override
            public void run() {
                // A runnable that was already queued when the ticker stopped sees the flag cleared
                // and exits without rescheduling.
                if (mIsStarted) {
                    tick();
                    mMainThreadHandler.postDelayed(this, POLL_INTERVAL_MS);
                }
            }
        };
        mVideoDisplayComponent = videoDisplayComponent;
    }

    private void internalStop() {
        mIsStarted = false;
        // Removes the pending next poll so no further tick fires after stopping.
        mMainThreadHandler.removeCallbacks(mTickRunnable);
    }

    private void tickAndStop() {
        // The final tick reports any progress made since the last 20 ms poll before the loop
        // halts.
        tick();
        internalStop();
    }

    @Override
    public boolean isRunning() {
        return mIsStarted;
    }

    @Override
    public void registerObserver(@NonNull TickerObserver tickerObserver) {
        mTickerObservers.add(tickerObserver);
    }

    @Override
    public void reset() {
        internalStop();
        // Zeroing the position means a later start(Position.TICKER) begins from 0.
        mCurrentPlayheadPositionMillis = 0;
        mTickerObservers.clear();
    }

    @Override
    public void start(@NonNull Position position) {
        switch (position) {
            case TICKER:
                start(mCurrentPlayheadPositionMillis);
                break;
            case PLAYER:
                // Resumes from wherever the player currently is rather than the ticker's last
                // recorded position.
                start(mVideoDisplayComponent.getPlayerCurrentPosition());
                break;
        }
    }

    @Override
    public void start(long positionMillis) {
        // Stopping first ensures only one self-reposting chain is ever pending.
        internalStop();

        mCurrentPlayheadPositionMillis = positionMillis;
        // Handler.post returns false when the looper is exiting, in which case the ticker stays
        // stopped.
        mIsStarted = mMainThreadHandler.post(mTickRunnable);
    }

    @Override
    public void stop() {
        tickAndStop();
    }

    @Override
    public void tick() {
        long latestPlayerPosition = mVideoDisplayComponent.getPlayerCurrentPosition();
        // Only forward movement is reported. For example, if 5000 is recorded and the player
        // reports 4800, no callback fires and 5000 is kept until the player passes it; negative
        // readings are ignored the same way.
        if (latestPlayerPosition >= 0 && latestPlayerPosition > mCurrentPlayheadPositionMillis) {
            long previousPositionMillis = mCurrentPlayheadPositionMillis;
            mCurrentPlayheadPositionMillis = latestPlayerPosition;
            for (TickerObserver tickerObserver : mTickerObservers) {
                tickerObserver.onTick(previousPositionMillis,
                        mCurrentPlayheadPositionMillis);
            }
        }
    }

    @Override
    public void unregisterObserver(@NonNull TickerObserver tickerObserver) {
        mTickerObservers.remove(tickerObserver);
    }
}
