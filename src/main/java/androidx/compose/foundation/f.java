package androidx.compose.foundation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.media3.common.Player;
import androidx.media3.ui.compose.material3.indicator.TimeTextKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * Function2 that calls one of two composables again with stored arguments. Which constructor
 * builds it fixes the kind: the first sets 0 and calls AndroidExternalSurface_androidKt.e, and the
 * second sets 1 and calls TimeTextKt.a. Both branches forward the stored flags in e and f
 * untouched, together with the composer and the unboxed int from the second argument.
 */
public final class f implements Function2 {
    // selects which call invoke makes
    public final int a;
    public final Modifier b;
    public final boolean c;
    public final long d;
    /**
     * g and h are typed Object because kind 0 puts a float[] and a Function1 in them, while kind 1
     * puts a Player and a CoroutineScope.
     */
    public final Object g;
    public final Object h;
    public final int e;
    public final int f;

    public f(Modifier modifier, boolean isOpaque, long surfaceSize, float[] transform, Function1 onInit, int changed, int defaultFlags) {
        this.a = 0;
        this.b = modifier;
        this.c = isOpaque;
        this.d = surfaceSize;
        this.g = transform;
        this.h = onInit;
        this.e = changed;
        this.f = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                return AndroidExternalSurface_androidKt.e(this.b, this.c, this.d, (float[]) this.g, (Function1) this.h, this.e, this.f, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return TimeTextKt.a((Player) this.g, this.b, this.c, this.d, (CoroutineScope) this.h, this.e, this.f, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    public f(Player player, Modifier modifier, boolean enabled, long interval, CoroutineScope coroutineScope, int changed, int defaultFlags) {
        this.a = 1;
        this.g = player;
        this.b = modifier;
        this.c = enabled;
        this.d = interval;
        this.h = coroutineScope;
        this.e = changed;
        this.f = defaultFlags;
    }
}
