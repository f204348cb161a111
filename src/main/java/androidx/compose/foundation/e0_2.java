package androidx.compose.foundation;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

/**
 * Function1 whose only state is the kind, which decides both the type the argument is cast to and
 * the static member it is passed to. Kinds 0 to 7 each name one target, and any other kind,
 * including 8, passes the argument on as an Integer to ScrollState.d. An argument of the wrong
 * type for the kind throws ClassCastException.
 */
public final class e0_2 implements Function1 {
    // selects which call invoke makes
    public final int a;

    public e0_2(int i) {
        this.a = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.a) {
            case 0:
                return ImageKt$Image$1$1.a((Placeable.PlacementScope) obj);
            case 1:
                return MagnifierNode$onAttach$1.g((Long) obj);
            case 2:
                // Kinds 2, 3 and 4 all call AndroidExternalSurface_androidKt, but take a
                // SurfaceView, a Context and a TextureView respectively.
                return AndroidExternalSurface_androidKt.f((SurfaceView) obj);
            case 3:
                return AndroidExternalSurface_androidKt.c((Context) obj);
            case 4:
                return AndroidExternalSurface_androidKt.a((TextureView) obj);
            case 5:
                return BorderKt.b((ContentDrawScope) obj);
            case 6:
                return OverscrollKt.a((CompositionLocalAccessorScope) obj);
            case 7:
                return ProgressSemanticsKt.b((SemanticsPropertyReceiver) obj);
            default:
                return ScrollState.d((Integer) obj);
        }
    }
}
