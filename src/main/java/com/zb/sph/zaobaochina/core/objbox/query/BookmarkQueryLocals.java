/*
 * Holds a static Compose CompositionLocal for BookmarkQuery whose default factory throws
 * IllegalStateException, so reading it with no enclosing provider fails at once.
 */
package com.zb.sph.zaobaochina.core.objbox.query;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;


public abstract class BookmarkQueryLocals {

    private static final ProvidableCompositionLocal<BookmarkQuery> LocalBookmarkQuery = CompositionLocalKt.staticCompositionLocalOf(() -> {
        throw new IllegalStateException("LocalBookmarkQuery not provided");
    });

    public static ProvidableCompositionLocal<BookmarkQuery> getLocalBookmarkQuery() {
        return LocalBookmarkQuery;
    }

}
