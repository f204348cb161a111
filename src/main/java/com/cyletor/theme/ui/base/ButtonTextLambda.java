/*
 * Captures every argument of an annotated-label button call so that Compose can replay it later.
 * The constructor stores the values once in final fields. invoke receives a composer and a change
 * mask, refreshes the two stored masks through updateChangedFlags, and passes everything to
 * ButtonComposables.AnnotatedLabelButton in constructor order. It then returns Unit.
 */
package com.cyletor.theme.ui.base;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.unit.TextUnit;

import com.sg.selsadex.zb.theme.font.TypographyType;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ButtonTextLambda implements Function2 {
    public final Modifier modifier;
    public final ButtonStyle style;
    public final ButtonSize size;
    public final ButtonLayout layout;
    public final ButtonState state;
    public final AnnotatedString text;
    public final TextUnit fontSize;
    public final TypographyType fontType;
    public final Painter icon;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Change masks from the first call; invoke refreshes them before each replay rather than
     * passing them on as stored.
     */
    public final int changed;
    public final int changed1;

    public ButtonTextLambda(Modifier modifier, ButtonStyle style, ButtonSize size, ButtonLayout layout,
            ButtonState state, AnnotatedString text, TextUnit fontSize, TypographyType fontType, Painter icon,
            boolean enabled, Function0 onClick, int changed, int changed1) {
        this.modifier = modifier;
        this.style = style;
        this.size = size;
        this.layout = layout;
        this.state = state;
        this.text = text;
        this.fontSize = fontSize;
        this.fontType = fontType;
        this.icon = icon;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is set on the first mask before updating, while changed1 is updated as stored;
        // e.g. a stored changed of 4 goes in as 5.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(changed1);
        ButtonComposables.AnnotatedLabelButton(modifier, style, this.size, layout, state, text, fontSize, fontType,
                icon, enabled, onClick, composer, updateChangedFlags, updateChangedFlags1);
        return Unit.INSTANCE;
    }
}
