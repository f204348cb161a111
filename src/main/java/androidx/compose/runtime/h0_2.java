/*
 * A one-argument function holding owner b, where kind a picks one of ten static bodies and casts b
 * and p1 to the types that body takes. Kinds 5 to 8 pair each primitive snapshot state
 * implementation with its boxed value type. Kind 9 and every other value go to
 * SnapshotMutableStateImpl, with p1 passed uncast.
 */
package androidx.compose.runtime;

import kotlin.jvm.functions.Function1;

// Calls one of several one-argument bodies, chosen by a.
public final class h0_2 implements Function1 {
    public final int a;
    public final Object b;

    /**
     * The owner must match the cast its kind makes. A wrong pairing shows up only as
     * ClassCastException when invoke runs.
     */
    public h0_2(Object owner, int kind) {
        a = kind;
        b = owner;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (a) {
            case 0:
                return NestedContentMap.a((MovableContentStateReference) b, (NestedMovableContent) p1);
            case 1:
                return SingleSubscriptionSnapshotFlowManager.b((SingleSubscriptionSnapshotFlowManager) b, p1);
            case 2:
                return CompositionLocalKt.b((HostDefaultKey) b, (CompositionLocalAccessorScope) p1);
            case 3:
                return Recomposer.c((ControlledComposition) b, p1);
            case 4:
                return Recomposer.g((Recomposer) b, (Throwable) p1);
            case 5:
                // p1 must already be a Double. An Integer passed to kind 5 throws
                // ClassCastException instead of widening, and the same holds for kinds 6 to 8 with
                // their own types.
                return SnapshotMutableDoubleStateImpl.a((SnapshotMutableDoubleStateImpl) b, (Double) p1);
            case 6:
                return SnapshotMutableFloatStateImpl.a((SnapshotMutableFloatStateImpl) b, (Float) p1);
            case 7:
                return SnapshotMutableIntStateImpl.a((SnapshotMutableIntStateImpl) b, (Integer) p1);
            case 8:
                return SnapshotMutableLongStateImpl.a((SnapshotMutableLongStateImpl) b, (Long) p1);
            default:
                return SnapshotMutableStateImpl.a((SnapshotMutableStateImpl) b, p1);
        }
    }
}
