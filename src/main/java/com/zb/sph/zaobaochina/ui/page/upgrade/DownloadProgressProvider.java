/*
 * Supplies the captured download progress as a Float on each invoke, never returning null.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

import kotlin.jvm.functions.Function0;

public final class DownloadProgressProvider implements Function0 {
    public final Float appDownloadProgress;

    public DownloadProgressProvider(Float f) {
        this.appDownloadProgress = f;
    }

    @Override
    public final Object invoke() {
        Float progress = this.appDownloadProgress;
        // A null progress becomes 0.0F; any other value passes through unchanged.
        return Float.valueOf(progress != null ? progress.floatValue() : 0.0F);
    }
}
