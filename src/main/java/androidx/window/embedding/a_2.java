/*
 * Passes each received value, with the held q, to one of three helpers picked by the selector:
 * embedded activity window info, overlay info, or a list of split info.
 */
package androidx.window.embedding;

import androidx.core.util.Consumer;

import java.util.List;

import kotlinx.coroutines.channels.q;

public final class a_2 implements Consumer {
    // Selects which flow this consumer feeds
    public final int a;
    public final q b;

    public a_2(q scope, int i) {
        this.a = i;
        this.b = scope;
    }

    @Override // androidx.core.util.Consumer
    public final void accept(Object obj) {
        switch (this.a) {
            case 0:
                ActivityEmbeddingController$embeddedActivityWindowInfo$1.h(this.b, (EmbeddedActivityWindowInfo) obj);
                return;
            case 1:
                OverlayController$overlayInfo$1.g(this.b, (OverlayInfo) obj);
                return;
            // Any selector other than 0 or 1 casts the value to List.
            default:
                SplitController$splitInfoList$1.h(this.b, (List) obj);
                return;
        }
    }
}
