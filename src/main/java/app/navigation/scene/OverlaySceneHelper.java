/*
 * Static default predictive-back behavior for an overlay scene.
 */
package app.navigation.scene;

import androidx.navigation3.scene.OverlayScene;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

// Default implementations of OverlayScene methods
public abstract class OverlaySceneHelper {

    /**
     * Delegates to onPredictiveBack, which ignores the scene and continuation and returns
     * Unit.INSTANCE at once without suspending.
     */
    public static Object handlePredictiveBack(OverlayScene instance, Continuation<? super Unit> continuation) {
        return onPredictiveBack(instance, continuation);
    }

    public static Object onPredictiveBack(OverlayScene instance, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
