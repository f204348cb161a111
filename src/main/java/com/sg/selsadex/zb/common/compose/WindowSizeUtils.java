/*
 * Composable helpers that read the current window container size from LocalWindowInfo in pixels or
 * dp, falling back to LocalResources display metrics when that read throws. The pixel getters
 * unpack width and height from the packed IntSize value, while the dp getters read DpSize and, on
 * failure, pass the matching pixel getter's result through g.i. Each method logs the caught
 * exception before falling back and opens and closes a Compose trace event only while tracing is
 * in progress.
 */
package com.sg.selsadex.zb.common.compose;

import android.content.res.Resources;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.WindowInfo;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.IntSize;

import com.sg.selsadex.zb.audio_player.ui.page.AudioPlayerUtils;

import log.Logger;

public final class WindowSizeUtils {
    public static final int $stable = 0;
    public static final WindowSizeUtils INSTANCE = new WindowSizeUtils();

    /**
     * Reads the container height in dp; on an exception it logs and feeds getWindowHeightPixel's
     * result, which may itself come from display metrics, through g.i.
     */
    public static float getWindowHeightDp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-2076853702, changed, -1, "com.sg.selsadex.zb.common.compose.WindowSizeUtils.getWindowHeightDp (WindowSizeUtils.kt:62)");
        }
        WindowInfo info = composer.consume(CompositionLocalsKt.getLocalWindowInfo());
        float height;
        try {
            height = DpSize.getHeight_D9Ej5fM(info.getContainerDpSize_MYxV2XQ());
        } catch (Exception e) {
            Logger.e("getWindowHeightDp", AudioPlayerUtils.concat("call getWindowHeightDp error: ", e));
            // The mask changed & 0xe keeps only bits 1 to 3 of the caller's flags, so 0x1f becomes
            // 0x0e, before it goes to the nested composable getter.
            height = com.bumptech.glide.g.i(getWindowHeightPixel(composer, changed & 0xe), composer, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return height;
    }

    /**
     * Reads the low 32 bits of the packed size as the height; for (1080L << 32) | 2400, masking
     * with 0xffffffffL leaves 2400.
     */
    public static int getWindowHeightPixel(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-871266965, changed, -1, "com.sg.selsadex.zb.common.compose.WindowSizeUtils.getWindowHeightPixel (WindowSizeUtils.kt:46)");
        }
        WindowInfo info = composer.consume(CompositionLocalsKt.getLocalWindowInfo());
        // Resources are consumed before the try, so both locals are read on every call and not
        // only on the fallback path.
        Resources resources = composer.consume(AndroidCompositionLocals_androidKt.getLocalResources());
        int heightPixels;
        try {
            // IntSize keeps the height in the lower 32 bits
            heightPixels = (int) (info.getContainerSize_YbymL2g() & 0xffffffffL);
        } catch (Exception e) {
            Logger.e("getWindowHeightPixel", AudioPlayerUtils.concat("call getWindowHeightPixel error: ", e));
            // DisplayMetrics.heightPixels describes the display, not the container size read
            // above.
            heightPixels = resources.getDisplayMetrics().heightPixels;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return heightPixels;
    }

    /**
     * Returns a packed IntSize long with the width in the upper 32 bits and the height in the
     * lower 32.
     */
    public static long getWindowSizePixel(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-777050096, changed, -1, "com.sg.selsadex.zb.common.compose.WindowSizeUtils.getWindowSizePixel (WindowSizeUtils.kt:74)");
        }
        WindowInfo info = composer.consume(CompositionLocalsKt.getLocalWindowInfo());
        Resources resources = composer.consume(AndroidCompositionLocals_androidKt.getLocalResources());
        long size;
        try {
            size = info.getContainerSize_YbymL2g();
        } catch (Exception e) {
            Logger.e("getWindowSizePixel", AudioPlayerUtils.concat("call getWindowSizePixel error: ", e));
            // For a 1080 by 2400 display this builds (1080L << 32) | 2400; masking the height with
            // 0xffffffffL keeps a sign-extended int from overwriting the width bits.
            int widthPixels = resources.getDisplayMetrics().widthPixels;
            // Pack width into the upper and height into the lower 32 bits
            size = IntSize.constructor_impl(resources.getDisplayMetrics().heightPixels & 0xffffffffL
                    | (long) widthPixels << 32);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return size;
    }

    /**
     * Width counterpart of getWindowHeightDp, with the same logged fallback through
     * getWindowWidthPixel and g.i.
     */
    public static float getWindowWidthDp(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(465652843, changed, -1, "com.sg.selsadex.zb.common.compose.WindowSizeUtils.getWindowWidthDp (WindowSizeUtils.kt:31)");
        }
        WindowInfo info = composer.consume(CompositionLocalsKt.getLocalWindowInfo());
        float width;
        try {
            width = DpSize.getWidth_D9Ej5fM(info.getContainerDpSize_MYxV2XQ());
        } catch (Exception e) {
            Logger.e("getWindowWidthDp", AudioPlayerUtils.concat("call getWindowWidthDp error: ", e));
            width = com.bumptech.glide.g.i(getWindowWidthPixel(composer, changed & 0xe), composer, 0);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return width;
    }

    /**
     * Takes the width by shifting the packed size right by 32, so (1080L << 32) | 2400 yields
     * 1080, and falls back to DisplayMetrics.widthPixels if the read throws.
     */
    public static int getWindowWidthPixel(Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1305045220, changed, -1, "com.sg.selsadex.zb.common.compose.WindowSizeUtils.getWindowWidthPixel (WindowSizeUtils.kt:18)");
        }
        WindowInfo info = composer.consume(CompositionLocalsKt.getLocalWindowInfo());
        Resources resources = composer.consume(AndroidCompositionLocals_androidKt.getLocalResources());
        int widthPixels;
        try {
            // IntSize keeps the width in the upper 32 bits
            widthPixels = (int) (info.getContainerSize_YbymL2g() >> 32);
        } catch (Exception e) {
            Logger.e("rememberWindowWidthClass", AudioPlayerUtils.concat("\u83b7\u53d6\u7a97\u53e3\u5bbd\u5ea6\u5931\u8d25\uff1a", e));
            widthPixels = resources.getDisplayMetrics().widthPixels;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return widthPixels;
    }
}
