package app.navigation.scene;

import androidx.navigation3.runtime.NavEntry;
import androidx.navigation3.scene.Scene;

import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class SceneMetadata {
    /**
     * Reads metadata from the scene's last (top) entry; a missing entry or null metadata
     * yields MapsKt.emptyMap() instead.
     */
    public static Map getSceneMetadata(Scene scene) {
        Map metadata;
        NavEntry navEntry = (NavEntry) CollectionsKt.lastOrNull(scene.getEntries());
        if (navEntry == null || (metadata = navEntry.getMetadata()) == null) {
            return MapsKt.emptyMap();
        }
        return metadata;
    }
}
