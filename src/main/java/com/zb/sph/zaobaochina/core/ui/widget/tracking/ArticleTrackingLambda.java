/*
 * Restart callback that reruns PageTimingTracker with the nine values captured from its last pass,
 * a Composer supplied by the runtime and the two stored bitmasks. All three kind branches make the
 * identical call, so kind does not change the outcome.
 */
package com.zb.sph.zaobaochina.core.ui.widget.tracking;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zb.sph.zaobaochina.data.news.article.ArticleDetailInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ArticleTrackingLambda implements Function2 {
    /**
     * Set from the last constructor argument; 0, 1 and any other value all lead to the same call.
     */
    public final int kind;
    public final boolean isTracked;
    public final String articleId;
    public final String articleTitle;
    public final boolean isVisible;
    public final boolean isFavorite;
    public final ArticleDetailInfo articleInfo;
    /**
     * The three callbacks are held by reference and forwarded as given; this class never invokes
     * them.
     */
    public final Function1 onTrack;
    public final Function0 onClick;
    public final Function1 onShare;
    /**
     * The changed bitmask from the captured pass; bit 0 is set on each rerun before
     * updateChangedFlags adjusts it.
     */
    public final int changedFlags;
    /**
     * Second bitmask, passed unmodified as PageTimingTracker's last argument.
     */
    public final int changedFlags2;

    /**
     * The arguments come in PageTimingTracker's parameter order, with kind last rather than first
     * as among the fields.
     */
    public ArticleTrackingLambda(boolean z, String str, String str2, boolean z2, boolean z3, ArticleDetailInfo articleDetailInfo, Function1 function1, Function0 function0, Function1 function12, int i, int i2, int i3) {
        this.kind = i3;
        this.isTracked = z;
        this.articleId = str;
        this.articleTitle = str2;
        this.isVisible = z2;
        this.isFavorite = z3;
        this.articleInfo = articleDetailInfo;
        this.onTrack = function1;
        this.onClick = function0;
        this.onShare = function12;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In each branch the int second argument is unboxed and then ignored.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Forcing bit 0 keeps PageTimingTracker from skipping the rerun as unchanged.
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PageTimingTrackerKt.PageTimingTracker(this.isTracked, this.articleId, this.articleTitle, this.isVisible, this.isFavorite, this.articleInfo, this.onTrack, this.onClick, this.onShare, composer, iUpdateChangedFlags, this.changedFlags2);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PageTimingTrackerKt.PageTimingTracker(this.isTracked, this.articleId, this.articleTitle, this.isVisible, this.isFavorite, this.articleInfo, this.onTrack, this.onClick, this.onShare, composer2, iUpdateChangedFlags2, this.changedFlags2);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                int iUpdateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                PageTimingTrackerKt.PageTimingTracker(this.isTracked, this.articleId, this.articleTitle, this.isVisible, this.isFavorite, this.articleInfo, this.onTrack, this.onClick, this.onShare, composer3, iUpdateChangedFlags3, this.changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
