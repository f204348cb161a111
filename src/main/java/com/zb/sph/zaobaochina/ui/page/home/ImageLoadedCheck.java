package com.zb.sph.zaobaochina.ui.page.home;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class ImageLoadedCheck implements Function0 {
    final State<coil3.compose.l_2> imageLoadStateDelegate;

    public ImageLoadedCheck(State state) {
        this.imageLoadStateDelegate = state;
    }

    @Override
    public final Object invoke() {
        // True only when the current load state is a coil3.compose.k instance; the state is read
        // fresh on each call.
        return Boolean.valueOf(((coil3.compose.l_2) this.imageLoadStateDelegate.getValue()) instanceof coil3.compose.k);
    }
}
