/*
 * Holds two static composition locals, LocalFoldablePosture typed as Object and
 * LocalWindowWidthClass, which callers reach only through the two getters.
 */
package com.sg.selsadex.zb.common.compose;

import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import coil3.util.v;

public abstract class WindowCompositionLocals {
    public static final int $stable = 0;
    /**
     * Defaults come from v instances built with 19 and 20; because these are static locals,
     * providing a new value recomposes the whole provided subtree, not only its readers.
     */
    private static final ProvidableCompositionLocal<Object> LocalFoldablePosture = CompositionLocalKt.staticCompositionLocalOf(new v(19));
    private static final ProvidableCompositionLocal<WindowWidthClass> LocalWindowWidthClass = CompositionLocalKt.staticCompositionLocalOf(new v(20));

    public static final ProvidableCompositionLocal getLocalFoldablePosture() {
        return LocalFoldablePosture;
    }

    public static final ProvidableCompositionLocal getLocalWindowWidthClass() {
        return LocalWindowWidthClass;
    }
}
