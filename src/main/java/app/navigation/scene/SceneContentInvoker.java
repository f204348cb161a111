/*
 * Adapts a dialog scene to a two-argument function whose first argument is cast to Composer and
 * whose second must be a boxed Integer.
 */
package app.navigation.scene;

import androidx.compose.runtime.Composer;
import androidx.navigation3.scene.DialogScene;

import kotlin.jvm.functions.Function2;

// Dispatches to one of DialogScene's content functions, selected by variant
public final class SceneContentInvoker implements Function2 {
    public final int variant;
    public final DialogScene scene;

    public SceneContentInvoker(DialogScene dialogScene, int variant) {
        this.variant = variant;
        this.scene = dialogScene;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // A second argument that is not an Integer throws ClassCastException here, before any
        // scene call.
        int intValue = ((Integer) p2).intValue();
        // Variant 0 calls DialogScene.b; any other value, negatives included, calls DialogScene.c,
        // each with the scene, composer and unboxed int.
        switch (this.variant) {
            case 0:
                return DialogScene.b(this.scene, (Composer) p1, intValue);
            default:
                return DialogScene.c(this.scene, (Composer) p1, intValue);
        }
    }
}
