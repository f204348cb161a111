/*
 * Captures all but the last argument of one of two calls and supplies that last argument when
 * invoked as a Function1. Variant 0 forwards a measure context, a column list, a reverse flag, a
 * long and a measure scope, together with the PlacementScope argument, to
 * LazyStaggeredGridMeasureKt.b. Variant 1 forwards a platform Context, a ResolveInfo, a flag, a
 * label and a long, together with a TextContextMenuSession argument, to ProcessText_androidKt.a.
 */
package androidx.compose.foundation.lazy.staggeredgrid;

import android.content.Context;
import android.content.pm.ResolveInfo;

import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.text.contextmenu.ProcessText_androidKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class k implements Function1 {

    // Selects which captured call invoke() forwards to.
    public final int variant;

    // captured values, shared by both variants
    public final Object context;
    public final Object data;
    /**
     * Kept as a primitive long; both variants pass it through unchanged.
     */
    public final long value;
    public final Object extra;
    public final boolean flag;

    // Constructor for variant 0 (LazyStaggeredGridMeasureKt.b(...))
    public k(
            LazyStaggeredGridMeasureContext context,
            ArrayList columns,
            boolean reverseLayout,
            long resolvedSlotSums,
            LazyLayoutMeasureScope measureScope
    ) {
        this.variant = 0;
        this.context = context;
        this.data = columns;
        this.flag = reverseLayout;
        this.value = resolvedSlotSums;
        this.extra = measureScope;
    }

    // Constructor for variant 1 (ProcessText_androidKt.a(...))
    public k(
            Context context,
            ResolveInfo resolveInfo,
            boolean flag,
            CharSequence optionLabel,
            long value
    ) {
        // Variant 1 fills the same fields in a different order: optionLabel is stored in extra
        // even though it precedes value in the parameter list. invoke reads extra back as the
        // label and passes it before value.
        this.variant = 1;
        this.context = context;
        this.data = resolveInfo;
        this.flag = flag;
        this.value = value;
        this.extra = optionLabel;
    }

    @Override
    public final Object invoke(Object argument) {
        // Any variant other than 0 takes the else branch, and the constructors only ever set 0 or
        // 1. The argument must be a PlacementScope for variant 0 and a TextContextMenuSession for
        // variant 1, or its cast throws ClassCastException.
        if (variant == 0) {
            // LazyStaggeredGridMeasureKt.b(...)
            LazyStaggeredGridMeasureContext context =
                    (LazyStaggeredGridMeasureContext) this.context;
            ArrayList columnSpans =
                    (ArrayList) data;
            LazyLayoutMeasureScope measureScope =
                    (LazyLayoutMeasureScope) extra;

            return LazyStaggeredGridMeasureKt.b(
                    context,
                    columnSpans,
                    flag,
                    value,
                    measureScope,
                    (Placeable.PlacementScope) argument);
        } else {
            // ProcessText_androidKt.a(...)
            Context context =
                    (Context) this.context;
            ResolveInfo resolveInfo =
                    (ResolveInfo) data;
            CharSequence optionLabel =
                    (CharSequence) extra;

            // Argument order here follows the target rather than the constructor: flag, then
            // label, then value, with the session last.
            return ProcessText_androidKt.a(
                    context,
                    resolveInfo,
                    flag,
                    optionLabel,
                    value,
                    (TextContextMenuSession) argument);
        }
    }
}
