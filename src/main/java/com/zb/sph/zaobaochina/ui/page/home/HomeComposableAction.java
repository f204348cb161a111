/*
 * A recompose callback that calls the dividerLine composable again with the modifier, the three
 * floats and the two ints captured at construction. Compose calls invoke with the composer and an
 * int, and that int argument is otherwise unused.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class HomeComposableAction implements Function2 {
    public final Modifier modifier;
    public final float isLiveCountScheduleOptional;
    public final float context;
    public final float action;
    public final int state;
    public final int isShowItemOptional;

    public HomeComposableAction(Modifier modifier, float isLiveCountScheduleOptional, float context, float action, int state, int isShowItemOptional) {
        this.modifier = modifier;
        this.isLiveCountScheduleOptional = isLiveCountScheduleOptional;
        this.context = context;
        this.action = action;
        this.state = state;
        this.isShowItemOptional = isShowItemOptional;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The captured state gets its lowest bit set before updateChangedFlags. For example, a
        // captured state of 6 becomes 7.
        int $changed = RecomposeScopeImplKt.updateChangedFlags(this.state | 1);
        float action = this.action;
        HomeMinePageKt.dividerLine(this.modifier, this.isLiveCountScheduleOptional, this.context, action, composer, $changed, this.isShowItemOptional);
        return Unit.INSTANCE;
    }
}
