/*
 * Captures every argument of one miniPlayerContent call, including its two changed-flag words, and
 * replays that call when invoked with a Composer, always returning Unit. Compose packs three bits
 * per parameter, ten parameters to an int, so the twenty parameters here need two flag words.
 * Before the call, invoke adjusts both words, forcing the first.
 */
package com.sg.selsadex.zb.audio_player.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MiniPlayerContentInvoker implements Function2 {
    public final Modifier modifier;
    public final float height;
    public final float width;
    public final String title;
    public final String artist;
    public final String coverUrl;
    public final boolean isPlaying;
    public final float progress;
    public final boolean isShuffled;
    public final boolean isRepeating;
    public final boolean isFavorite;
    public final boolean isVisible;
    public final Function0 onPlayClick;
    public final Function0 onPreviousClick;
    public final Function0 onNextClick;

    public final Function0 onSeekStart;
    public final Function0 onSeekEnd;
    public final Function1 onProgressChanged;
    public final Function1 onVolumeChanged;
    public final Function0 onClose;

    /**
     * Holds the flag bits for the first ten parameters, modifier through isRepeating, three bits
     * each above the lowest bit.
     */
    public final int changedFlags;
    /**
     * Holds the flag bits for the other ten parameters, isFavorite through onClose.
     */
    public final int changedFlags2;

    public MiniPlayerContentInvoker(Modifier modifier, float height, float width, String title, String artist, String coverUrl, boolean isPlaying, float progress, boolean isShuffled, boolean isRepeating, boolean isFavorite, boolean isVisible, Function0 onPlayClick, Function0 onPreviousClick, Function0 onNextClick, Function0 onSeekStart, Function0 onSeekEnd, Function1 onProgressChanged, Function1 onVolumeChanged, Function0 onClose, int changedFlags, int changedFlags2) {
        this.modifier = modifier;
        this.height = height;
        this.width = width;
        this.title = title;
        this.artist = artist;
        this.coverUrl = coverUrl;
        this.isPlaying = isPlaying;
        this.progress = progress;
        this.isShuffled = isShuffled;
        this.isRepeating = isRepeating;
        this.isFavorite = isFavorite;
        this.isVisible = isVisible;
        this.onPlayClick = onPlayClick;
        this.onPreviousClick = onPreviousClick;
        this.onNextClick = onNextClick;
        this.onSeekStart = onSeekStart;
        this.onSeekEnd = onSeekEnd;
        this.onProgressChanged = onProgressChanged;
        this.onVolumeChanged = onVolumeChanged;
        this.onClose = onClose;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Setting the lowest bit makes Compose run the body instead of skipping it;
        // updateChangedFlags then rewrites the parameter bits for a restarted call.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // The second word gets no force bit, because that bit exists only in the first word.
        int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        
        MiniPlayerViewKt.miniPlayerContent(this.modifier, this.height, this.width, this.title, this.artist, this.coverUrl, this.isPlaying, this.progress, this.isShuffled, this.isRepeating, this.isFavorite, this.isVisible, this.onPlayClick, this.onPreviousClick, this.onNextClick, this.onSeekStart, this.onSeekEnd, this.onProgressChanged, this.onVolumeChanged, this.onClose, composer, updateChangedFlags, updateChangedFlags2);
        return Unit.INSTANCE;
    }
}
