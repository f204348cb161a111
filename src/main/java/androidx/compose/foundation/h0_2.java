package androidx.compose.foundation;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function3;

/**
 * Function3 taking a Modifier, a Composer and a boxed int, which it forwards with the stored
 * indication and interaction source to IndicationKt.b. The constructor takes the interaction
 * source first, the reverse of the field order.
 */
public final class h0_2 implements Function3 {
    public final Indication a;
    public final InteractionSource b;

    public h0_2(InteractionSource interactionSource, Indication indication) {
        this.a = indication;
        this.b = interactionSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return IndicationKt.b(this.a, this.b, (Modifier) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }
}
