/*
 * A two-argument composable lambda that takes the Composer and a changed-flags value. The
 * constructor used decides which composable it calls. The first constructor sets type 0 and calls
 * EvenSplitRadiusGrid.Content. The second sets type 1 and calls TitleItem. The two int fields swap
 * roles between the two types, so they must be read according to type.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import item.TitleItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FaqSectionContent implements Function2 {
    /**
     * Fixed by the constructor chosen and never changed. It is the only thing that selects the
     * branch in invoke.
     */
    public final int type;
    public final Modifier $modifier;
    public final String $title;
    public final int $arg;
    public final Function0 onClick;
    public final int $flags;

    public FaqSectionContent(Modifier modifier, String str, int i, Function0 function0, int i2) {
        this.type = 0;
        this.$modifier = modifier;
        this.$title = str;
        this.$arg = i;
        this.onClick = function0;
        this.$flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0: {
                Composer $composer = (Composer) obj;
                // For type 0, $flags carries the changed bits. Its lowest bit is set and the value
                // is normalized before being passed on, while $arg goes through as an ordinary
                // argument.
                int $changed = RecomposeScopeImplKt.updateChangedFlags(this.$flags | 1);
                EvenSplitRadiusGrid.Content(this.$arg, $changed, $composer, this.$modifier, this.$title, this.onClick);
                return Unit.INSTANCE;
            }
            default: {
                Composer $composer = (Composer) obj;
                // For type 1 the roles are reversed. $arg is the changed value that gets the low
                // bit and normalization, and $flags is passed as the other int.
                TitleItemKt.TitleItem(RecomposeScopeImplKt.updateChangedFlags(this.$arg | 1), this.$flags, $composer, this.$modifier, this.$title, this.onClick);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Told apart from the first constructor by the position of the Function0 parameter. Swapping
     * the argument order at a call site would select the other composable.
     */
    public FaqSectionContent(Modifier modifier, String str, Function0 function0, int i, int i2) {
        this.type = 1;
        this.$modifier = modifier;
        this.$title = str;
        this.onClick = function0;
        this.$arg = i;
        this.$flags = i2;
    }
}
