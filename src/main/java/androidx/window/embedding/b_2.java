/*
 * When invoked with no arguments, passes the held controller and consumer to one of three static
 * helpers chosen by the selector and returns whatever that helper returns.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import kotlin.jvm.functions.Function0;

public final class b_2 implements Function0 {
    // Selects which controller the listener is removed from
    public final int a;
    public final Object b;
    /**
     * Every case casts this to the package's a_2 consumer, so any other Consumer raises
     * ClassCastException.
     */
    public final Consumer c;

    public b_2(Object obj, Consumer consumer, int i) {
        this.a = i;
        this.b = obj;
        this.c = consumer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return ActivityEmbeddingController$embeddedActivityWindowInfo$1.g((ActivityEmbeddingController) this.b, (a_2) this.c);
            case 1:
                return OverlayController$overlayInfo$1.h((OverlayController) this.b, (a_2) this.c);
            default:
                return SplitController$splitInfoList$1.g((SplitController) this.b, (a_2) this.c);
        }
    }
}
