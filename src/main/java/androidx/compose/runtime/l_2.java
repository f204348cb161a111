/*
 * A two-argument function holding b and c, routed by kind a. Kinds 0 and 1 treat b as
 * MovableContent, cast p1 to Composer and unbox p2, then pass c on untouched to GapComposer or
 * LinkComposer. Every other kind treats b as a RememberManager and c as a SlotWriter for
 * GapComposerKt.b.
 */
package androidx.compose.runtime;

import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.composer.gapbuffer.SlotWriter;

import kotlin.jvm.functions.Function2;

// Calls one of several two-argument composer bodies, chosen by a.
public final class l_2 implements Function2 {
    public final int a;
    public final Object b;
    public final Object c;

    /**
     * Nothing is checked here. The types of b and c are enforced only by the casts in the branch
     * that kind selects.
     */
    public l_2(Object owner, Object argument, int kind) {
        a = kind;
        b = owner;
        c = argument;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (a) {
            case 0:
                {
                    MovableContent content = (MovableContent) this.b;
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return GapComposer.a(content, c, composer, intValue);
                }
            case 1:
                {
                    MovableContent content = (MovableContent) this.b;
                    Composer composer = (Composer) p1;
                    int intValue = (Integer) p2;
                    return LinkComposer.e(content, c, composer, intValue);
                }
            default:
                // Unlike kinds 0 and 1, the Integer comes first here and p2 passes uncast.
                return GapComposerKt.b((RememberManager) this.b, (SlotWriter) c, (Integer) p1, p2);
        }
    }
}
