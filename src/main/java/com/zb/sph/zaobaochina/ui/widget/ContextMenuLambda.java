/*
 * Combines captured Compose state into one two-argument callback, and the variant field picks the
 * behavior. Variants 0 and 1 run identical steps. Given an Integer index and an Offset, they set
 * state to false, set the preview state to null, record the index and offset, and then call the
 * current listener. DragPreviewLambda builds these two variants for drag end and drag cancel. Any
 * other variant, which the second constructor fixes at 2, renders the platform default text
 * context menu provider.
 */
package com.zb.sph.zaobaochina.ui.widget;

import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContextMenuLambda implements Function2 {
    /**
     * This picks the invoke branch. Anything other than 0 or 1 falls through to the default
     * branch.
     */
    public final int variant;
    public final MutableState state;
    /**
     * Each Object field holds a different type depending on the variant, so invoke casts them. A
     * first-constructor instance must use variant 0 or 1, because the default branch casts these
     * fields to Modifier, Function2, BasicTextContextMenuProvider and Function0.
     */
    public final Object previewOrModifier;
    public final Object indexOrProvider;
    public final Object centerOrContent;
    public final Object listenerOrDismiss;

    public ContextMenuLambda(MutableState state, MutableState previewOrModifier, MutableIntState indexOrProvider, MutableState centerOrContent, State listenerOrDismiss, int variant) {
        this.variant = variant;
        this.state = state;
        this.previewOrModifier = previewOrModifier;
        this.indexOrProvider = indexOrProvider;
        this.centerOrContent = centerOrContent;
        this.listenerOrDismiss = listenerOrDismiss;
    }

    public ContextMenuLambda(androidx.compose.ui.Modifier modifier, MutableState state, Function2 content, BasicTextContextMenuProvider provider, Function0 dismiss) {
        this.variant = 2;
        this.previewOrModifier = modifier;
        this.state = state;
        this.centerOrContent = content;
        this.indexOrProvider = provider;
        this.listenerOrDismiss = dismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj1) {
        switch (variant) {
            case 0: {
                // obj must be a non-null Integer and obj1 an Offset, or the casts fail.
                int index = ((Integer)obj).intValue();
                // All state writes happen first and the listener is called last with the same
                // index. For example, obj 3 makes selectedIndexState 3 before the listener
                // receives 3.
                state.setValue(Boolean.FALSE);
                MutableState activeIndexState = (MutableState) previewOrModifier;
                activeIndexState.setValue(null);
                MutableIntState selectedIndexState = (MutableIntState) indexOrProvider;
                selectedIndexState.setIntValue(index);
                ((MutableState) centerOrContent).setValue((Offset) obj1);
                ((Function1) ((State) listenerOrDismiss).getValue()).invoke(((Integer) obj).intValue());
                return Unit.INSTANCE;
            }

            case 1: {
                MutableState activeIndexState = (MutableState) previewOrModifier;
                int index = ((Integer) obj).intValue();
                state.setValue(Boolean.FALSE);
                activeIndexState.setValue(null);
                MutableIntState selectedIndexState = (MutableIntState) indexOrProvider;
                selectedIndexState.setIntValue(index);
                ((MutableState) centerOrContent).setValue((Offset) obj1);
                ((Function1) ((State) listenerOrDismiss).getValue()).invoke(((Integer) obj).intValue());
                return Unit.INSTANCE;
            }

            // Here obj is the Composer and obj1 is an int, and both are forwarded unchanged as the
            // final two arguments of e.
            default: {
                Modifier modifier = (Modifier) previewOrModifier;
                MutableState state = this.state;
                Function2 function = (Function2) centerOrContent;
                BasicTextContextMenuProvider provider = (BasicTextContextMenuProvider) indexOrProvider;
                Function0 method = (Function0) listenerOrDismiss;
                Composer composer = (Composer) obj;
                int index = ((Integer) obj1).intValue();
                return PlatformDefaultTextContextMenuProviders_androidKt.e(modifier, state, function, provider, method, composer, index);
            }
        }
    }
}
