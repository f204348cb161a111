/*
 * Packs the arguments of one of two composable calls into a single set of shared fields, chosen by
 * mode. The two constructors fix mode at 0 for a text-label button and at 1 for article video
 * content, and they place their arguments into the same Object and int slots. invoke switches on
 * mode, casts each slot back to the type that branch expects, refreshes the change masks and calls
 * either ButtonComposables.LabelButton or ArticleFragmentPageKt.ArticleVideo. Because field names
 * carry both meanings, the branch that reads a slot decides what it holds.
 */
package com.cyletor.theme.ui.base;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.unit.TextUnit;

import com.sg.selsadex.zb.theme.font.TypographyScaleType;
import com.sg.selsadex.zb.theme.font.TypographyType;
import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo;
import com.zb.sph.zaobaochina.data.news.list.VideoInfo;
import com.zb.sph.zaobaochina.ui.page.article.detail.ArticleFragmentPageKt;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeContentLambda implements Function2 {
    // 0: button with a text label, 1: article video content
    public final int mode;
    public final Modifier modifier;
    /**
     * Holds a ButtonStyle in mode 0 and a VideoInfo in mode 1; every Object slot down to
     * iconOrListener is cast back in invoke by mode, so a value of the wrong type for its mode
     * throws ClassCastException there.
     */
    public final Object styleOrVideoInfo;
    public final Object sizeOrPlayback;
    public final Object layoutOrArticle;
    public final Object stateOrBounds;
    public final Object textOrScaleType;
    public final Object fontSizeOrContent;
    public final Object fontTypeOrCallback;
    public final Object iconOrListener;
    /**
     * The enabled flag in mode 0; in mode 1 it is the fifth argument of ArticleVideo.
     */
    public final boolean flag;
    /**
     * An onClick Function0 in mode 0 and a Function2 slot in mode 1.
     */
    public final Function callback;
    /**
     * In mode 0 these three ints are changed, changed1 and defaults; in mode 1 they are index,
     * changed and changed1, so the masks sit one field later.
     */
    public final int changedOrIndex;
    public final int changed1OrChanged;
    public final int defaultOrChanged1;

    /**
     * Mode 0 constructor; the label here is a plain String, cast back as String in invoke.
     */
    public ComposeContentLambda(Modifier modifier, ButtonStyle style, ButtonSize size, ButtonLayout layout,
            ButtonState state, String text, TextUnit fontSize, TypographyType fontType, Painter icon, boolean enabled,
            Function0 onClick, int changed, int changed1, int defaults) {
        mode = 0;
        this.modifier = modifier;
        styleOrVideoInfo = style;
        sizeOrPlayback = size;
        layoutOrArticle = layout;
        stateOrBounds = state;
        textOrScaleType = text;
        fontSizeOrContent = fontSize;
        fontTypeOrCallback = fontType;
        iconOrListener = icon;
        flag = enabled;
        callback = onClick;
        changedOrIndex = changed;
        changed1OrChanged = changed1;
        defaultOrChanged1 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any mode other than 0 takes the video branch, though only 0 and 1 are ever set.
        switch (mode) {
            case 0:
                {
                    ButtonStyle style = (ButtonStyle) styleOrVideoInfo;
                    ButtonSize size = (ButtonSize) sizeOrPlayback;
                    ButtonLayout layout = (ButtonLayout) layoutOrArticle;
                    ButtonState state = (ButtonState) stateOrBounds;
                    String text = (String) textOrScaleType;
                    TextUnit fontSize = (TextUnit) fontSizeOrContent;
                    TypographyType fontType = (TypographyType) fontTypeOrCallback;
                    Painter icon = (Painter) iconOrListener;
                    Function0 onClick = (Function0) callback;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Mode 0 masks: changedOrIndex with bit 0 set, then changed1OrChanged;
                    // defaultOrChanged1 goes to LabelButton unchanged as the defaults mask.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changedOrIndex | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changed1OrChanged);
                    ButtonComposables.LabelButton(modifier, style, size, layout, state, text, fontSize, fontType, icon,
                            this.flag, onClick, composer, updateChangedFlags, updateChangedFlags1, defaultOrChanged1);
                    return Unit.INSTANCE;
                }
            default:
                {
                    VideoInfo videoInfo = (VideoInfo) styleOrVideoInfo;
                    VideoPlayback playback = (VideoPlayback) sizeOrPlayback;
                    ArticleDataInfo article = (ArticleDataInfo) layoutOrArticle;
                    Rect bounds = (Rect) stateOrBounds;
                    TypographyScaleType scaleType = (TypographyScaleType) textOrScaleType;
                    Function3 content = (Function3) fontSizeOrContent;
                    Function1 onAction = (Function1) fontTypeOrCallback;
                    Function1 listener = (Function1) iconOrListener;
                    Function2 slot = (Function2) callback;
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Mode 1 masks: changed1OrChanged with bit 0 set, then defaultOrChanged1,
                    // while changedOrIndex is passed as the index argument; e.g. a stored changed
                    // of 6 is refreshed from 7.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed1OrChanged | 1);
                    int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(defaultOrChanged1);
                    ArticleFragmentPageKt.ArticleVideo(modifier, videoInfo, playback, article, this.flag, bounds,
                            changedOrIndex, scaleType, content, onAction, listener, slot, composer, updateChangedFlags,
                            updateChangedFlags1);
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Mode 1 constructor; the order in which fields are assigned here differs from the argument
     * order in the ArticleVideo call.
     */
    public ComposeContentLambda(Modifier modifier, VideoInfo videoInfo, VideoPlayback playback,
            ArticleDataInfo article, boolean flag, Rect bounds, int index, TypographyScaleType scaleType,
            Function3 content, Function1 onAction, Function1 listener, Function2 slot, int changed, int changed1) {
        mode = 1;
        this.modifier = modifier;
        styleOrVideoInfo = videoInfo;
        sizeOrPlayback = playback;
        layoutOrArticle = article;
        this.flag = flag;
        stateOrBounds = bounds;
        changedOrIndex = index;
        textOrScaleType = scaleType;
        fontSizeOrContent = content;
        fontTypeOrCallback = onAction;
        iconOrListener = listener;
        callback = slot;
        changed1OrChanged = changed;
        defaultOrChanged1 = changed1;
    }
}
