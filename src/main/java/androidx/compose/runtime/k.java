/*
 * A no-argument function holding two objects, where kind a picks the static body and the casts.
 * The constructor stores the owner in c and the argument in b. Kinds 0 to 2 cast c to the composer
 * or queue and b to what it acts on.
 */
package androidx.compose.runtime;

import androidx.collection.MutableScatterSet;

import kotlin.jvm.functions.Function0;

// Calls one of several no-argument bodies, chosen by a.
public final class k implements Function0 {
    public final int a;
    /**
     * In the default branch the roles swap: c must be the MutableScatterSet and b the
     * ControlledComposition.
     */
    public final Object c;
    public final Object b;

    public k(Object owner, Object argument, int kind) {
        a = kind;
        c = owner;
        b = argument;
    }

    @Override
    public final Object invoke() {
        switch (a) {
            case 0:
                return GapComposer.c((GapComposer) c, (MovableContentStateReference) b);
            case 1:
                return LinkComposer.d((LinkComposer) c, (MovableContentStateReference) b);
            case 2:
                return NextFrameEndCallbackQueue.a((NextFrameEndCallbackQueue) c, (Function0) b);
            default:
                return Recomposer.d((MutableScatterSet) c, (ControlledComposition) b);
        }
    }
}
