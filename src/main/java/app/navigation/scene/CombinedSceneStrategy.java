/*
 * A scene strategy that asks the first strategy for a scene and falls back to the second only when
 * the first returns null.
 */
package app.navigation.scene;

import androidx.navigation3.scene.Scene;
import androidx.navigation3.scene.SceneStrategy;
import androidx.navigation3.scene.SceneStrategyScope;

import java.util.List;

public final class CombinedSceneStrategy implements SceneStrategy {
    public final SceneStrategy first;
    public final SceneStrategy second;

    public CombinedSceneStrategy(SceneStrategy first, SceneStrategy second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Scene calculateScene(SceneStrategyScope scope, List entries) {
        return SceneStrategyHelper.calculateWithFallback(first, second, scope, entries);
    }

    @Override
    public SceneStrategy then(SceneStrategy other) {
        // Chaining nests pairs, so a.then(b).then(c) tries a, then b, then c, stopping at the
        // first non-null scene.
        return SceneStrategyHelper.chain(this, other);
    }
}
