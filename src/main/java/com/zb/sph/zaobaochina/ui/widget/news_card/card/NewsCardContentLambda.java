/*
 * Stores the arguments of a realtime news-card composable and composes it again when invoked with
 * a composer: $r8$classId 0 picks RealtimeNewsCardView and any other id picks
 * RealtimeTextCardView. Both receive the same modifier, card, header and footer switches and click
 * handler, so one class serves both card styles.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewsCardContentLambda implements Function2 {

    public final int $r8$classId;
    public final Modifier $modifier;
    public final NewsCardInfo $info;
    public final boolean $showHeader;
    public final boolean $showFooter;
    public final Function1 $onClick;
    /**
     * Changed-flag bits captured when the lambda is built; each invoke forces the lowest bit on
     * before passing them along.
     */
    public final int $$changedFlags;

    public NewsCardContentLambda(
            Modifier modifier,
            NewsCardInfo newsCardInfo,
            boolean showHeader,
            boolean showFooter,
            Function1 onClick,
            int changedFlags,
            int classId) {
        this.$r8$classId = classId;
        this.$modifier = modifier;
        this.$info = newsCardInfo;
        this.$showHeader = showHeader;
        this.$showFooter = showFooter;
        this.$onClick = onClick;
        this.$$changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.$r8$classId;
        int changedFlags = this.$$changedFlags;
        switch (classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // For example, a stored value of 2 becomes 3 before
                // RecomposeScopeImplKt.updateChangedFlags converts it.
                int flags = changedFlags | 1;
                Function1 onClick = this.$onClick;
                RealtimeNewsCardViewsKt.RealtimeNewsCardView(
                                this.$modifier,
                                this.$info,
                                this.$showHeader,
                                this.$showFooter,
                                onClick,
                                composer,
                                RecomposeScopeImplKt.updateChangedFlags(flags));
                return Unit.INSTANCE;
            // Every id except 0 lands here, so an unexpected id shows the text card instead of
            // failing.
            default:
                Composer textComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                RealtimeTextCardViewKt.RealtimeTextCardView(
                                this.$modifier,
                                this.$info,
                                this.$showHeader,
                                this.$showFooter,
                                this.$onClick,
                                textComposer,
                                RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
