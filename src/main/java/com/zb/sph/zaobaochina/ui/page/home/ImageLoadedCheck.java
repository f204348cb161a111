package com.zb.sph.zaobaochina.ui.page.home;

import androidx.compose.runtime.State;

import coil3.compose.AsyncImagePainter;

import kotlin.jvm.functions.Function0;

public final class ImageLoadedCheck implements Function0 {
    final State<AsyncImagePainter.State> imageLoadStateDelegate;

    public ImageLoadedCheck(State state) {
        this.imageLoadStateDelegate = state;
    }

    @Override
    public final Object invoke() {
        // True only when the current load state is a success; the state is read fresh on each call.
        return Boolean.valueOf(this.imageLoadStateDelegate.getValue() instanceof AsyncImagePainter.State.Success);
    }
}
