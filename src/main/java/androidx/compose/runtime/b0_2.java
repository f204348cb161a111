/*
 * Wraps a stored owner b and argument c into a one-argument function, where kind a picks the
 * static body that gets them with p1. Kinds 0 and 1 go to MultiSubscriptionSnapshotFlowManager,
 * and kind 2 and every other value go to Recomposer.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import java.util.Set;

import kotlin.jvm.functions.Function1;

// Calls one of several snapshot flow and recomposer bodies, chosen by a.
public final class b0_2 implements Function1 {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Both objects are stored untyped and cast only inside invoke, so an owner that does not match
     * its kind fails with ClassCastException at call time.
     */
    public b0_2(Object owner, Object argument, int kind) {
        a = kind;
        b = owner;
        c = argument;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (a) {
            case 0:
                return MultiSubscriptionSnapshotFlowManager.a((MultiSubscriptionSnapshotFlowManager) b,
                        (kotlinx.coroutines.channels.t_2) c, p1);
            case 1:
                // Kind 1 passes c before b, the reverse of kind 0.
                return MultiSubscriptionSnapshotFlowManager.c((Set) c, (MultiSubscriptionSnapshotFlowManager) b, p1);
            case 2:
                return Recomposer.f((Recomposer) b, (Throwable) c, (Throwable) p1);
            default:
                return Recomposer.b((ControlledComposition) b, (MutableScatterSet) c, p1);
        }
    }

    /**
     * Fixes kind 1, so set lands in c and the manager in b, which is what case 1 casts.
     */
    public b0_2(Set set, MultiSubscriptionSnapshotFlowManager multiSubscriptionSnapshotFlowManager) {
        a = 1;
        this.c = set;
        this.b = multiSubscriptionSnapshotFlowManager;
    }
}
