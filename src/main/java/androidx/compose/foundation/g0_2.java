package androidx.compose.foundation;

import kotlin.jvm.functions.Function0;

/**
 * Function0 with no captured data: kind 0 returns IndicationKt.a() and any other kind returns
 * OverscrollConfiguration_androidKt.a().
 */
public final class g0_2 implements Function0 {
    // selects which call invoke makes
    public final int a;

    public g0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke() {
        switch (this.a) {
            case 0:
                return IndicationKt.a();
            default:
                return OverscrollConfiguration_androidKt.a();
        }
    }
}
