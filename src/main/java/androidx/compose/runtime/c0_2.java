/*
 * Binds one owner b into a two-argument function and routes each call by kind a. Kinds 0 to 2 pass
 * a Set and a Snapshot to a snapshot flow manager or to Recomposer. Kind 3 sends a
 * RememberManager, an Integer and an uncast object to ComposerKt. Every other kind calls
 * MovableContentKt.p with a Composer and an Integer.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.snapshots.Snapshot;

import java.util.Set;

import kotlin.jvm.functions.Function2;

// Calls one of several two-argument bodies, chosen by a.
public final class c0_2 implements Function2 {
    public final int a;
    public final Object b;

    public c0_2(Object owner, int kind) {
        a = kind;
        b = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (a) {
            case 0:
                return MultiSubscriptionSnapshotFlowManager.b((MultiSubscriptionSnapshotFlowManager) b, (Set) p1,
                        (Snapshot) p2);
            case 1:
                return Recomposer$recompositionRunner$2.g((Recomposer) b, (Set) p1, (Snapshot) p2);
            case 2:
                return SingleSubscriptionSnapshotFlowManager.a((SingleSubscriptionSnapshotFlowManager) b, (Set) p1,
                        (Snapshot) p2);
            case 3:
                return ComposerKt.a((RememberManager) b, (Integer) p1, p2);
            default:
                return MovableContentKt.p((MovableContent) b, (Composer) p1, (Integer) p2);
        }
    }
}
