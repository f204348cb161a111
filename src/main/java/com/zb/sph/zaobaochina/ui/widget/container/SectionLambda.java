/*
 * Restart lambda shared by two composables and chosen by kind: 0 redraws HorizontalListWithBounce,
 * and any other value redraws AuthorProfileWithoutEmailTextView. The untyped primary, secondary
 * and content fields are cast for each kind, so the constructor arguments must match the kind or
 * invoke throws ClassCastException. Modifier, spacing and flags are used the same way in both
 * branches.
 */
package com.zb.sph.zaobaochina.ui.widget.container;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import com.sg.selsadex.zb.theme.font.TypographyScaleType;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class SectionLambda implements Function2 {
    public final int kind;
    public final Modifier modifier;
    /**
     * For kind 0, an Alignment.Vertical; otherwise, the List of items for the author profile view.
     */
    public final Object primary;
    /**
     * For kind 0, an Arrangement.Horizontal; otherwise, a TypographyScaleType.
     */
    public final Object secondary;
    public final float spacing;
    /**
     * For kind 0, a three-argument content lambda; otherwise, a one-argument lambda.
     */
    public final Function content;
    public final int flags;

    public SectionLambda(Modifier modifier, Object primary, Object secondary, float spacing, Function content, int flags, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.primary = primary;
        this.secondary = secondary;
        this.spacing = spacing;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    Alignment.Vertical vertical = (Alignment.Vertical) this.primary;
                    Arrangement.Horizontal horizontal = (Arrangement.Horizontal) this.secondary;
                    Function3 content = (Function3) this.content;
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    // OR-ing in 1 sets the force bit before conversion, so flags 0 becomes 1 and
                    // the list recomposes instead of skipping.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    HorizontalListWithBounceKt.HorizontalListWithBounce(modifier, vertical, horizontal, spacing, content, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    List items = (List) this.primary;
                    TypographyScaleType typography = (TypographyScaleType) this.secondary;
                    Function1 content = (Function1) this.content;
                    Composer composer = (Composer) o;
                    ((Integer) o1).getClass();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                    com.zb.sph.zaobaochina.ui.widget.textview.AuthorProfileTextViewKt.AuthorProfileWithoutEmailTextView(modifier, items, typography, spacing, content, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
