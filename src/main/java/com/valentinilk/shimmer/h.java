/*
 * A flow collector that casts each emitted value to Rect and passes it to the g method of the b_2
 * it was built with.
 */
package com.valentinilk.shimmer;

import androidx.compose.ui.geometry.Rect;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class h implements FlowCollector {
    final b_2 area;

    public h(b_2 area) {
        this.area = area;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // A value that is not a Rect fails here with ClassCastException.
        this.area.g((Rect) obj);
        return Unit.INSTANCE;
    }
}
