package com.zb.sph.zaobaochina.core.objbox.query;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import com.sg.selsadex.zb.tracking.api.TrackingApiLambda;

public abstract class BookmarkQueryLocals {

    /**
     * Static local: reads with no provider use the given default, and a new provided value
     * recomposes the whole subtree.
     */
    private static final ProvidableCompositionLocal<BookmarkQuery> LocalBookmarkQuery = CompositionLocalKt.staticCompositionLocalOf(new TrackingApiLambda(23));

    public static ProvidableCompositionLocal<BookmarkQuery> getLocalBookmarkQuery() {
        return LocalBookmarkQuery;
    }

}
