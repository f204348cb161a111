/*
 * Captures every argument of one GraphicVideoCardView call and repeats the call when given a
 * composer, so the video card can be composed again with identical inputs. The fields match the
 * composable's parameters one to one and are passed in the same order, followed by the two
 * changed-flag ints and the flags int.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

public final class VideoNewsCardLambda implements Function2 {
    public final Modifier modifier;
    public final NewsCardInfo info;
    public final VideoPlayback videoPlayback;
    public final boolean showTitle;
    public final boolean showImage;
    public final boolean showSummary;
    public final boolean showVideo;
    public final boolean isFullScreen;
    public final Function0 onClick;
    public final Function4 onVideoAction;
    public final Function1 onHeaderClick;
    public final Function1 onInfoClick;
    public final Function2 content;
    /**
     * Two changed-flag ints are kept because GraphicVideoCardView takes two; at invoke only the
     * first has its lowest bit forced on.
     */
    public final int changedFlags;
    public final int changedFlags1;
    /**
     * Passed through untouched, without conversion by RecomposeScopeImplKt.
     */
    public final int flags;

    public VideoNewsCardLambda(Modifier modifier, NewsCardInfo newsCardInfo, VideoPlayback videoPlayback, boolean showTitle, boolean showImage, boolean showSummary, boolean showVideo, boolean isFullScreen, Function0 onClick, Function4 onVideoAction, Function1 onHeaderClick, Function1 onInfoClick, Function2 content, int changedFlags, int changedFlags1, int flags) {
        this.modifier = modifier;
        this.info = newsCardInfo;
        this.videoPlayback = videoPlayback;
        this.showTitle = showTitle;
        this.showImage = showImage;
        this.showSummary = showSummary;
        this.showVideo = showVideo;
        this.isFullScreen = isFullScreen;
        this.onClick = onClick;
        this.onVideoAction = onVideoAction;
        this.onHeaderClick = onHeaderClick;
        this.onInfoClick = onInfoClick;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags1 = changedFlags1;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // For example, changedFlags 8 becomes 9 before conversion, while a changedFlags1 of 8
        // stays 8.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags1);
        // The argument order must match GraphicVideoCardView's parameter list exactly; swapping
        // two booleans such as showImage and showSummary would still compile but show the wrong
        // parts of the card.
        GraphicVideoCardViewKt.GraphicVideoCardView(this.modifier, this.info, this.videoPlayback, this.showTitle, this.showImage, this.showSummary, this.showVideo, this.isFullScreen, this.onClick, this.onVideoAction, this.onHeaderClick, this.onInfoClick, this.content, composer, iUpdateChangedFlags, iUpdateChangedFlags2, this.flags);
        return Unit.INSTANCE;
    }
}
