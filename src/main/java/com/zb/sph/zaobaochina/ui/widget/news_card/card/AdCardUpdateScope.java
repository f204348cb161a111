/*
 * Holds every argument of one CyletorAdCardView call so the card can be run again later with the
 * same inputs. The constructor copies seventeen values into final fields, and none of them is
 * reassigned afterwards. When invoke is called with a Composer, it rewrites the two changed-flag
 * words and passes the first fourteen fields back to CyletorAdCardViewKt.CyletorAdCardView in
 * constructor order. So each re-run sees exactly the values captured at construction.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.sg.selsadex.zb.zb_ads.model.CustomAdsDisplayInfo;
import com.zb.sph.zaobaochina.data.news.list.BorderInfo;
import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CustomAdController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for one ad card. Compose calls it to re-run CyletorAdCardView alone, using the
 * arguments captured at the last composition.
 */
public final class AdCardUpdateScope implements Function2 {
    public final Modifier modifier;
    public final CustomAdController controller;
    public final boolean showTop;
    public final boolean showBottom;
    public final boolean showDivider;
    public final BorderInfo border;
    public final String title;
    public final String subtitle;
    public final String source;
    public final CustomAdsDisplayInfo adInfo;
    public final Function1 onClick;
    public final Function1 onExpose;
    public final Function1 onClose;
    public final Function1 onFeedback;
    /**
     * Two words of change flags for the card's parameters, kept as passed in; invoke derives fresh
     * words from them before each re-run rather than altering the fields.
     */
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Handed to the card unchanged on every invoke, so each re-run uses the same default settings
     * as the captured call.
     */
    public final int defaultFlags;

    public AdCardUpdateScope(Modifier modifier, CustomAdController controller, boolean showTop, boolean showBottom, boolean showDivider, BorderInfo border, String title, String subtitle, String source, CustomAdsDisplayInfo adInfo, Function1 onClick, Function1 onExpose, Function1 onClose, Function1 onFeedback, int changedFlags, int changedFlags2, int defaultFlags) {
        this.modifier = modifier;
        this.controller = controller;
        this.showTop = showTop;
        this.showBottom = showBottom;
        this.showDivider = showDivider;
        this.border = border;
        this.title = title;
        this.subtitle = subtitle;
        this.source = source;
        this.adInfo = adInfo;
        this.onClick = onClick;
        this.onExpose = onExpose;
        this.onClose = onClose;
        this.onFeedback = onFeedback;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.defaultFlags = defaultFlags;
    }

    // Recomposition entry: re-invokes the ad card with updated change flags.
    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        // The Composer is supplied fresh by the caller on each re-run. The incoming int argument
        // is converted but not used, so the flags sent on come only from the stored fields.
        Composer composer = (Composer) composerArg;
        ((Number)changedArg).intValue();
        // Bit 0 is OR-ed into the first word only, before updateChangedFlags runs, so the re-run
        // is marked as forced instead of one that may be skipped. The second word goes through
        // updateChangedFlags exactly as stored.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        // Argument order must match CyletorAdCardView's parameter list: the fourteen stored
        // values, then the composer, then the two updated flag words, then the default flags.
        CyletorAdCardViewKt.CyletorAdCardView(this.modifier, this.controller, this.showTop, this.showBottom, this.showDivider, this.border, this.title, this.subtitle, this.source, this.adInfo, this.onClick, this.onExpose, this.onClose, this.onFeedback, composer, changed, changed1, this.defaultFlags);
        // Returns Unit so the result fits Function2's Object return type.
        return Unit.INSTANCE;
    }
}
