/*
 * Keeps process-wide mini player state in static fields: visibility and maximization as state
 * flows exposed read-only, plus screen position, bounds, a visible-mode int and a playback speed.
 * The speed is read through an optional PlaybackSpeedSource and falls back to a local cache, while
 * writes go to both. Every member is static, so INSTANCE carries no state of its own.
 */
package player;

import android.content.Context;
import android.util.Log;

import androidx.compose.ui.geometry.Rect;

import com.sg.selsadex.zb.audio_player.core.provider.ContextProvider;

import playback.PlaybackSpeedSource;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.util.ContextUtils;

public final class MiniPlayerState {

    private static final String TAG = "a";

    public static final MiniPlayerState INSTANCE = new MiniPlayerState();

    private static int ttsPlayerVisibleMode = 0;

    /**
     * Starts false; setMiniPlayerViewVisible is its only writer, and outsiders see it only through
     * the read-only view below.
     */
    private static MutableStateFlow<Boolean> mIsMiniPlayerViewVisibleFlow = StateFlowKt.MutableStateFlow(false);

    private static final StateFlow<Boolean> isMiniPlayerViewVisibleFlow = FlowKt.asStateFlow(mIsMiniPlayerViewVisibleFlow);

    public static StateFlow<Boolean> getMiniPlayerViewVisibleFlow() {
        return isMiniPlayerViewVisibleFlow;
    }

    private static float miniPlayerViewLocationY = 0F;

    private static Rect miniPlayerViewBounds = Rect.Companion.getZero();

    /**
     * Starts true, so the view counts as maximized until set otherwise.
     */
    private static final MutableStateFlow<Boolean> mMiniPlayerViewMaximizationFlow = StateFlowKt.MutableStateFlow(true);

    private static final StateFlow<Boolean> miniPlayerViewMaximizationFlow = FlowKt.asStateFlow(mMiniPlayerViewMaximizationFlow);

    public static StateFlow<Boolean> getMiniPlayerViewMaximizationFlow() {
        return miniPlayerViewMaximizationFlow;
    }

    /**
     * The speech-rate store, e.g. SpeechRateSettings.
     */
    private static PlaybackSpeedSource onReadOrWriteConfig = null;

    /**
     * Attach the store before setting speeds that should reach it; a speed set while this is null
     * stays only in ttsPlaySpeed.
     */
    public static final void setOnReadOrWriteConfig(PlaybackSpeedSource onReadOrWriteConfig) {
        MiniPlayerState.onReadOrWriteConfig = onReadOrWriteConfig;
    }

    private static Float ttsPlaySpeed;

    public static final Float getTtsPlaySpeed() {
        final PlaybackSpeedSource onReadOrWriteConfig = MiniPlayerState.onReadOrWriteConfig;
        // A non-null store value wins over the cache, e.g. store 1.5 and cache 1.0 give 1.5.
        Float playbackSpeedValue = (onReadOrWriteConfig != null) ? onReadOrWriteConfig.getSpeechRate() : null;
        // Falls back to the cached speed when the config has no value
        if (playbackSpeedValue == null) {
            playbackSpeedValue = ttsPlaySpeed;
        }
        Log.i(TAG, "get ttsPlaySpeed: " + playbackSpeedValue);
        return playbackSpeedValue;
    }

    public static final void setTtsPlaySpeed(Float value) {
        ttsPlaySpeed = value;
        // A null store or null value skips the write, so the store keeps its old rate and
        // getTtsPlaySpeed still returns that rate.
        if (onReadOrWriteConfig != null && value != null) {
            // Unboxed here; a null value only resets the cached speed.
            final float playbackSpeedValue = ttsPlaySpeed;
            onReadOrWriteConfig.setSpeechRate(playbackSpeedValue);
        }
        Log.i(TAG, "set ttsPlaySpeed: " + value);
    }

    public static final boolean isMiniPlayerViewMaximized() {
        // Unboxing cannot meet null: the flow starts at true and its only setter passes a
        // primitive boolean.
        final Boolean value = mMiniPlayerViewMaximizationFlow.getValue();
        return value;
    }

    public static final void setMiniPlayerViewMaximized(final boolean value) {
        // Updates the state flow's current value
        mMiniPlayerViewMaximizationFlow.setValue(value);
    }

    public static float getMiniPlayerViewLocationY() {
        return miniPlayerViewLocationY;
    }

    public static void setMiniPlayerViewLocationY(float y) {
        miniPlayerViewLocationY = y;
    }

    public static void updateMiniPlayerViewLocationY() {
        Context context = ContextProvider.getAppContext();
        // Places the view at three quarters of the screen height, e.g. 2400 gives 1800; with no
        // app context the result is 0.
        setMiniPlayerViewLocationY(
                ((context != null ? ContextUtils.getScreenHeight(context) : 0F) * 3F) / 4F
        );
    }

    public static final boolean isMiniPlayerViewVisible() {
        final Boolean value = mIsMiniPlayerViewVisibleFlow.getValue();
        return value;
    }

    public static final void setMiniPlayerViewVisible(final boolean value) {
        // Updates the state flow's current value
        mIsMiniPlayerViewVisibleFlow.setValue(value);
    }

    public static int getTtsPlayerVisibleMode() {
        return ttsPlayerVisibleMode;
    }

    public static void setTtsPlayerVisibleMode(int ttsPlayerVisibleMode) {
        MiniPlayerState.ttsPlayerVisibleMode = ttsPlayerVisibleMode;
    }

    public static final Rect getMiniPlayerViewBounds() {
        return miniPlayerViewBounds;
    }

    /**
     * Replaces the shared bounds object, which starts as Rect zero.
     */
    public static final void setMiniPlayerViewBounds(final Rect value) {
        MiniPlayerState.miniPlayerViewBounds = value;
    }

}
