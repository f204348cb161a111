/*
 * Replays one of two composables with arguments captured at construction, in the Function2 shape
 * of a composable that takes a Composer and change flags. The constructor used sets id, and invoke
 * dispatches on it: id 0 calls PlayerSlideBar and any other id calls PageItemView. Several fields
 * are shared by the two shapes but hold different types, so each branch casts them back to what
 * its constructor stored.
 */
package com.sg.selsadex.zb.audio_player.ui.page;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.sg.selsadex.zb.common.compose.zoomable.ZoomState;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleGalleryPageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentRenderer implements Function2 {

    /**
     * 0 for the slide-bar shape and 1 for the gallery-page shape. It must match the constructor
     * that filled the shared fields, or the casts in invoke fail.
     */
    public final int id;

    public final Modifier modifier;
    public final String title;
    public final String subtitle;
    public final boolean enabled;

    /**
     * Hold minValue and maxValue in the slide-bar shape, and minScale and maxScale in the gallery
     * shape.
     */
    public final float minScale;
    public final float maxScale;

    /**
     * Hold Long values in the slide-bar shape and Strings in the gallery shape.
     */
    public final Object first;
    public final Object second;
    public final Function1 onChange;
    /**
     * Holds onValueChangeFinished, a Function1, in the slide-bar shape and a ZoomState in the
     * gallery shape.
     */
    public final Object state;
    /**
     * Change flags of the original call. invoke ORs in bit 0x1, the force flag, before passing
     * them through updateChangedFlags, and it does not read the incoming changedArg.
     */
    public final int changedFlags;

    @Override
    public final Object invoke(Object composerArg,
                               Object changedArg) {
        Composer composer = (Composer) composerArg;
        switch(id) {
            case 0:
                AudioPlayerFullPageKt.PlayerSlideBar(this.modifier, this.enabled, this.minScale, this.maxScale, this.title, this.subtitle, (Long) this.first, (Long) this.second, this.onChange, (Function1) this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                ArticleGalleryPageKt.PageItemView(this.modifier, this.title, this.subtitle, (String) this.first, (String) this.second, this.minScale, this.maxScale, this.enabled, this.onChange, (ZoomState) this.state, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }

    // Type 1
    public ContentRenderer(Modifier modifier,
                           String title,
                           String subtitle,
                           String firstStr,
                           String secondStr,
                           float minScale,
                           float maxScale,
                           boolean enabled,
                           Function1 onValueChange,
                           ZoomState state,
                           int changedFlags) {
        this.id = 1;

        this.modifier = modifier;
        this.title = title;
        this.subtitle = subtitle;
        this.first = firstStr;
        this.second = secondStr;
        this.minScale = minScale;
        this.maxScale = maxScale;
        this.enabled = enabled;
        this.onChange = onValueChange;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    // Type 0
    public ContentRenderer(Modifier modifier,
                           boolean enabled,
                           float minValue,
                           float maxValue,
                           String title,
                           String subtitle,
                           Long firstLong,
                           Long secondLong,
                           Function1 onValueChange,
                           Function1 onValueChangeFinished,
                           int changedFlags) {
        this.id = 0;

        this.modifier = modifier;
        this.enabled = enabled;
        this.minScale = minValue;
        this.maxScale = maxValue;
        this.title = title;
        this.subtitle = subtitle;
        this.first = firstLong;
        this.second = secondLong;
        this.onChange = onValueChange;
        this.state = onValueChangeFinished;
        this.changedFlags = changedFlags;
    }
}
