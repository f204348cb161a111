/*
 * Shared logic behind CombinedSceneStrategy: computing a scene with a fallback, and building the
 * pair object.
 */
package app.navigation.scene;

import androidx.navigation3.scene.Scene;
import androidx.navigation3.scene.SceneStrategy;
import androidx.navigation3.scene.SceneStrategyScope;

import java.util.List;

// Default implementations of SceneStrategy methods
public abstract class SceneStrategyHelper {

    public static Scene calculateWithFallback(SceneStrategy primary, SceneStrategy fallback, SceneStrategyScope scope, List entries) {
        Scene scene = primary.calculateScene(scope, entries);
        // The fallback runs only on a null from primary; both get the same scope and entries, so
        // null from both yields null.
        return scene == null ? fallback.calculateScene(scope, entries) : scene;
    }

    public static SceneStrategy chain(SceneStrategy primary, SceneStrategy fallback) {
        return new CombinedSceneStrategy(primary, fallback);
    }
}
